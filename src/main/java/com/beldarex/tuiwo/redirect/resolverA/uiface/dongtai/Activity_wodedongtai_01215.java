/*
 * Shows, as plain text rows, the moment notices saved in the local chat store for Util.userid.
 * load reads the stored contents of type com.android.action.dtnotify, strips their prefix and
 * binds a new ArrayAdapter. It runs once in onCreate and again on every dongtainotify broadcast
 * until onDestroy unregisters the receiver.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface.dongtai;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态 (my moments): the moment notices managerlistener stored (type com.android.action.dtnotify),
 * the newest first, one text row each; reloads on each dongtainotify.
 */
public class Activity_wodedongtai_01215 extends Activity {
    private ListView list;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts registered without a handler arrive on the main thread, so load can touch
            // the ListView directly.
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodedongtai_01215);
        ((TextView) findViewById(R.id.title)).setText("我的动态");
        findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.dongtai_list);
        // With no rows, the ListView hides itself and shows dongtai_empty instead.
        list.setEmptyView(findViewById(R.id.dongtai_empty));
        load();
        // Registered once per create and removed in onDestroy, so exactly one receiver serves this
        // activity.
        registerReceiver(receiver, new IntentFilter("dongtainotify"));
    }

    private void load() {
        List<String> rows = new ArrayList<String>();
        for (String notice : new ChatMsgDao(this).queryContents(Util.userid, "com.android.action.dtnotify")) {
            // replace removes every occurrence, so a stored dongtai_notify,X shows as X, and a
            // text without the prefix is shown unchanged.
            rows.add(notice.replace("dongtai_notify,", ""));
        }
        // The whole adapter is rebuilt on each load, so the rows always match what the store
        // returns at that moment.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}

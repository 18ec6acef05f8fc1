/*
 * Blacklist screen. load fetches the list (reply 210), and the adapter shows it. An unblock tap in
 * a row posts 2011 with the member id, which sends blacklist_add1 on a worker thread; its reply,
 * 2014, shows the outcome and reloads the list. All steps go through one main-thread handler keyed
 * by what.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.blacklist__Adapter_01182;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的黑名单 (se_black_list, what 210): 解除 on a row (what 2011, the member's id) removes the member
 * (blacklist_add1, what 2014) and reloads the list; a row opens the member's profile.
 */
public class blacklist_01182 extends Activity {
    private ListView listview;
    private View show;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 210://黑名单列表
                    ArrayList<Member_01182> list = (ArrayList<Member_01182>) msg.obj;
                    // The empty-state view shows only when the list is empty; the list must not be
                    // null here.
                    show.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    // Each reply gets a new adapter, which is given handler so its rows can post
                    // 2011.
                    listview.setAdapter(new blacklist__Adapter_01182(list, blacklist_01182.this, handler));
                    break;
                case 2011://解除
                    // The request pairs the current user with the member to unblock.
                    String[] params = {Util.userid, (String) msg.obj};
                    new Thread(new UsersThread_01201B("blacklist_add1", params, handler).runnable).start();
                    break;
                case 2014://移出黑名单 {"success":"1"}
                    String success = "";
                    try {
                        success = new JSONObject((String) msg.obj).getString("success");
                    } catch (JSONException e) {
                        LogDetect.send(LogDetect.DataType.exceptionType, "blacklist_add1", msg.obj);
                    }
                    // A reply that cannot be parsed counts as failure.
                    ToastUtil.showToast(blacklist_01182.this, "1".equals(success) ? "已移出黑名单" : "操作失败");
                    // The list reloads after either outcome, so it shows the server's state after
                    // the attempt.
                    load();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blacklist_01182);
        listview = (ListView) findViewById(R.id.listview);
        show = findViewById(R.id.show);
        ((TextView) findViewById(R.id.title)).setText("黑名单");
        findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    private void load() {
        // Also called after each unblock; its replies arrive as 210.
        new Thread(new UsersThread_01182("se_black_list", new String[]{Util.userid}, handler).runnable.get()).start();
    }
}

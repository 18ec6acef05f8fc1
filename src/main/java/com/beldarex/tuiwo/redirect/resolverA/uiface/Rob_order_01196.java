/*
 * Keeps one list of chat requests fed from two sources: the qiuliao_list reply fetched on a worker
 * thread at start, and ask_for_chat broadcasts received while the activity lives. Both are
 * deduplicated by the seeker's id through remove. A tap stores the row in robbing and sends
 * rob_chat. The reply, handled as message 6, either notifies the seeker and opens the chat or
 * reports the request lost, and in both cases drops the row. Every list change runs on the main
 * thread: the broadcast and handler callbacks run there, and the initial load goes through
 * runOnUiThread.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.Qiuliao_01160;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.Ask_Chat_adapter_01160;
import com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Missed_call_01198;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Chat requests (求撩) for hosts to grab (抢单): the open ones (qiuliao_list) and each ask_for_chat
 * message received while the page is open (content "type,price,seekerId", then the seeker's name
 * and picture). A tap grabs one (rob_chat); a grabbed request tells the seeker (grab_chat
 * message, which ends his waiting page), leaves the list and opens the chat with him.
 */
public class Rob_order_01196 extends Activity implements AdapterView.OnItemClickListener {
    /** The host's call state: 1 free, 2 in a call (ZhuboActivity; the call managers set 1 again). */
    public static int ZB_STATUS = 1;
    /**
     * Final and also handed to the adapter, so it is only edited in place, never replaced;
     * notifyDataSetChanged then shows every change.
     */
    private final ArrayList<Qiuliao_01160> list = new ArrayList<Qiuliao_01160>();
    private Ask_Chat_adapter_01160 adapter;
    /**
     * The row of the last tap; the rob_chat reply is applied to whatever row this holds when it
     * arrives.
     */
    private Qiuliao_01160 robbing;

    private final BroadcastReceiver askReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is split on 卍: part 0 holds "type,price,seekerId", part 3 the seeker's
            // nickname and part 4 the photo.
            String[] parts = intent.getStringExtra("qiuliaoInfo").split("卍");
            String[] request = parts[0].split(",");
            // A message with fewer than five parts or fewer than three request fields is dropped
            // rather than indexed past its end.
            if (parts.length < 5 || request.length < 3) {
                return;
            }
            try {
                // The row id is the seeker's id, so a request "1,30,88" becomes a row with id 88,
                // type 1 and price 30.
                JSONObject row = new JSONObject().put("id", request[2]).put("type", request[0]).put("price", request[1])
                        .put("nickname", parts[3]).put("user_photo", parts[4]);
                // Removing the seeker's old row first moves a repeated request to the top instead
                // of listing it twice.
                remove(request[2]);
                // Wrapping the single object in brackets lets the same list parser used for server
                // replies produce one Qiuliao_01160, which is inserted at index 0.
                list.addAll(0, HelpManager_01196A.toList("[" + row + "]", Qiuliao_01160.class));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = Missed_call_01198.listPage(this, "抢单", "暂无求撩，有新的求撩会显示在这里");
        adapter = new Ask_Chat_adapter_01160(this, listView, list, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registered before the load starts, so requests that arrive while qiuliao_list is pending
        // are kept, and the load then dedups against them.
        registerReceiver(askReceiver, new IntentFilter("ask_for_chat"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits on this worker thread for the reply; parsing and list changes happen on
                // the main thread.
                final String json = new OkHttp().requestPostBySyn("member196?mode=A-user-search&model=qiuliao_list",
                        new String[]{Util.userid});
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Qiuliao_01160 q : HelpManager_01196A.toList(json, Qiuliao_01160.class)) {
                            // Drops any row for the same seeker already added by a broadcast, so
                            // each seeker appears once; server rows are appended after the
                            // broadcast rows.
                            remove(q.getId());
                            list.add(q);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; Android reports a leaked receiver when an
        // activity is destroyed while one is still registered.
        unregisterReceiver(askReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match list because the adapter was built over this same list.
        robbing = list.get(position);
        new Thread(new UsersThread_01196("rob_chat", new String[]{Util.userid, robbing.getId()}, handler).runnable).start();
    }

    private void remove(String seekerId) {
        // Walking backwards means removing index i does not shift the rows still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId().equals(seekerId)) {
                list.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // Only the reply "1" counts as grabbed; any other reply, null included, means
                    // another host was faster.
                    if ("1".equals(msg.obj)) {
                        CallCmd.sendTyped(robbing.getId(), Util.userid, "grab_chat");
                        Toast.makeText(Rob_order_01196.this, "抢单成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Rob_order_01196.this, ChatActivity_KF.class).putExtra("id", robbing.getId())
                                .putExtra("nickname", robbing.getNickname()).putExtra("photo", robbing.getUser_photo()));
                    } else {
                        Toast.makeText(Rob_order_01196.this, "手慢了，已被抢走", Toast.LENGTH_SHORT).show();
                    }
                    // The row is dropped on either outcome: a won request continues in the chat,
                    // and a lost one is no longer open.
                    remove(robbing.getId());
                    break;
            }
        }
    };
}

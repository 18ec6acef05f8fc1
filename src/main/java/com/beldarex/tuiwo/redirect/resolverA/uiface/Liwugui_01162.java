/*
 * Shows a member's gift cabinet. On create it reads the member id and gender from the intent and
 * sends gift_record on a background thread. When the reply comes back to the handler as message
 * 10, the grid is filled. The gender decides both the title and the third request parameter.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;

import java.util.ArrayList;

/**
 * 礼物柜: every gift with how many of it the member (extra userid) received, or sent when
 * others_gender is 男 (gift_record, what 10).
 */
public class Liwugui_01162 extends Activity {
    private GridView gridView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each reply binds a fresh adapter over the returned list; the cast expects msg.obj to
            // be an ArrayList of Gift_01162.
            if (msg.what == 10) {
                gridView.setAdapter(new LiwuguiAdapter_01066((ArrayList<Gift_01162>) msg.obj, Liwugui_01162.this));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liwugui_01162);
        // Any other value, including a missing extra, takes the 收到的礼物 branch and the "1"
        // parameter.
        boolean man = "男".equals(getIntent().getStringExtra("others_gender"));
        ((TextView) findViewById(R.id.title)).setText(man ? "送出的礼物" : "收到的礼物");
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.return_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The parameters are "1", the member id, then "0" for a man and "1" otherwise;
        // others_gender 男 with userid 42 sends {"1","42","0"}.
        String[] params = {"1", getIntent().getStringExtra("userid"), man ? "0" : "1"};
        new Thread(new UsersThread_01196("gift_record", params, handler).runnable).start();
    }
}

/*
 * Shows how many men or women the signed-in user has invited. onCreate reads the gender extra,
 * sets the title, and starts a thread that runs search_popularize with the user id and today's
 * date. The handler then puts the matching count from the first returned row into money_hint.
 */
package com.beldarex.tuiwo.redirect.resolverD.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverD.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverD.interface3.UsersThread_01198D;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The men or women I invited (extra "gender" 男/女): their count from search_popularize.
 */
public class Invited_man_women_01198 extends Activity implements View.OnClickListener {
    private TextView money_hint;
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_list_01201);
        // Only the exact string 女 selects women; a missing extra (null) or any other value falls
        // back to 男士.
        gender = "女".equals(getIntent().getStringExtra("gender")) ? "女士" : "男士";
        findViewById(R.id.return_linear).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("邀请的" + gender);
        money_hint = (TextView) findViewById(R.id.money_hint);
        money_hint.setVisibility(View.VISIBLE);
        // The date is formatted as yyyy-MM-dd in the device's default time zone.
        String[] params = {Util.userid, new SimpleDateFormat("yyyy-MM-dd").format(new Date())};
        new Thread(new UsersThread_01198D("search_popularize", params, handler).runnable).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<User_01198> list = (ArrayList<User_01198>) msg.obj;
            // A null or empty list, as when the server cannot be reached, leaves the hint as the
            // layout set it.
            if (msg.what == 100 && list != null && !list.isEmpty()) {
                // The gender string chosen in onCreate decides which count is read: count_man for
                // 男士, otherwise count_women.
                String n = "男士".equals(gender) ? list.get(0).getCount_man() : list.get(0).getCount_women();
                money_hint.setText("你已邀请" + n + "位" + gender);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_linear) {
            finish();
        }
    }
}

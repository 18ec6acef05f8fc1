/*
 * Shows the current user's share-center summary and sends taps on its rows to related screens; the
 * summary is the invite count, the income, today's income and the male and female invite counts.
 * onCreate binds the views and writes today's date into today_time. It then calls
 * search_popularize, which runs a UsersThread_01198D runnable on a new thread with the user id and
 * that date. The reply comes back through handler, which treats what 100 as a list of User_01198
 * and fills the text views from its first element. today_time must be set before search_popularize
 * runs, because the params array takes its value at that moment.
 */
package com.beldarex.tuiwo.redirect.resolverD.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverD.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverD.interface3.UsersThread_01198D;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的分享中心
 */
public class My_share_center_01198 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear, invite_get_money;
    private Intent intent;
    private RelativeLayout inviting_make_money, get_cash, reward_details, invitation_man, invitation_women;
    private TextView protocol, invite_num, income_num, today_income, man_num, women_num;
    /**
     * Initial value only; onCreate overwrites it with the device's date before any query reads it.
     */
    private String today_time = "2018-01-01";
    /**
     * Replaced by whatever list the reply carries, so it can become null.
     */
    private ArrayList<User_01198> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_share_center_01198);

        return_linear = findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        invite_num = findViewById(R.id.invite_num);
        income_num = findViewById(R.id.income_num);

        inviting_make_money = findViewById(R.id.inviting_make_money);
        inviting_make_money.setOnClickListener(this);
        get_cash = findViewById(R.id.get_cash);
        get_cash.setOnClickListener(this);
        reward_details = findViewById(R.id.reward_details);
        reward_details.setOnClickListener(this);

        today_income = findViewById(R.id.today_income);

        invitation_man = findViewById(R.id.invitation_man);
        invitation_man.setOnClickListener(this);
        man_num = findViewById(R.id.man_num);

        invitation_women = findViewById(R.id.invitation_women);
        invitation_women.setOnClickListener(this);
        women_num = findViewById(R.id.women_num);

        protocol = findViewById(R.id.protocol);
        protocol.setOnClickListener(this);

        invite_get_money = findViewById(R.id.invite_get_money);
        invite_get_money.setOnClickListener(this);

        Date day = new Date();
        // The pattern gives a zero-padded year-month-day string in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        today_time = df.format(day);
        LogDetect.send(LogDetect.DataType.specialType, "today_time-----", today_time);

        // Must come after today_time is assigned, since the date is captured into the query
        // parameters.
        search_popularize();
    }


    /**
     * Sends mode search_popularize with params [user id, today_time] and runs the runnable on a
     * fresh thread, so the work stays off the UI thread.
     */
    private void search_popularize() {
        String mode = "search_popularize";
        String[] params = {Util.userid, today_time};
        UsersThread_01198D usersThread = new UsersThread_01198D(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Built with the no-argument constructor on the UI thread, so messages posted from the worker
     * thread are handled on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:  //search_popularize
                    // Unchecked cast: the sender must put an ArrayList of User_01198, or null, in
                    // obj.
                    list = (ArrayList<User_01198>) msg.obj;
                    // A null or empty reply only shows a centered error toast and leaves the texts
                    // as they were.
                    if (list != null && list.size() != 0) {
                        invite_num.setText(list.get(0).getCount_num());
                        income_num.setText(list.get(0).getInvite_price());

                        // A literal "null" string is shown as 0 rather than printed as the word.
                        if ("null".equals(list.get(0).getCount_today())) {
                            today_income.setText("今日收入0元");
                        } else {
                            today_income.setText("今日收入" + list.get(0).getCount_today() + "元");
                        }

                        // The counts get the 人 suffix, so 3 is shown as 3人.
                        man_num.setText(list.get(0).getCount_man() + "人");
                        women_num.setText(list.get(0).getCount_women() + "人");
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "出错啦!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
            }
        }
    };


    /**
     * The two gender rows open the invited list with a gender extra, and the cash and reward rows
     * open their screens. The other four clickable views only close this screen.
     */
    public void onClick(View v) {
        int n = v.getId();
        switch (n) {
            case R.id.invitation_man:
                // intent is shared across clicks, and each branch replaces it before starting the
                // next screen.
                intent = new Intent(this, Invited_man_women_01198.class);
                intent.putExtra("gender", "男");
                startActivity(intent);
                break;
            case R.id.invitation_women:
                intent = new Intent(this, Invited_man_women_01198.class);
                intent.putExtra("gender", "女");
                startActivity(intent);
                break;
            case R.id.inviting_make_money:
                finish();
                break;
            case R.id.get_cash:
                intent = new Intent(this, Collect_cash_01198.class);
                startActivity(intent);
                break;
            case R.id.reward_details:
                intent = new Intent(this, Reward_details_01198.class);
                startActivity(intent);
                break;
            case R.id.return_linear:
                finish();
                break;
            case R.id.protocol:
                finish();
                break;
            case R.id.invite_get_money:
                finish();
                break;
            default:
                break;
        }
    }
}

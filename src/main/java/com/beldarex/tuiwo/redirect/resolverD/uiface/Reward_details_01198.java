/*
 * Shows the user's reward details: the invite-count and income summary plus a list of reward
 * records. onCreate binds the views, sets today_time to today's yyyy-MM-dd date and then starts
 * two background queries through UsersThread_01198D. Both queries report to the same handler. On
 * what 100 the handler fills the summary. On what 110 it builds a Reward_details_Adapter_01198
 * over the records and grows the ListView to its full content height, or, if there are no records,
 * it hides info4 and shows show_hide. Each query runs on its own thread, so the two replies may
 * arrive in either order.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverC.uiface.promote_page_01192;
import com.beldarex.tuiwo.redirect.resolverD.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverD.interface3.Reward_details_Adapter_01198;
import com.beldarex.tuiwo.redirect.resolverD.interface3.UsersThread_01198D;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Reward_details_01198 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear;
    private Intent intent;
    private RelativeLayout inviting_make_money, get_cash, info4, show_hide;
    private TextView invite_num, income_num;
    private String today_time = "2018-01-01";
    /**
     * list holds the summary reply and rewards holds the record reply; each is replaced by the
     * reply object, which may be null.
     */
    private ArrayList<User_01198> list = new ArrayList<>(), rewards = new ArrayList<>();
    private ListView listView;
    private Reward_details_Adapter_01198 adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_details_01198);

        return_linear = findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        invite_num = findViewById(R.id.invite_num);
        income_num = findViewById(R.id.income_num);

        inviting_make_money = findViewById(R.id.inviting_make_money);
        inviting_make_money.setOnClickListener(this);
        get_cash = findViewById(R.id.get_cash);
        get_cash.setOnClickListener(this);

        listView = findViewById(R.id.listView);
        info4 = findViewById(R.id.info4);
        show_hide = findViewById(R.id.show_hide);

        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        today_time = df.format(day);
        LogDetect.send(LogDetect.DataType.specialType, "today_time-----", today_time);

        // Both queries start straight away on separate threads, and neither waits for the other.
        search_popularize();
        search_reward_details();
    }


    private void search_popularize() {
        String mode = "search_popularize";
        String[] params = {Util.userid, today_time};
        UsersThread_01198D usersThread = new UsersThread_01198D(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Only the user id is sent, so this query is not limited to today's date.
     */
    private void search_reward_details() {
        String mode = "search_reward_details";
        String[] params = {Util.userid};
        UsersThread_01198D usersThread = new UsersThread_01198D(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Bound to the UI thread by construction, so both replies can update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:  //search_popularize
                    list = (ArrayList<User_01198>) msg.obj;
                    if (list != null && list.size() != 0) {
                        invite_num.setText(list.get(0).getCount_num());
                        income_num.setText(list.get(0).getInvite_price());
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "出错啦!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case 110:   //search_reward_details
                    rewards = (ArrayList<User_01198>) msg.obj;
                    if (rewards != null && rewards.size() != 0) {
                        // The adapter is given this activity, the list view and the shared handler
                        // along with the records.
                        adapter = new Reward_details_Adapter_01198(Reward_details_01198.this, listView, Reward_details_01198.this, rewards, handler);
                        listView.setAdapter(adapter);
                        // Must run after setAdapter, because setListViewHeight measures rows
                        // through the adapter it finds on the list.
                        setListViewHeight(listView);
                    } else {
                        // With no records the list area is hidden and the empty-state view is
                        // shown in its place.
                        info4.setVisibility(View.GONE);
                        show_hide.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    public void onClick(View v) {
        int n = v.getId();
        switch (n) {
            case R.id.return_linear:
                finish();
                break;
            // Opens promote_page_01192 rather than closing the screen.
            case R.id.inviting_make_money:
                intent = new Intent(this, promote_page_01192.class);
                startActivity(intent);
                break;
            case R.id.get_cash:
                intent = new Intent(this, Collect_cash_01198.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Sets the list height to the sum of each row's measured height, plus the dividers between
     * rows and the top and bottom padding, so every row is laid out without scrolling inside the
     * list. For example, 3 rows of 50 px, 2 px dividers and 10 px of padding at top and bottom
     * give 150 + 2*2 + 20 = 174 px. Returns with no change when no adapter is set.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter(); // 得到ListView对应的adapter
        if (adapter == null) {
            return;
        }
        int totalHeight = 0; // 保存总高度
        for (int i = 0; i < adapter.getCount(); i++) { // 遍历ListView的每一项
            // Each row is built fresh, with no recycled view, purely to be measured.
            View listItem = adapter.getView(i, null, listView);
            // Both specs have zero mode bits, which means UNSPECIFIED, so each row reports its own
            // preferred height.
            listItem.measure(1, 1);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of count rows has count-1 dividers between them, and the padding adds to that.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}

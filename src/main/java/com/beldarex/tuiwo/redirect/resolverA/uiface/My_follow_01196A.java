/*
 * Shows the current user's follow list. onCreate builds the view, sets the label button from
 * Util.gender and starts a background request with mode "search_my_guanzhu" and Util.userid. The
 * result comes back through requestHandler as message code 1 carrying an ArrayList of User_01196.
 * That list either fills the ListView through a new adapter or is replaced by the empty-state
 * layout. The same gender value decides where the label button leads.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.My_follow_list_adapter_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class My_follow_01196A extends Activity implements View.OnClickListener{

    private LinearLayout fanhui;
    private LinearLayout show;
    private Intent intent;
    private ListView listview;
    private My_follow_list_adapter_01196 adapter;
    private TextView qiuliao;

    private DisplayImageOptions options;

    /**
     * 处理网络请求返回的关注列表
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 is handled; any other code is ignored. The handler is built on
            // the main thread while the activity is constructed, so this runs on the UI thread and
            // may touch views directly.
            switch (msg.what) {
                case 1://我的关注
                    LogDetect.send(LogDetect.DataType.specialType,"01196-我的关注***********msg: ",msg);
                    LogDetect.send(LogDetect.DataType.specialType,"01196-我的关注***********msg.obj: ",msg.obj);

                    ArrayList<User_01196> list1 = (ArrayList<User_01196>) msg.obj;
                    // A non-empty list swaps the list in and hides the empty-state layout; an
                    // empty one does the reverse. Each result builds a fresh adapter, which is
                    // also handed requestHandler.
                    if(list1.size() != 0){
                        listview.setVisibility(View.VISIBLE);
                        show.setVisibility(View.GONE);
                        adapter = new My_follow_list_adapter_01196(My_follow_01196A.this,listview,list1,requestHandler);
                        listview.setAdapter(adapter);
                    }else{
                        listview.setVisibility(View.GONE);
                        show.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_ilike_01196);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        show = (LinearLayout) findViewById(R.id.show);

        qiuliao = (TextView) findViewById(R.id.qiuliao);
        qiuliao.setOnClickListener(this);
        // The label depends only on Util.gender: "男" gets 求撩, and every other value, null
        // included, gets 去撩.
        if ("男".equals(Util.gender)){
            qiuliao.setText("求撩");
        }else {
            qiuliao.setText("去撩");
        }
        listview = (ListView) findViewById(R.id.listview);
        /**
         * 启动网络请求数据线程
         */

        final String mode = "search_my_guanzhu";
        // The view lookups above finish before the thread starts, so listview and show are already
        // set when a result is handled.
        String[] params = { Util.userid};
        UsersThread_01196 usersThread = new UsersThread_01196(mode, params, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        switch (ID){
            case R.id.fanhui:
                finish();
                break;
            case R.id.qiuliao:
                // Follows the label rule in onCreate. "男" opens Aipeng_fragement_01198 with select
                // 求撩. Any other value first sends the "nvliaochang" broadcast and then opens the
                // same activity with select 聊场.
                if ("男".equals(Util.gender)){
                    qiuliao.setText("求撩");
                    intent = new Intent();
                    intent.setClass(My_follow_01196A.this,Aipeng_fragement_01198.class);
                    intent.putExtra("select", "求撩");
                    startActivity(intent);
                }else {
                    qiuliao.setText("去撩");
                    Intent intent1 = new Intent("nvliaochang");
                    sendBroadcast(intent1);
                    Intent intent2 = new Intent();
                    intent2.setClass(My_follow_01196A.this,Aipeng_fragement_01198.class);
                    intent2.putExtra("select", "聊场");
                    startActivity(intent2);
                }
                break;
        }

    }



}

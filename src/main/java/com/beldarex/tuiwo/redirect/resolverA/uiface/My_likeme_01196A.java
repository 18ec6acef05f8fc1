/*
 * Shows, as a photo grid with a counted header, the users returned for mode "findall_beiguanzhu"
 * and the current Util.userid. onCreate reads the gender extra from the launching intent and sets
 * the header prompt from it, Util.vip and the is_nvshen extra. It then starts the request, whose
 * result arrives through requestHandler as code 3 with an ArrayList of User_01196. The handler
 * keeps the full result in list and fills list1 for the grid, capped at eight users plus a "更多"
 * cell. Grid taps are gated by membership state and either open a popup, expand the grid or open
 * the tapped user's details.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.My_likeme_gridview_adapter_01196;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class My_likeme_01196A extends Activity implements View.OnClickListener{
    private GridView gridView;
    private TextView likenum, texttishi1, texttishi2;
    private LinearLayout login, returnback;
    private ImageView user_photo;
    private My_likeme_gridview_adapter_01196 adapter;
    private DisplayImageOptions options;
    /**
     * Both popup methods share popupWindow; each call replaces it. The buttons inside each popup
     * dismiss whichever window the field holds at that moment.
     */
    private PopupWindow popupWindow;
    private RelativeLayout is_already_vip, open_vip;
    /**
     * xingbie is the gender extra read once in onCreate. The header setup, the grid tap gate and
     * the login button all check it.
     */
    private String is_vip_end="", xingbie="", is_nvshen="", myphoto = "";
    private Intent intent;
    /**
     * list holds every user from the last result. list1 is what the grid adapter shows: either a
     * capped slice of list with a placeholder, or all of list.
     */
    private ArrayList<User_01196> list1 = new ArrayList<>();
    private ArrayList<User_01196> list = new ArrayList<>();
    /**
     * 处理网络请求返回的喜欢我的用户列表
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3://谁喜欢我
                    LogDetect.send(LogDetect.DataType.specialType,"01196-谁喜欢我***********msg: ",msg);
                    LogDetect.send(LogDetect.DataType.specialType,"01196-谁喜欢我***********msg.obj: ",msg.obj);
                    // A null result only raises a toast and leaves the grid, photo and count
                    // untouched.
                    list = (ArrayList<User_01196>) msg.obj;
                    if(list == null){
                        Toast.makeText(My_likeme_01196A.this,"集合为空", Toast.LENGTH_SHORT).show();
                    }else {
                        myphoto= intent.getStringExtra("myphoto");
                        if (myphoto.contains("http://")){
                            ImageLoader.getInstance().displayImage(myphoto,user_photo, options);
                        }else {
                            ImageLoader.getInstance().displayImage("http://img.example/img/imgheadpic/" + myphoto,user_photo, options);
                        }
                        // The count shown is the size of the full list, not of the grid, so 12
                        // users show "12" even though the grid holds nine cells.
                        int count = list.size();
                        if (count==0){
                            likenum.setText("0");
                        }else {
                            likenum.setText("" + count);
                        }
                        // More than eight users are trimmed. With 12 users, list1 gets indices 0
                        // to 7 plus one placeholder, giving nine cells. Eight or fewer users are
                        // copied whole with no placeholder.
                        if(count>8){
                            for (int i=0; i<8; i++){
                                list1.add(list.get(i));
                            }
                            // The placeholder is marked only by its target_follow_time of "更多",
                            // which the tap handler checks to tell it from a real user. Its photo
                            // is a fixed image under the base address.
                            User_01196 user = new User_01196();
                            user.setUser_photo("http://img.example/img/imgheadpic/whohasseenme_more.png");
                            user.setTarget_follow_time("更多");
                            list1.add(user);

                            adapter = new My_likeme_gridview_adapter_01196(My_likeme_01196A.this, gridView, list1, requestHandler);
                        }else {
                            for (int i = 0; i < list.size(); i++) {
                                list1.add(list.get(i));
                            }
                            adapter = new My_likeme_gridview_adapter_01196(My_likeme_01196A.this, gridView, list1, requestHandler);
                        }
                        gridView.setAdapter(adapter);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_likeme_01196);
        returnback = (LinearLayout) findViewById(R.id.returnback);
        returnback.setOnClickListener(this);
        open_vip = (RelativeLayout) findViewById(R.id.open_vip);
        is_already_vip = (RelativeLayout) findViewById(R.id.is_already_vip);
        // The intent field is assigned before the request thread starts, and the result handler
        // reads the myphoto extra from it.
        intent = getIntent();
        xingbie=intent.getStringExtra("gender");
        gridView = (GridView) findViewById(R.id.gdview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The gates are checked in order. A "男" user with Util.vip "0" gets the VIP popup;
                // otherwise a "女" user with Util.iszhubo "0" gets the not_nvshen popup. Only when
                // neither applies does the tap act. Both popups are anchored at open_vip.
                if ("0".equals(Util.vip)&&"男".equals(xingbie)){
                    showPopupspWindow_no_vip(open_vip);
                }else if ("0".equals(Util.iszhubo)&&"女".equals(xingbie)){
                    showPopupspWindow_not_nvshen(open_vip);
                }else {
                    // Tapping the placeholder replaces list1 with every user in list and binds a
                    // fresh adapter. With 12 users the grid grows from nine cells to twelve and
                    // the placeholder disappears.
                    if(list1.get(position).getTarget_follow_time().equals("更多")){
                        list1.clear();
                        for(int i=0; i<list.size(); i++){
                            list1.add(list.get(i));
                        }
                        adapter = new My_likeme_gridview_adapter_01196(My_likeme_01196A.this, gridView, list1, requestHandler);
                        gridView.setAdapter(adapter);
                    }else {
                        // Any other cell opens Personal_details_01198 with that user's target id
                        // as the user_id extra. position indexes list1, the same list the adapter
                        // was given.
                        String uid = list1.get(position).getTarget_id();
                        intent = new Intent();
                        intent.putExtra("user_id", uid);
                        intent.setClass(My_likeme_01196A.this, Personal_details_01198.class);
                        LogDetect.send(LogDetect.DataType.specialType,"user_id----: ",uid);
                        startActivity(intent);
                    }
                }
            }
        });


        likenum = (TextView) findViewById(R.id.likenum);
        texttishi1 = (TextView) findViewById(R.id.text_tishi1);
        texttishi2 = (TextView) findViewById(R.id.text_tishi2);
        login = (LinearLayout) findViewById(R.id.login);
        login.setOnClickListener(this);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        // For "男", Util.vip "0" shows the login bar and the VIP prompt; any other value hides
        // is_already_vip while keeping its space. For "女", the is_nvshen extra "1" hides the bar
        // and prompt, and anything else shows the nvshen prompt. Other gender values keep the
        // layout defaults.
        if ("男".equals(xingbie)){
            if ("0".equals(Util.vip)){
                LogDetect.send(LogDetect.DataType.specialType,"vip-------------------vip：",Util.vip);
                login.setVisibility(View.VISIBLE);
                texttishi2.setVisibility(View.VISIBLE);
                texttishi2.setText("开通VIP会员查看喜欢你的人");
            }else {
                is_already_vip.setVisibility(View.INVISIBLE);
            }
        }
        if ("女".equals(xingbie)){
            is_nvshen= intent.getStringExtra("is_nvshen");
            if ("1".equals(is_nvshen)){
                login.setVisibility(View.GONE);
                texttishi2.setVisibility(View.GONE);
            }else {
                login.setVisibility(View.VISIBLE);
                texttishi2.setVisibility(View.VISIBLE);
                texttishi2.setText("成为女神查看喜欢你的人");
            }
            texttishi1.setText("位男生喜欢你");

        }
        /**
         * 启动网络请求数据线程
         */

        final String mode = "findall_beiguanzhu";
        // Every view the handler touches is looked up above, so the thread is started last.
        String[] params = { Util.userid};
        UsersThread_01196 usersThread = new UsersThread_01196(mode, params, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    @Override
    public void onClick(View v) {

        int ID = v.getId();
        switch (ID) {
            case R.id.returnback:
                finish();
                break;
            // The login bar leads by gender: "女" goes to renzheng_nvshen_01182, and "男" goes to
            // my_wallet_01182 with style vip. Any other value does nothing.
            case R.id.login:
                if ("女".equals(xingbie)){
                    Intent intent = new Intent(this, renzheng_nvshen_01182.class);
                    startActivity(intent);
                }
                if ("男".equals(xingbie)){
                    Intent intent = new Intent(this, my_wallet_01182.class);
                    intent.putExtra("style", "vip");
                    startActivity(intent);
                }
                break;


        }

    }



    /**
     * Builds the VIP popup and shows it centred over parent. Its back button only dismisses it;
     * its buy button opens my_wallet_01182 with style vip and then dismisses it.
     */
    public void showPopupspWindow_no_vip(View parent) {
        // 获取弹窗布局的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.a_not_vip_pop_01196, null);
        TextView r_back = (TextView) layout.findViewById(R.id.r_back);
        TextView select_vip = (TextView) layout.findViewById(R.id.select_vip);

        // 返回
        r_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // 选购VIP点击事件
        select_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // 欲跳转的Activity
                Intent intent = new Intent(My_likeme_01196A.this,my_wallet_01182.class);
                intent.putExtra("style", "vip");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        popupWindow = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // 弹窗显示时调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // While the popup is up, the whole activity window drops to 0.4 opacity. The dismiss
        // listener below restores 1.0, so any way of closing the popup undoes the dimming.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A background drawable is set so the focusable popup can also be closed by an outside
        // touch or the back key, which fires the same dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 将整个popupWindow展示在布局中
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // 弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Built the same way as the VIP popup but with the not_nvshen layout. Its confirm button opens
     * renzheng_nvshen_01182 with no extras and then dismisses the popup.
     */
    public void showPopupspWindow_not_nvshen(View parent) {
        // 获取弹窗布局的视图
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.a_not_nvhsne_pop_01196, null);
        TextView r_back = (TextView) layout.findViewById(R.id.r_back);
        TextView select_vip = (TextView) layout.findViewById(R.id.select_vip);

        // 返回
        r_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

            }
        });

        select_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(My_likeme_01196A.this, renzheng_nvshen_01182.class));
                popupWindow.dismiss();
            }
        });

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        popupWindow = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // 弹窗显示时调暗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same 0.4 dimming as the VIP popup, restored to 1.0 by this window's own dismiss
        // listener.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 将整个popupWindow展示在布局中
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // 弹窗关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }
}

/*
 * Runs a paid chat request. It asks the server to add the current user's request at the price and
 * chat kind passed in, then sends the request to each user in the list it was started with, one by
 * one and 200 ms apart, while a Chronometer counts up and a TextView shows how many users have
 * been reached. A reply containing "0" opens a recharge popup instead, whose two choices lead to
 * the wallet or the promote page. The sending loop runs on its own thread and stops once is_Qiang
 * is set, either by the "grab_chat" broadcast or by onDestroy. Leaving by either button, by a
 * double back press or through onStop sends a delete request for the user's entry and finishes the
 * screen.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.IMModel.IMModelImpl;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.promote_page_01192;

import java.util.ArrayList;

public class Seek_tease_01196A extends Activity implements View.OnClickListener {
    private Intent intent;
    private String chat_type = "视频聊天";
    private Context context;
    private OkHttp okHttp;
    PopupWindow popupWindow;
    /**
     * Index in list of the user most recently sent the request, starting at 0. The sending thread
     * writes it; the handler and the receiver read it on the main thread.
     */
    private int position;
    private Chronometer ch;
    private LinearLayout register, retback;
    private TextView number;
    private String choosetext,type;

    private MsgOperReciver2 msgOperReciver2;  //广播

    /**
     * Set by the receiver or by onDestroy. The sending loop checks it before each user, so once it
     * is true no later user is sent the request. A send already past the check, and sleeping,
     * still goes out.
     */
    private boolean is_Qiang = false;  //是否被抢
    private ArrayList<User_01196> list;
    /**
     * Time of the last back press that showed the hint. Because it starts at 0, the first press
     * always shows the hint.
     */
    private long firstTime = 0;
    /**
     * Runs on the main thread, so the sending thread passes its progress through here instead of
     * touching views itself. Case 100 shows position + 1, so after the send to index 0 the count
     * reads 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    LogDetect.send(LogDetect.DataType.specialType,"01196-我的关注***********msg: ",msg);
                    LogDetect.send(LogDetect.DataType.specialType,"01196-我的关注***********msg.obj: ",msg.obj);
                    ArrayList<User_01196> list1 = (ArrayList<User_01196>) msg.obj;
                    if (list1 == null) {
                        Toast.makeText(Seek_tease_01196A.this, "集合为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 100:
                    number.setText(String.valueOf(position + 1));
                    if ((list.size() - 1 == position)) {
                    }

            }

        }
    };
    private IMModelImpl model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_seek_tease_01196);

        context = Seek_tease_01196A.this;

        ch = (Chronometer) findViewById(R.id.time);
        ch.setBase(SystemClock.elapsedRealtime());
        // The list extra must be present, because both the sending loop and the receiver call
        // list.size() without a null check.
        list = (ArrayList<User_01196>) getIntent().getSerializableExtra("list");

        String money  = getIntent().getStringExtra("jiage");
        type  = getIntent().getStringExtra("type");
        // The type extra must be present, since equals is called on it. "视频聊天" becomes "0" and any
        // other value becomes "1", and this code goes both to the server and into each message
        // sent to a user.
        if(type.equals("视频聊天")){
            type = "0";
        }else{
            type = "1";
        }

        //显示数字
        number = (TextView) findViewById(R.id.number);

        //取消求撩
        register = (LinearLayout) findViewById(R.id.register);
        register.setOnClickListener(this);

        //返回上级
        retback = (LinearLayout) findViewById(R.id.retback);
        retback.setOnClickListener(this);

        // 发起请求插入求聊表
        final String url = "member196?mode=A-user-add&model=add_qiuliao";
        // Passed to the server in this order: user id, price, type code.
        final String[] params = {Util.userid, money, type};
        okHttp = new OkHttp();
        // requestPostBySyn blocks, so it runs off the main thread, and its result comes back
        // through runOnUiThread, where views and the popup may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                      String json = okHttp.requestPostBySyn(url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            // A reply with the character 0 anywhere in it shows the recharge
                            // popup, anchored on retback. Any other non-null reply starts the
                            // timer and the sending. A null reply does neither and leaves the
                            // screen idle.
                            if (json.contains("0")) {
                                showPopupspWindow_charge(retback);
                            } else {
                                ch.start();
                                // The loop sleeps, so it needs a thread of its own. With five
                                // users, the last message goes out about 1 s after the timer
                                // starts.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < list.size(); i++) {
                                            if(is_Qiang){
                                                break;
                                            }
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            // Set after the sleep, so the first count, 1, appears
                                            // 200 ms in. Written on this thread and read by the
                                            // handler on the main thread.
                                            position = i;
                                            // 向列表中第i位女神推送求撩 (type,price,seekerId), shown on her 抢单 page
                                            CallCmd.sendTyped(list.get(i).getTarget_id(), type + "," + money + "," + Util.userid, "ask_for_chat");
                                            LogDetect.send(LogDetect.DataType.specialType, "position:::::::::::111 ", position);
                                            // Only the main thread may change the count view, so
                                            // each step posts what 100 for requestHandler to
                                            // apply.
                                            Message msg = requestHandler.obtainMessage();
                                            msg.what = 100;
                                            requestHandler.sendMessage(msg);
                                            LogDetect.send(LogDetect.DataType.specialType, "position::::::::::: ", position);
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });
                LogDetect.send(LogDetect.DataType.specialType, "插入求聊表: ", json);
            }
        }).start();


        // Paired with unregisterReceiver in onDestroy.
        msgOperReciver2 = new MsgOperReciver2();
        //抢单广播
        IntentFilter intentFilter2 = new IntentFilter("grab_chat");
        registerReceiver(msgOperReciver2, intentFilter2);

    }
    /**
     * parent is used only as the anchor for centring the popup. While the popup is shown, the
     * activity window is dimmed to alpha 0.4. The dismiss listener restores full alpha and
     * finishes the activity, so dismissing the popup in any way, by either button or otherwise,
     * ends this screen.
     */
    public void showPopupspWindow_charge(View parent) {
        View layout = ((LayoutInflater)getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.showpopupspwindow_charge_01201, null);

        TextView charge = (TextView) layout.findViewById(R.id.charge);
        TextView earn = (TextView) layout.findViewById(R.id.earn);

        TextView tt = (TextView) layout.findViewById(R.id.tt);

        tt.setText("您的余额不足,请充值！");
        tt.setVisibility(View.VISIBLE);
        charge.setVisibility(View.VISIBLE);
        earn.setVisibility(View.VISIBLE);

        charge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popupWindow.dismiss();

                Intent intent = new Intent();
                intent.setClass(Seek_tease_01196A.this, my_wallet_01182.class);
                // The wallet page receives style "钱包"; the promote page below gets no extras.
                intent.putExtra("style", "钱包");
                startActivity(intent);
                finish();
            }
        });

        earn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Seek_tease_01196A.this, promote_page_01192.class);
                startActivity(intent);
                finish();
            }
        });

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置按钮获取焦点
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));

        // Shown in the centre of the parent's window with no offset. The dismiss listener is
        // attached right after this call.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // popupWindow消失时恢复界面并结束页面
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                finish();
            }
        });

    }

    /**
     * Fire-and-forget. It sends the delete for this user's request on a new thread and forwards
     * the reply to requestHandler as what 2. Every caller finishes at once without waiting for the
     * reply.
     */
    private void updatestatus(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = "member196?mode=A-user-mod&model=delete_qiuliao";
                String[] params = {Util.userid};
                OkHttp okhttp = new OkHttp();
                String json = okhttp.requestPostBySyn(url, params);
                requestHandler.sendMessage(requestHandler.obtainMessage(2, json));
                for (int i = 0; i < list.size(); i++) {
                    if (i > position) {
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground in any way, including Home, counts as cancelling: the request is
        // deleted and the screen is closed.
        updatestatus();
        finish();
    }

    //finish activity监听back键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Two presses less than 2000 ms apart cancel. For example, a press at 10000 with
                // firstTime 0 shows the hint and stores 10000. A press at 11500 comes 1500 ms
                // later and cancels. A press at 12500 would only show the hint again and store
                // 12500.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次取消求撩", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    updatestatus();
                    finish();
                }
                // Back is consumed in both branches, so the default back handling never runs.
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }

    }

    @Override
    public void onClick(View v) {
        // Both buttons cancel the same way: delete the request, then finish.
        switch (v.getId()) {
            case R.id.register:
                updatestatus();
                finish();
                break;
            case R.id.retback:
                updatestatus();
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting is_Qiang here ends the sending loop at its next check, so users still ahead in
        // the list are not sent the request once the screen is destroyed.
        ch.stop();
        this.is_Qiang = true;
        // Unregistering here means a grab broadcast that arrives after destruction no longer
        // reaches this receiver.
        unregisterReceiver(msgOperReciver2);
    }

    //通过广播来接受抢单成功的消息

    private class MsgOperReciver2 extends BroadcastReceiver {
        public MsgOperReciver2() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Set first, so the sending loop, which runs on its own thread, skips any user it has
            // not yet reached.
            is_Qiang = true;
            for (int i = 0; i < list.size(); i++) {
                if (i > position) {
                    return;
                }
            }

            // onReceive already runs on the main thread, so finish is simply queued to run after
            // it returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}

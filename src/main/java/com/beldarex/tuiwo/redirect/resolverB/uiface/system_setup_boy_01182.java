/*
 * Backs the account settings screen: it loads the user's settings in the background and lets the
 * user toggle message reminders, bind WeChat or a phone number, open the blacklist or about page,
 * clear the app cache, and log out. A background load started from init() delivers its reply to
 * requestHandler on the main thread, which fills the views and records the current reminder state.
 * Clicks either start other screens, post updates back through the same handler, or open
 * confirmation popups. Two broadcast receivers let other screens push a newly bound phone number
 * into this one while it is alive.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.IntentCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.core.MyDialog_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.beldarex.tuiwo.redirect.resolverA.uiface.quyuan_activity_01198;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.about_us_01215;
import com.beldarex.tuiwo.redirect.resolverD.interface4.ShareHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings activity that is also the click listener for every row, so onClick dispatches on view
 * id; several layout fields are declared here but only the rows found in onCreate get listeners.
 */
public class system_setup_boy_01182 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear;
    private LinearLayout tuichu;
    private LinearLayout  lin_bangdingweixin;
    private LinearLayout  lin_black;
    private LinearLayout  lin_phone;
    private LinearLayout  lin_message;
    private LinearLayout  lin_clear;
    private LinearLayout  lin_aboutme;
    private RelativeLayout guanyuwomen;
    /**
     * Rows declared for WeChat, QQ and contact; onCreate never looks them up, so they stay null.
     */
    private LinearLayout   lin_wechat,lin_qq,connect;
    private LinearLayout lin_ispublic;
    private LinearLayout message;
    /**
     * Two groups of four views make the two-state switch art: the "on" pair and the "down" pair of
     * each group are shown or hidden together, never mixed.
     */
    private TextView  color_yellowon,color_whiteon,color_yellowdown,color_whitedown,color_yellowoner,color_whiteoner,color_yellowdowner,color_whitedowner;
    private TextView weixinname,phone,wechat,qq,clear;
    /**
     * Holds the last settings list from message 201; only element 0 is ever read.
     */
    private ArrayList<Member_01182> list;
    Thread thread,thread2,thread3;
    PopupWindow    popupWindow;
    /**
     * Each loader is created fresh per request and started on a new Thread; the fields keep only
     * the most recent one.
     */
    UsersThread_01182 settingsLoader;
    UsersThread_01182 statusUpdater;
    UsersThread_01182 spareThread;
    /**
     * Single-slot argument array for the settings load; init() overwrites slot 0 with the current
     * user id on every call, including the reload after a cache clear.
     */
    private          String[] params = new String[1];
    private              String publicContact="";
    /**
     * Reminder status as the server reports it, "0" or "1"; it stays empty until the first 201
     * reply arrives, and the message toggle does nothing visible while it is empty.
     */
    private              String messageReminder="";
    private SharedPreferences share;
    private View mBaseView;
    private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
    private Context mContext;
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    /**
     * Two instances of the same receiver class, one per broadcast action, both unregistered in
     * onDestroy.
     */
    private MsgOperReciver1 msgOperReciver, msgOperReciver2;

    /**
     * Wires every clickable row to onClick, caches the text and switch views, starts the settings
     * load, then registers the two receivers and opens the "activity" preferences.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setup_boy_01182);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        lin_bangdingweixin=(LinearLayout) findViewById(R.id.lin_bangdingweixin);
        lin_bangdingweixin.setOnClickListener(this);
        lin_black=(LinearLayout) findViewById(R.id.lin_black);
        lin_black.setOnClickListener(this);
        lin_phone=(LinearLayout) findViewById(R.id.lin_phone);
        lin_phone.setOnClickListener(this);
        lin_message=(LinearLayout) findViewById(R.id.lin_message);
        lin_message.setOnClickListener(this);
        lin_clear=(LinearLayout) findViewById(R.id.lin_clear);
        lin_clear.setOnClickListener(this);
        lin_aboutme=(LinearLayout) findViewById(R.id.lin_aboutme);
        lin_aboutme.setOnClickListener(this);
        message=(LinearLayout) findViewById(R.id.message);
        message.setOnClickListener(this);
        tuichu=(LinearLayout) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);
        guanyuwomen= (RelativeLayout) findViewById(R.id.guanyuwomen);
        guanyuwomen.setOnClickListener(this);
        /**
         * 昵称
         */
        weixinname=(TextView) findViewById(R.id.weixinname);
        /**
         * 手机号
         */
        phone=(TextView) findViewById(R.id.phone);
        /**
         * 清除
         */
        clear=(TextView) findViewById(R.id.clear);
        /**
         * 是否隐式联系
         */
        color_yellowon=(TextView) findViewById(R.id.color_yellowon);
        color_whiteon=(TextView) findViewById(R.id.color_whiteon);
        color_yellowdown=(TextView) findViewById(R.id.color_yellowdown);
        color_whitedown=(TextView) findViewById(R.id.color_whitedown);
        /**
         * 是否开启消息提醒
         */
        color_yellowoner=(TextView) findViewById(R.id.color_yellowoner);
        color_whiteoner=(TextView) findViewById(R.id.color_whiteoner);
        color_yellowdowner=(TextView) findViewById(R.id.color_yellowdowner);
        color_whitedowner=(TextView) findViewById(R.id.color_whitedowner);
        // init() runs before share is assigned below; this is safe only because requestHandler
        // runs on this main thread, so its 201 case, which writes to share, cannot run until
        // onCreate has returned.
        init();

        // 注册接收多个广播
        msgOperReciver = new MsgOperReciver1();
        // Both receivers are the same class; registering one per IntentFilter makes either action
        // update the phone view.
        IntentFilter iFilter = new IntentFilter("payinfo");
        registerReceiver(msgOperReciver, iFilter);

        msgOperReciver2 = new MsgOperReciver1();
        IntentFilter iFilter2 = new IntentFilter("payinfo_two");
        registerReceiver(msgOperReciver2, iFilter2);

        // The same "activity" preferences file the logout popup reads and clears; the handler and
        // the toggle store the isnovoice flag here.
        share = getSharedPreferences("activity", MODE_PRIVATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registerReceiver in onCreate must have a matching unregister here, or the system
        // reports a leaked receiver when the activity dies.
        unregisterReceiver(msgOperReciver);
        unregisterReceiver(msgOperReciver2);
    }

    // _______________________第一次进入程序，获取数据__用uithread_______________________

    public  void init(){
        //页面加载接口
        String mode = "se_systemset";
        // The user id is read from Util each time, so a reload after logout or a cache clear sends
        // whatever id is current then.
        params[0]= Util.userid;
        LogDetect.send(LogDetect.DataType.specialType,"-- --params----",params[0]);
        // requestHandler is passed in as the reply target; its case 201 casts msg.obj to the
        // member list this "se_systemset" load fills the screen from.
        settingsLoader = new UsersThread_01182(mode, params, requestHandler);
        // The runnable comes from the loader, and a new Thread is started for each call, so
        // repeated init() calls can run several loads at once.
        thread = new Thread(settingsLoader.runnable.get());
        thread.start();
    }


    /**
     * Single dispatch point for all row clicks; each case either navigates, starts a request whose
     * reply reaches requestHandler, or opens a popup.
     */
    @Override
    public void onClick(View arg0) {
        Intent intent;
        switch (arg0.getId()) {


            /**
             * 跳转关于我们
             */
            case R.id.guanyuwomen:
                intent=new Intent(this,about_us_01215.class);
                LogDetect.send(LogDetect.DataType.specialType,"lin_black:",lin_black);
                this.startActivity(intent);
                LogDetect.send(LogDetect.DataType.specialType,"startActivity:",intent);
                break;
            /**
             * 微信绑定
             */
            case R.id.lin_bangdingweixin:

                // Starts the WeChat login with requestHandler as the reply target and "0" as its
                // second argument.
                ShareHelp shareHelp = new ShareHelp();
                shareHelp.wx_login(requestHandler,"0");
                // The progress dialog is dismissed only in the case 20000 network callbacks, so it
                // stays up until the bind request has finished or failed.
                myDialog_01198 = new MyDialog_01198(this);
                myDialog_01198.show();
            break;
            /**
             * 跳转到黑名单
             */
            case R.id.lin_black:
                intent=new Intent(this,blacklist_01182.class);
                LogDetect.send(LogDetect.DataType.specialType,"lin_black:",lin_black);
                this.startActivity(intent);
                LogDetect.send(LogDetect.DataType.specialType,"startActivity:",intent);
                break;
            /**
             * 绑定手机号
             */
            case R.id.lin_phone:
                // The phone screen receives whatever the phone view shows, which is the "未绑定"
                // placeholder when no number is bound.
                intent=new Intent(this,bangding_phone_01182.class);
                String phonenum=phone.getText().toString();
                LogDetect.send(LogDetect.DataType.basicType,"phonenum",phonenum);
                intent.putExtra("phonenum",phonenum);
                this.startActivity(intent);
                break;
            /**
             * 切换消息提醒
             */
            case R.id.message:
                // Starts empty; if messageReminder is neither "0" nor "1" (settings not loaded
                // yet), neither branch runs and the change request is still sent with an empty
                // status.
                String newMessageReminder="";
                String mode2 = "change_status";
                String[] params3 = new String[3];
                // The UI is flipped before the server answers: "0" becomes "1", which shows the
                // "down" switch art and sets Util.isnovoice true; the 202 reply only shows a toast
                // and never rolls this back.
                if ("0".equals(messageReminder)) {
                    newMessageReminder = "1";
                    color_yellowdowner.setVisibility(View.VISIBLE);
                    color_whitedowner.setVisibility(View.VISIBLE);
                    color_whiteoner.setVisibility(View.GONE);
                    color_yellowoner.setVisibility(View.GONE);
                    messageReminder="1";
                    // The in-memory flag and the stored preference are written together, so later
                    // code sees the same value whether it reads Util or the "isnovoice"
                    // preference.
                    Util.isnovoice = true;
                    share.edit().putBoolean("isnovoice", true).commit();
                }else if ("1".equals(messageReminder)) {
                    newMessageReminder = "0";
                    color_whiteoner.setVisibility(View.VISIBLE);
                    color_yellowoner.setVisibility(View.VISIBLE);
                    color_yellowdowner.setVisibility(View.GONE);
                    color_whitedowner.setVisibility(View.GONE);
                    Util.isnovoice = false;
                    share.edit().putBoolean("isnovoice", false).commit();
                    messageReminder="0";
                }
                // Three arguments for "change_status": user id, new status value, and a fixed text
                // label naming which setting changed.
                params3[0] = Util.userid;
                params3[1] = newMessageReminder;
                params3[2] = "消息振动提醒";
                LogDetect.send(LogDetect.DataType.specialType, "-- --params----", params3[0]);
                // The reply to this update is a JSON string handled by case 202.
                statusUpdater = new UsersThread_01182(mode2, params3, requestHandler);
                thread2 = new Thread(statusUpdater.runnable.get());
                thread2.start();
                break;

            case R.id.return_linear:
                finish();
                break;
            /**
             * 清除缓存
             */
            case R.id.lin_clear:
                // The cache is cleared only after the user confirms in the popup.
                showPopupspWindow_clear(lin_clear);
                break;
            // Logout likewise waits for confirmation in its own popup.
            case R.id.tuichu:
                showPopupspWindow_tuichu(tuichu);
                break;

            default:
                break;
        }
    }

    /**
     * Assigned only when WeChat binding starts; the bind callbacks dismiss this instance.
     */
    MyDialog_01198 myDialog_01198;
    /**
     * Created on the main thread, so every case runs on the UI thread and may touch views
     * directly; the background loaders and the WeChat login hand their results here by message
     * code.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 201 carries the settings list; an empty list leaves every view untouched.
                case 201:
                    list = (ArrayList<Member_01182>)msg.obj;
                    if (list.size() == 0) break;
                    //获取微信号
                    if (!"".equals(list.get(0).getWechat_name())){
                        weixinname.setText(list.get(0).getWechat_name().toString());
                        LogDetect.send(LogDetect.DataType.specialType,"MyTeamActive----01182-----","weixinname1");
                        LogDetect.send(LogDetect.DataType.specialType,"MyTeamActive----01182-----",list.get(0).getWechat_name().toString());
                    }
                    //获取手机号码
                    if (!"".equals(list.get(0).getPhone())){
                        phone.setText(list.get(0).getPhone().toString());
                    }else {
                        phone.setText("未绑定");
                    }
                    // Server "0" means isnovoice false and the "on" switch pair; "1" means
                    // isnovoice true and the "down" pair, the same mapping the click toggle uses.
                    if ("0".equals(list.get(0).getIs_message_reminder())){
                        Util.isnovoice = false;
                        share.edit().putBoolean("isnovoice", false).commit();
                        color_whiteoner.setVisibility(View.VISIBLE);
                        color_yellowoner.setVisibility(View.VISIBLE);
                        color_yellowdowner.setVisibility(View.GONE);
                        color_whitedowner.setVisibility(View.GONE);
                    }else if ("1".equals(list.get(0).getIs_message_reminder())){
                        Util.isnovoice = true;
                        share.edit().putBoolean("isnovoice", true).commit();
                        color_yellowdowner.setVisibility(View.VISIBLE);
                        color_whitedowner.setVisibility(View.VISIBLE);
                        color_whiteoner.setVisibility(View.GONE);
                        color_yellowoner.setVisibility(View.GONE);
                    }
                    // Stored after the views are set, so the next click on the message row flips
                    // from the server's value.
                    messageReminder=list.get(0).getIs_message_reminder();
                    publicContact=list.get(0).getIs_public_contact();
                    //获取当前缓存大小
                    try {
                        // Recomputed on every 201 reply, so the reload that follows a cache clear
                        // also refreshes the size label.
                        clear.setText(getTotalCacheSize(getApplicationContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // 202 is the reply to a status change; only a "success" of exactly "1" shows the
                // saved toast, any other value shows the failure toast.
                case 202:
                    String result = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        LogDetect.send(LogDetect.DataType.specialType,"-01076==：", jsonObject);
                        // getString throws JSONException when the key is missing, which skips both
                        // toasts and only prints the trace.
                        String success=jsonObject.getString("success");
                        LogDetect.send(LogDetect.DataType.basicType,"01182","保存成功");
                        if (success.equals("1")){
                            Toast.makeText(system_setup_boy_01182.this,"保存成功",Toast.LENGTH_LONG).show();
                            LogDetect.send(LogDetect.DataType.basicType,"01182","保存成功");
                        }
                        else {
                            LogDetect.send(LogDetect.DataType.basicType,"01182","保存失败");
                            Toast.makeText(system_setup_boy_01182.this,"保存失败",Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // 20000 carries the WeChat login result as a map; openid and nickname are then
                // posted to the server to bind them to Util.userid.
                case 20000:
                    // 微信登录返回结果，绑定微信

                    Map<Object, Object> maps = (Map) msg.obj;
                    LogDetect.send("微信登录返回的值maps ", maps);
                    Log.v("TT", maps.toString());
                    String openid = (String) maps.get("openid");
                    final String nickname = (String) maps.get("nickname");
                    // 参数拼接到地址前先做编码
                    String encodedOpenid = openid;
                    String encodedNickname = nickname;
                    try {
                        if (openid != null) {
                            encodedOpenid = URLEncoder.encode(openid, "UTF-8");
                        }
                        if (nickname != null) {
                            encodedNickname = URLEncoder.encode(nickname, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The request is a POST with an empty form body; every parameter travels in
                    // the URL.
                    OkHttpClient client = new OkHttpClient();
                    //4 创建RequestBody
                    RequestBody body = new FormBody.Builder()
                            .build();
                    //5 创建Request
                    Request request = new Request.Builder()
                            .url(Util.url + "/uiface/member01165?mode0=A-user-add&mode1=bind_wx"+"&userid=" + Util.userid + "&openid=" + encodedOpenid + "&nickname=" + encodedNickname)
                            .post(body)
                            .build();
                    //6 加入调度计划
                    Call call = client.newCall(request);
                    // A one-element array lets the anonymous callback assign the toast while the
                    // local reference stays final.
                    final Toast[] toast = new Toast[1];
                    final String finalNickname = nickname;
                    // enqueue runs asynchronously, so both callbacks run off the main thread once
                    // the request completes.
                    call.enqueue(new okhttp3.Callback() { // qualified: inside the Handler, Callback is Handler.Callback
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                            myDialog_01198.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body string is read on the network thread, and the view work is
                            // handed to runOnUiThread.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog_01198.dismiss();
                                    // Checks run in order "0", "1", "2" by substring, so a body
                                    // containing a "0" anywhere counts as unchanged even if it
                                    // also contains "1"; a body with none of them only closes the
                                    // dialog.
                                    if (json.isEmpty()) {
                                        Toast.makeText(system_setup_boy_01182.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    else
                                    if (json.contains("0")) {
                                        //原微信号一样
                                        toast[0] = Toast.makeText(system_setup_boy_01182.this, "新绑定和已经绑定的没变化，可以直接登录", Toast.LENGTH_SHORT);
                                        toast[0].setGravity(Gravity.CENTER, 0, 0);
                                        toast[0].show();
                                    } else if (json.contains("1")) {
                                        //绑定成功
                                        toast[0] = Toast.makeText(system_setup_boy_01182.this, "绑定成功", Toast.LENGTH_SHORT);
                                        toast[0].setGravity(Gravity.CENTER, 0, 0);
                                        toast[0].show();
                                        // Only a successful bind updates the nickname view, using
                                        // the unencoded nickname kept for the callback.
                                        weixinname.setText(finalNickname);

                                    } else if (json.contains("2")) {
                                        //绑定其他他微信号
                                        toast[0] = Toast.makeText(system_setup_boy_01182.this, "此微信号已绑定到其他账号", Toast.LENGTH_SHORT);
                                        toast[0].setGravity(Gravity.CENTER, 0, 0);
                                        toast[0].show();

                                    }

                                }
                            });
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Confirmation popup for clearing the cache; it shares the popupWindow field with the logout
     * popup, and the button listeners dismiss whichever popup that field points to at click time.
     */
    public void showPopupspWindow_clear (View parent) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.system_setup_qingchuhuancun_01215, null);
        RelativeLayout quxiao=(RelativeLayout) layout.findViewById(R.id.quxiao);
        RelativeLayout queding=(RelativeLayout) layout.findViewById(R.id.queding);
        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // On confirm it deletes the cache, shows a toast, and reruns init() so the 201 reply
        // reloads the settings and recomputes the cache size label.
        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearAllCache(getApplicationContext());
                Toast.makeText(system_setup_boy_01182.this,"清除缓存成功",Toast.LENGTH_LONG).show();
                init();
                popupWindow.dismiss();
            }
        });
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置弹窗外透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open; the dismiss
        // listener below restores full opacity.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A background drawable is set on the popup; the empty path gives an image with no bitmap,
        // which adds no visible background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Centered on the screen; the passed view only supplies the window token.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                // Restores alpha to 1 on every dismiss, whether from a button or a touch outside,
                // so the screen does not stay dimmed.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * @Description: 获取手机中所有缓存的大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Adds the internal cache to the external cache, counting external only when storage
        // reports mounted; an external cache dir of null adds 0 because getFolderSize catches the
        // failure.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * @Description: 清除手机中所有的缓存
     */
    public static void clearAllCache(Context context) {
        // Uses the same two roots as getTotalCacheSize, so a cleared cache reads as "0K" on the
        // next size check.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Depth-first delete: children first, stopping at the first child that fails and returning
     * false, then the directory itself, so the cache root is removed too; a plain file is just
     * deleted, and null returns true.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                int size = children.length;
                for (int i = 0; i < size; i++) {
                    // Recursion goes one level per subdirectory; after the loop the directory is
                    // empty, which File.delete requires.
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        //目录此时为空，可以删除
        return dir == null?true:dir.delete();
    }

    /**
     * @Description: 获取目录大小
     */
    public static long getFolderSize(File file) throws Exception {
        // Recursively sums file lengths under a directory; directories add nothing of their own.
        long size = 0;
        // Any exception, including a null file making listFiles fail, is caught and printed, and
        // the partial sum so far is returned, so the declared throws never fires from here.
        try {
            // listFiles returns null for a plain file or an unreadable directory, which counts as
            // size 0.
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                int count = fileList.length;
                for (int i = 0; i < count; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Steps down by 1024 per unit and formats at the first unit whose value is at least 1, rounded
     * half-up to two decimals; for example 1536 bytes gives 1.5 KB and 0.0015 MB, so "1.50KB", and
     * 3145728 bytes gives "3.00MB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes, including an empty cache, shows as "0K" with no decimals.
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form of the double
            // rather than its full binary expansion, so rounding works on the printed digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // The terabyte branch builds the BigDecimal straight from the double, unlike the others;
        // setScale(2) still limits the output to two decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * 退出返回登录页面
     * @param parent
     */
    public void showPopupspWindow_tuichu (View parent) {

        // Logout confirmation popup built like the cache popup: same dimming, background and
        // dismiss listener, and it also takes over the shared popupWindow field.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.tuichu_denglu_01182, null);
        RelativeLayout quxiao=(RelativeLayout) layout.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        RelativeLayout queding=(RelativeLayout) layout.findViewById(R.id.queding);
        // This listener replaces the one set just above, so cancel only closes the popup.
        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // On confirm it resets the stored login to user id "0" and empties openid, phone and
        // gender, points the push alias at "0", runs ShareHelp's wx_delete, drops the IM
        // connection, and restarts the task at the login activity.
        queding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences mylogin =  getSharedPreferences("acitivity", MODE_PRIVATE);
                SharedPreferences share = getSharedPreferences("activity", MODE_PRIVATE);
                share.getString("userid", "0");
                // Each field is written with its own commit, so every write is saved to disk at
                // once before the next line runs.
                share.edit().putString("userid", "0").commit();
                share.edit().putString("openid", "").commit();
                share.edit().putString("phone", "").commit();
                share.edit().putString("gender", "").commit();
                //返回后，极光推送修改别名
                JPushInterface.setAlias(system_setup_boy_01182.this, 1, "0");
                // The WeChat cleanup goes through a fresh ShareHelp instance; nothing from the
                // binding flow's instance is reused.
                ShareHelp share1 = new ShareHelp();
                share1.wx_delete();
                LogDetect.send(LogDetect.DataType.specialType, "share: ", share.getString("userid", ""));
                // The in-memory id is reset too, so any later init() or request made in this
                // process uses "0".
                Util.userid = "0";
                // Disconnects only when a manager exists, then clears the reference either way so
                // no later code reuses the old session.
                if (Util.imManager != null) {
                    Util.imManager.xmppDisconnect();
                }
                Util.imManager = null;
                Toast.makeText(system_setup_boy_01182.this, "退出成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(system_setup_boy_01182.this, quyuan_activity_01198.class);
                ComponentName cn = intent.getComponent();
                // makeRestartActivityTask builds an intent that clears the current task and starts
                // the login activity as its new root, so the back button cannot return to
                // signed-in screens.
                Intent mainIntent = IntentCompat.makeRestartActivityTask(cn);
                startActivity(mainIntent);
                popupWindow.dismiss();
            }
        });
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        //设置弹窗外透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * 接收广播更新电话和微信
     * 广播接收器
     *
     */
    private class MsgOperReciver1 extends BroadcastReceiver {
        /**
         * Reads the "type" extra: "0" puts the "phonenum" extra into the phone view; "1" puts
         * "wechatnum" into the wechat view, but only when that view is non-null. Any other type is
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 拿intent中的数据
            String type = intent.getStringExtra("type");
            // Runs on the main thread, as registered receivers do by default, so it may set the
            // view text directly.
            if ("0".equals(type)) {
                String msgBody = intent.getStringExtra("phonenum");
                LogDetect.send(LogDetect.DataType.specialType, "phonenum:", msgBody);
                phone.setText(msgBody);
                LogDetect.send(LogDetect.DataType.specialType, "phone.setText(msgBody);:", phone.getText().toString());
            }
            // The null check guards a view that onCreate never assigns, so this branch updates
            // nothing while the wechat field stays null.
            if ("1".equals(type) && wechat != null) {
                String msgBody = intent.getStringExtra("wechatnum");
                LogDetect.send(LogDetect.DataType.specialType, "wechatnum:", msgBody);
                wechat.setText(msgBody);
                LogDetect.send(LogDetect.DataType.specialType, "phone.setText(msgBody);:", wechat.getText().toString());
            }

        }
    }
}

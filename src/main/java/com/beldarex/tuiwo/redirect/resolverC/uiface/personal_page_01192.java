/*
 * Builds the signed-in user's own profile screen as a support Fragment: it shows profile, income,
 * prices, three answer switches and four avatar previews, and routes taps to other activities.
 * Each server call builds a mode string and a parameter array headed by Util.userid, hands both
 * with requestHandler to UserThread_01192 or UsersThread_01196, and runs that object's runnable on
 * a new thread. Results are handled in requestHandler by message code, which updates the views and
 * fields. onResume starts five such requests, so the screen refreshes on every return. Price
 * pickers are PopupWindows that share the popupWindow field and the choosetext or mitem fields,
 * and a non-VIP user can confirm only the value "0".
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.GlideCircleTransform;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.core.MyDialog_01198;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.PickView;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Identity_approve_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_follow_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_likeme_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_togetherlike_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_visitor_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.dongtai.Activity_wodedongtai_01215;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo.MeiyanSet_zhubo;
import com.beldarex.tuiwo.redirect.resolverB.uiface.system_setup_boy_01182;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UserThread_01192;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is also the click listener for every tappable view, so onClick dispatches on view
 * id. State read across methods lives in fields: switch flags, picked prices, the last reply list
 * and the current popup.
 */
public class personal_page_01192 extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View mBaseView;
    private LinearLayout mwallet, xitongshezhi;//钱包
    private LinearLayout boy_beauty;//美颜设置
    private LinearLayout personmsg, iden;//个人资料
    private ImageView edit;//编辑按钮
    private TextView nickname, idnum, auto;//昵称,id号,自述
    private TextView income_today, balance;//今日收入,余额
    private ImageView headphoto;//头像
    private ImageView switchbtn1, switchbtn2, switchbtn3,switchbtn1_of,switchbtn2_of,switchbtn3_of;//switch
    private ImageView imageView, imageView1, imageView2, imageView3;//头像
    private LinearLayout skgw, sxhw, wxhs, xhxh;//4个下边
    private LinearLayout select_sw1, select_sw2, select_sw3;
    private ImageView goddes_peugeot, yesornovip;//女神vip
    private TextView voicetext1, voicetext2, voicetext3;
    /**
     * Holds the value picked in the voice or video price popup. Both popups reset it to "0" when
     * they open, so confirming without scrolling sends "0".
     */
    private String choosetext = "0";//滚动条的值
    /**
     * Holds the value picked in the message price popup; showPopupspWindow_msg resets it to "0"
     * when it opens, just as the other two popups reset choosetext.
     */
    private String mitem = "0";//滚动条的值
    private String switch1 = "0", switch2 = "0", switch3 = "0";
    private LinearLayout promot, upgrade_vip;
    private RelativeLayout vip;
    /**
     * Last list delivered to requestHandler by case 206 or case 211; each of those cases reads
     * only element 0.
     */
    private ArrayList<Member_aipeng_01192> list=null;
    private String money, money_today;
    private String is_vip = "";
    private int vip_date = 0;
    private MyDialog_01198 myDialog_01198;

    private Intent intent;

    /**
     * Becomes "1" once a case 206 reply reports membership, and is then sent as an extra to the
     * visitor and like-me screens. It is not set back to "0" later in this fragment.
     */
    private String vip_no_end = "0";
    private String json;
    private JSONObject jsonObject;
    private RelativeLayout becomevip;
    private String myphoto = "";
    private String v_price, i_price, m_price;
    private LinearLayout keful;
    private LinearLayout wodedpngtai;

    private ArrayList<User_01196> users;

    private TextView update_vip;
    private DisplayImageOptions options;
    private PopupWindow popupWindow;


    private  String nicheng,rev;

    /**
     * The values follow the server flags: 0 means answering is on and 1 means it is off. Case 206
     * writes them and the switch taps flip them before sending.
     */
    private int voice = 0, video = 0, chat = 0;//是否开启语音聊天，视频聊天，聊天；	0开启，1关闭

    private String touxiang;
    private SharedPreferences  share;

    //价格设置
    private int voice_price = 0,video_price = 0,chat_price = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Inflating with a null parent leaves the view unattached and skips parent layout params;
        // the fragment framework attaches the returned view itself.
        mBaseView = inflater.inflate(R.layout.personal_page_01192, null);
        becomevip = (RelativeLayout) mBaseView.findViewById(R.id.becomevip);
        becomevip.setOnClickListener(this);
        switchbtn1 = (ImageView) mBaseView.findViewById(R.id.switchbtn1);
        switchbtn1.setOnClickListener(this);
        switchbtn2 = (ImageView) mBaseView.findViewById(R.id.switchbtn2);
        switchbtn2.setOnClickListener(this);
        switchbtn3 = (ImageView) mBaseView.findViewById(R.id.switchbtn3);
        switchbtn3.setOnClickListener(this);
        switchbtn1_of = (ImageView) mBaseView.findViewById(R.id.switchbtn1_of);
        switchbtn1_of.setOnClickListener(this);
        switchbtn2_of = (ImageView) mBaseView.findViewById(R.id.switchbtn2_of);
        switchbtn2_of.setOnClickListener(this);
        switchbtn3_of = (ImageView) mBaseView.findViewById(R.id.switchbtn3_of);
        switchbtn3_of.setOnClickListener(this);

        imageView = (ImageView) mBaseView.findViewById(R.id.imageView);
        imageView1 = (ImageView) mBaseView.findViewById(R.id.imageView1);
        imageView2 = (ImageView) mBaseView.findViewById(R.id.imageView2);
        imageView3 = (ImageView) mBaseView.findViewById(R.id.imageView3);
        skgw = (LinearLayout) mBaseView.findViewById(R.id.skgw);
        skgw.setOnClickListener(this);
        sxhw = (LinearLayout) mBaseView.findViewById(R.id.sxhw);
        sxhw.setOnClickListener(this);
        wxhs = (LinearLayout) mBaseView.findViewById(R.id.wxhs);
        wxhs.setOnClickListener(this);
        xhxh = (LinearLayout) mBaseView.findViewById(R.id.xhxh);
        xhxh.setOnClickListener(this);

        goddes_peugeot = (ImageView) mBaseView.findViewById(R.id.goddes_peugeot);
        yesornovip = (ImageView) mBaseView.findViewById(R.id.yesornovip);
        select_sw1 = (LinearLayout) mBaseView.findViewById(R.id.select_sw1);
        select_sw1.setOnClickListener(this);
        select_sw2 = (LinearLayout) mBaseView.findViewById(R.id.select_sw2);
        select_sw2.setOnClickListener(this);
        select_sw3 = (LinearLayout) mBaseView.findViewById(R.id.select_sw3);
        select_sw3.setOnClickListener(this);
        xitongshezhi = (LinearLayout) mBaseView.findViewById(R.id.xitongshezhi);
        xitongshezhi.setOnClickListener(this);
        wodedpngtai = (LinearLayout) mBaseView.findViewById(R.id.wodedpngtai);
        wodedpngtai.setOnClickListener(this);
        keful = (LinearLayout) mBaseView.findViewById(R.id.keful);
        keful.setOnClickListener(this);

        personmsg = (LinearLayout) mBaseView.findViewById(R.id.personmsg);
        personmsg.setOnClickListener(this);
        edit = (ImageView) mBaseView.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        mwallet = (LinearLayout) mBaseView.findViewById(R.id.mwallet);//钱包
        mwallet.setOnClickListener(this);
        promot = (LinearLayout) mBaseView.findViewById(R.id.promot);//我的推广
        promot.setOnClickListener(this);
        iden = (LinearLayout) mBaseView.findViewById(R.id.iden);//身份认证
        iden.setOnClickListener(this);
        vip = (RelativeLayout) mBaseView.findViewById(R.id.vip);
        upgrade_vip = (LinearLayout) mBaseView.findViewById(R.id.upgrade_vip);
        upgrade_vip.setOnClickListener(this);
        boy_beauty = (LinearLayout) mBaseView.findViewById(R.id.boy_beauty);
        boy_beauty.setOnClickListener(this);

        nickname = (TextView) mBaseView.findViewById(R.id.nickname);//昵称
        idnum = (TextView) mBaseView.findViewById(R.id.idnum);//id号
        auto = (TextView) mBaseView.findViewById(R.id.auto);//擅长自述
        headphoto = (ImageView) mBaseView.findViewById(R.id.headphoto);
        headphoto.setOnClickListener(this);

        income_today = (TextView) mBaseView.findViewById(R.id.income_today);
        balance = (TextView) mBaseView.findViewById(R.id.balance);

        voicetext1 = (TextView) mBaseView.findViewById(R.id.voicetext1);
        voicetext1.setOnClickListener(this);
        voicetext2 = (TextView) mBaseView.findViewById(R.id.voicetext2);
        voicetext2.setOnClickListener(this);
        voicetext3 = (TextView) mBaseView.findViewById(R.id.voicetext3);
        voicetext3.setOnClickListener(this);

        LogDetect.send(LogDetect.DataType.specialType, "进入  我的页面", "01192");

        myDialog_01198 = new MyDialog_01198(mContext);

        //女神vip处理
        LogDetect.send(LogDetect.DataType.specialType, "VIP图标验证--196--:", Util.vip);
        update_vip = (TextView) mBaseView.findViewById(R.id.update_vip);
        // Util.vip is checked here, before any server reply, so the VIP badge can show at once;
        // case 206 repeats the same change when the profile reply says the user is a member.
        if ("1".equals(Util.vip)) {//女神的vip
            goddes_peugeot.setBackgroundResource(R.mipmap.my_icon_viplogo);
            yesornovip.setVisibility(View.INVISIBLE);
            update_vip.setText("我的VIP");
        }

        // Every onCreateView registers another receiver instance on the host activity for the
        // action "2"; onDestroyView unregisters it.
        receiver=new Receiver();
        IntentFilter intentFilter1=new IntentFilter("2");
        getActivity().registerReceiver(receiver,intentFilter1);
        // The "activity" preferences file is opened here because case 206 writes the ismsgvoice
        // flag into it; the handler needs share to be set before that reply arrives.
        share=  getActivity().getSharedPreferences("activity", Context.MODE_PRIVATE);
        return mBaseView;
    }


    private Receiver receiver;

    @Override
    public void onDestroyView() {
        // Unregistering needs the same receiver instance that onCreateView registered, which is
        // why receiver is a field and not a local.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**广播接收器 **/
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
    /**
     * The five requests run in parallel threads, so their replies can reach requestHandler in any
     * order. Each case only updates its own views, so the order does not matter for display.
     */
    @Override
    public void onResume() {
        //请求用户信息
        search_info();
        //请求访客
        search_visitor();
        //谁喜欢我
        search_likeme();
        //我喜欢谁
        search_likew();
        //一起喜欢的list
        search_other();

        super.onResume();
    }


    @Override
    public void onClick(View v) {

        // Taps on rows start activities. Taps on the price labels open pickers. Taps on the six
        // switch images flip a flag and send it to the server.
        switch (v.getId()) {
            // Opens the wallet screen in its VIP mode through the "style" extra "vip"; upgrade_vip
            // and the "成为VIP" button in showPopupspWindow_not_set start the same target the same
            // way.
            case R.id.becomevip:
                intent = new Intent();
                intent.setClass(mContext, my_wallet_01182.class);
                intent.putExtra("style", "vip");
                startActivity(intent);
                break;
            case R.id.boy_beauty:
                intent = new Intent();
                intent.setClass(mContext, MeiyanSet_zhubo.class);
                startActivity(intent);
                break;
            // The visitor and like-me screens get the user's photo, VIP flag and a fixed gender
            // extra "男". The follow and together-like screens get no extras.
            case R.id.skgw:
                intent = new Intent();
                intent.setClass(mContext, My_visitor_01196A.class);
                intent.putExtra("myphoto", myphoto);
                intent.putExtra("vip_no_end", vip_no_end);
                intent.putExtra("gender", "男");
                startActivity(intent);
                break;
            case R.id.sxhw:
                intent = new Intent();
                intent.setClass(mContext, My_likeme_01196A.class);
                intent.putExtra("myphoto", myphoto);
                intent.putExtra("vip_no_end", vip_no_end);
                intent.putExtra("gender", "男");
                startActivity(intent);
                break;
            case R.id.wxhs:
                intent = new Intent();
                intent.setClass(mContext, My_follow_01196A.class);
                startActivity(intent);
                break;
            case R.id.xhxh:
                //跟谁一起喜欢
                intent = new Intent();
                intent.setClass(mContext, My_togetherlike_01196A.class);
                startActivity(intent);
                break;
            case R.id.xitongshezhi:
                //系统设置
                Intent intent2 = new Intent();
                intent2.setClass(mContext, system_setup_boy_01182.class);

                startActivity(intent2);
                break;
            case R.id.wodedpngtai:
                //我的动态页面跳转
                Intent intent3 = new Intent();
                intent3.setClass(mContext, Activity_wodedongtai_01215.class);
                startActivity(intent3);



                break;
            case R.id.edit:
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);

                break;
            // Same target as becomevip, but the "style" extra is "钱包", so the wallet screen picks
            // its other mode.
            case R.id.mwallet:
                intent = new Intent();
                intent.setClass(mContext, my_wallet_01182.class);
                intent.putExtra("style", "钱包");
                startActivity(intent);

                break;
            case R.id.promot:
                intent = new Intent();
                intent.setClass(mContext, promote_page_01192.class);
                startActivity(intent);
                break;
            // Three different views (edit, headphoto, personmsg) all open the same personal
            // information screen.
            case R.id.headphoto:
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);
                break;
            case R.id.personmsg:
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);
                break;
            case R.id.keful:
                //跳转联系客服页面
                intent = new Intent();
                intent.setClass(mContext, Aipeng_lianxikefu_01215.class);
                startActivity(intent);
                break;
            case R.id.iden:
                intent = new Intent();
                intent.setClass(mContext, Identity_approve_01196.class);
                startActivity(intent);
                break;
            case R.id.upgrade_vip:
                intent = new Intent();
                intent.setClass(mContext, my_wallet_01182.class);
                intent.putExtra("style", "vip");
                startActivity(intent);
                break;



            // The label doubles as state. Case 206 writes "已关闭接听" when video answering is off, and
            // the picker opens only when the label shows anything else.
            case R.id.voicetext2:
                if (!voicetext2.getText().toString().equals("已关闭接听")) {
                    showPopupspWindow_video(v);
                }
                break;
            case R.id.voicetext1:
                if (!voicetext1.getText().toString().equals("已关闭接听")) {
                    showPopupspWindow_voice(v);
                }
                break;
            case R.id.voicetext3:
                if (!voicetext3.getText().toString().equals("已关闭通知")) {
                }
                break;

            // switchbtn1 and switchbtn1_of send the same toggle, and case 206 shows only one of
            // them at a time. Example: voice is 0, the tap sets it to 1 and sends
            // "is_voicechat","1". The button stays unclickable and the dialog stays open until
            // case 220 runs.
            case R.id.switchbtn1:

                if(voice==0){
                    voice=1;
                }else{
                    voice=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_voicechat", voice + "");
                // Disabling the tapped image blocks a second tap before the reply. Without it, two
                // quick taps would flip the flag twice and send both values.
                switchbtn1.setClickable(false);
                break;
            case R.id.switchbtn1_of:
                if(voice==0){
                    voice=1;
                }else{
                    voice=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_voicechat", voice + "");
                switchbtn1_of.setClickable(false);
                break;
            // Same pattern as the voice switch, with the video flag and the server field
            // "is_videochat".
            case R.id.switchbtn2:
                if(video==0){
                    video=1;
                }else{
                    video=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_videochat", video + "");
                switchbtn2.setClickable(false);
                break;
            case R.id.switchbtn2_of:
                if(video==0){
                    video=1;
                }else{
                    video=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_videochat", video + "");
                switchbtn2_of.setClickable(false);
                break;
            // Same pattern for text chat with "is_wordchat". Case 206 later mirrors the resulting
            // value into Util.ismsgvoice and the preferences.
            case R.id.switchbtn3:
                if(chat==0){
                    chat=1;
                }else{
                    chat=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_wordchat", chat + "");
                switchbtn3.setClickable(false);
                break;
            case R.id.switchbtn3_of:
                if(chat==0){
                    chat=1;
                }else{
                    chat=0;
                }
                //刷新进度条
                myDialog_01198.show();
                mod_is_type("is_wordchat", chat + "");
                switchbtn3_of.setClickable(false);
                break;
        }

    }

    /**
     * Case 220 calls this after any status reply to re-enable all six switch images. It does not
     * check which one was disabled.
     */
    public void is_onclick() {
        switchbtn1.setClickable(true);
        switchbtn1_of.setClickable(true);
        switchbtn2.setClickable(true);
        switchbtn2_of.setClickable(true);
        switchbtn3.setClickable(true);
        switchbtn3_of.setClickable(true);
    }

    /**
     * Sends one switch change. The parameters are the user id, the server field name and the new
     * value as a string ("0" or "1"). Example: mod_is_type("is_wordchat","1") sends
     * {Util.userid,"is_wordchat","1"}.
     */
    public void mod_is_type(String type, String is_type) {

        String mode = "mod_is_type";
        String[] modename = {Util.userid,type,is_type};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * Requests the full profile for Util.userid. It is called from onResume and again at the start
     * of cases 212, 213, 214 and 220, so the screen is refreshed after each change.
     */
    public void search_info() {
        String mode = "search_info";
        String[] modename = {Util.userid};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    public void search_income_today() {
        String mode = "search_income_today";
        String[] modename = {Util.userid};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * The mode sent is "sum_balance", not the method's own name.
     */
    public void search_balance() {
        String mode = "sum_balance";
        String[] modename = {Util.userid};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }





    /**
     * A Handler built with no explicit Looper binds to the Looper of the thread that constructs
     * this fragment. Every case touches views, so replies must be handled on the thread that owns
     * them.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty reply shows "0". The value is not checked for null before equals is
                // called on it.
                case 204:
                    money_today = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "今日收入总额", "返回数据");
                    if (!money_today.equals("")) {
                        income_today.setText(money_today);
                    } else {
                        income_today.setText("0");
                    }
                    break;
                // Both the empty string and the literal text "null" show as "0"; any other text is
                // shown as sent.
                case 205:
                    money = (String) msg.obj;
                    if(!"".equals(money)&&!"null".equals(money)) {
                        balance.setText(money);
                    }else{
                        balance.setText("0");
                    }
                    break;
                // Fills the profile from element 0 of the reply list. A null or empty list leaves
                // every view as it was.
                case 206:
                    list= (ArrayList)msg.obj;
                    if (list != null && !list.isEmpty()) {
                        nickname.setText(list.get(0).getNickname());
                        idnum.setText("ID:" + list.get(0).getUser_id());
                        auto.setText(list.get(0).getAuto());
                        is_vip = list.get(0).getIs_member().toString();
                        // vip_date is set only when the end time is empty; otherwise it keeps its
                        // earlier value.
                        if ("".equals(list.get(0).getMember_end_time().toString())) {
                            vip_date = 0;
                        }
                        Util.invite_num = list.get(0).getInvite_num();
                        //判断一下女神是不是vip
                        if ("1".equals(is_vip)) {
                            vip_no_end = "1";
                            goddes_peugeot.setBackgroundResource(R.mipmap.my_icon_viplogo);
                            yesornovip.setVisibility(View.INVISIBLE);
                            update_vip.setText("我的VIP");//这里应该显示下时间
                        }
                        // 只做数字格式校验，非数字时抛出异常
                        Integer.parseInt(list.get(0).getTotal_withdrawals());
                        Integer.parseInt(list.get(0).getTotal_revenue());
                        Integer.parseInt(list.get(0).getBalance());
                        balance.setText(list.get(0).getBalance() + "");
                        // A price of "0" shows "免费" for voice and video and "已开启通知" for chat.
                        // Otherwise the number is shown with its unit. Example: "15" shows
                        // "15呼币/分钟".
                        if("0".equals(list.get(0).getVc_price())){
                            voicetext1.setText("免费");
                        }else{
                            voicetext1.setText(list.get(0).getVc_price() + "呼币/分钟");
                        }
                        if("0".equals(list.get(0).getV_price())){
                            voicetext2.setText("免费");
                        }else{
                            voicetext2.setText(list.get(0).getV_price() + "呼币/分钟");
                        }
                        if("0".equals(list.get(0).getChat_price())){
                            voicetext3.setText("已开启通知");
                        }else{
                            voicetext3.setText(list.get(0).getChat_price() + "呼币/条");
                        }

                        // These parse the same three price strings that were shown above. A
                        // non-numeric price throws NumberFormatException here, after the labels
                        // have been set.
                        voice_price = Integer.parseInt(list.get(0).getVc_price());
                        video_price = Integer.parseInt(list.get(0).getV_price());
                        chat_price = Integer.parseInt(list.get(0).getChat_price());
                        //是否开启了接听1，0是开启
                        if("0".equals(list.get(0).getIs_voicechat())){
                            switchbtn1.setVisibility(View.VISIBLE);
                            switchbtn1_of.setVisibility(View.GONE);
                            voice=0;
                        }else{
                            switchbtn1.setVisibility(View.GONE);
                            switchbtn1_of.setVisibility(View.VISIBLE);
                            voicetext1.setText("已关闭接听");
                            voice = 1;
                        }
                        if("0".equals(list.get(0).getIs_videochat())){
                            switchbtn2.setVisibility(View.VISIBLE);
                            switchbtn2_of.setVisibility(View.GONE);
                            video = 0;
                        }else{
                            switchbtn2.setVisibility(View.GONE);
                            switchbtn2_of.setVisibility(View.VISIBLE);
                            voicetext2.setText("已关闭接听");
                            video = 1;
                        }
                        // The chat flag also goes into Util.ismsgvoice and the preferences key
                        // "ismsgvoice", inverted so that off (1) stores true. commit writes
                        // synchronously on this thread.
                        if("0".equals(list.get(0).getIs_wordchat())){
                            switchbtn3.setVisibility(View.VISIBLE);
                            switchbtn3_of.setVisibility(View.GONE);
                            chat = 0;
                            Util.ismsgvoice=false;
                            share.edit().putBoolean("ismsgvoice", false).commit();
                        }else{
                            switchbtn3.setVisibility(View.GONE);
                            switchbtn3_of.setVisibility(View.VISIBLE);
                            voicetext3.setText("已关闭通知");
                            chat = 1;
                            Util.ismsgvoice=true;
                            share.edit().putBoolean("ismsgvoice", true).commit();

                        }
                        income_today.setText(list.get(0).getToday_income());

                        // An empty photo URL keeps both Util.headpic and the current image.
                        // Otherwise Glide loads it into a circle with a 2-unit black border and
                        // caches the transformed result.
                        if (!"".equals(list.get(0).getHead_photo())) {
                            Util.headpic = list.get(0).getHead_photo();
                            Glide.with(mContext).load(list.get(0).getHead_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT).
                                    bitmapTransform(new GlideCircleTransform(mContext, 2, mContext.getResources().getColor(R.color.black))).
                                    into(headphoto);
                        }
                    }
                    break;
                // Only the first visitor's photo is shown. An empty list leaves imageView
                // unchanged, and a null list throws on isEmpty.
                case 207://请求访客的头像
                    users= (ArrayList)msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);
                    }
                    break;
                // Unlike the other avatar cases, an empty list here resets imageView1 to the
                // default unknown-head image.
                case 208://请求谁喜欢我的头像
                    users= (ArrayList)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "谁喜欢我list1", users);
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView1);
                    }else{
                        imageView1.setImageResource(R.drawable.my_image_unknown_head);
                    }
                    break;
                case 209://请求我喜欢谁的头像
                    users= (ArrayList)msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView2);
                    }
                    break;
                case 210://与谁喜欢我喜欢他的公用头像接口

                    users= (ArrayList)msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView3);
                    }
                    break;

                // Each price label is rewritten only if it is not showing its closed text, so a
                // switched-off row keeps that text. Example: with voice off, voicetext1 stays
                // "已关闭接听" while the other two update.
                case 211://取价格
                    list= (ArrayList)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "价格list", list);
                    if(!list.isEmpty()){

                        if(!voicetext1.getText().toString().equals("已关闭接听")){
                            v_price = list.get(0).getV_price();
                            if(list.get(0).getVc_price().equals("0")){
                                voicetext1.setText("免费");
                            }else {
                                voicetext1.setText(list.get(0).getVc_price() + "呼币/分钟");
                            }
                        }
                        if(!voicetext2.getText().toString().equals("已关闭接听")){
                            i_price = list.get(0).getVc_price();

                            if(list.get(0).getV_price().equals("0")){
                                voicetext2.setText("免费");
                            }else {
                                voicetext2.setText(list.get(0).getV_price() + "呼币/分钟");
                            }
                        }

                        if(!voicetext3.getText().toString().equals("已关闭通知")){
                            m_price = list.get(0).getChat_price();
                            if(list.get(0).getChat_price().equals("0")){
                                voicetext3.setText("已开启通知");
                            }else {
                                voicetext3.setText(list.get(0).getChat_price() + "呼币/条");
                            }
                        }

                    }else{
                        if(!voicetext1.getText().toString().equals("已关闭接听")){
                            voicetext1.setText("免费");
                        }

                        if(!voicetext2.getText().toString().equals("已关闭接听")){
                            voicetext2.setText("免费");
                        }

                        if(!voicetext3.getText().toString().equals("已关闭通知")){
                            voicetext3.setText("免费");
                        }
                    }

                    break;

                // Cases 212, 213 and 214 do the same thing. They ask for a fresh profile first,
                // then parse the reply as JSON and toast on whether "success" equals "1". A parse
                // failure or a missing key is only printed, and no toast is shown.
                case 212://价格修改结果
                    search_info();
                    json = (String) msg.obj;
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1")) {
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();

                        }else{
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 213://价格修改结果
                    search_info();
                    json = (String) msg.obj;
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1")) {
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 214://价格修改结果

                    search_info();
                    json = (String) msg.obj;
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1")) {
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The status reply is stored in money_today, replacing the income text until the
                // next case 204 reply. The profile is re-fetched so the visible switch matches the
                // server, and the switches are re-enabled.
                case 220://修改接听状态提交结果
                    money_today = (String) msg.obj;
                    search_info();
                    is_onclick();
                    LogDetect.send(LogDetect.DataType.specialType, "状态修改提交结果", money_today);
                    // The literal "0" counts as failure, and so does an empty string (no reply).
                    // Any other reply shows the success toast.
                    if (money_today.equals("0") || money_today.equals("")) {
                        Toast.makeText(mContext, "设置失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast toast = Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // The dialog that the switch tap opened is dismissed only here, so it stays up
                    // until a case 220 reply arrives.
                    myDialog_01198.dismiss();
                    break;
                default:
                    break;
            }
        }
    };




    //请求访客信息
    public void search_visitor() {
        // The four avatar queries use UsersThread_01196 instead of UserThread_01192. Their results
        // are handled by cases 207 to 210, according to those cases' own comments.
        String mode = "search_visitor";
        String[] modename = {Util.userid};
        UsersThread_01196 b = new UsersThread_01196(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //谁喜欢我list
    public void search_likeme() {
        String mode = "search_likeme";
        String[] modename = {Util.userid};
        UsersThread_01196 b = new UsersThread_01196(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //我喜欢的list
    public void search_likew() {
        String mode = "search_likew";
        String[] modename = {Util.userid};
        UsersThread_01196 b = new UsersThread_01196(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //与他一起喜欢的list
    public void search_other() {
        String mode = "search_other";
        String[] modename = {Util.userid};
        UsersThread_01196 b = new UsersThread_01196(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //修改视频价格
    public void update_Vprice() {
        // The toast shows the value before the request is sent, so it appears whether or not the
        // server accepts it.
        Toast.makeText(mContext, "设置视频价格：" + choosetext, Toast.LENGTH_SHORT).show();
        String mode = "update_Vprice";
        String[] modename = {Util.userid, choosetext};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }
    //修改语音价格
    public void update_Iprice() {
        Toast.makeText(mContext, "修改语音价格：" + choosetext, Toast.LENGTH_SHORT).show();
        String mode = "update_Iprice";
        String[] modename = {Util.userid, choosetext};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }
    //修改聊天价格
    public void update_Mprice() {
        // Unlike the two methods above, this one sends mitem and not choosetext.
        Toast.makeText(mContext, "修改聊天价格：" + mitem, Toast.LENGTH_SHORT).show();
        String mode = "update_Mprice";
        String[] modename = {Util.userid, mitem};
        UserThread_01192 b = new UserThread_01192(mode, modename, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //弹出窗
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_voice(View parent) {
        // Opens a centered wheel of voice prices from 0 to 50 in steps of 5. Picking only stores
        // the value, and the confirm button decides whether it is sent.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        final View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        List<String> data = new ArrayList<String>();
        // Eleven entries. Selecting index 0 and resetting choosetext to "0" keep the wheel and the
        // field in step, so confirm without scrolling sends "0".
        data.add(0, "0");
        data.add(1, "5");
        data.add(2, "10");
        data.add(3, "15");
        data.add(4, "20");
        data.add(5, "25");
        data.add(6, "30");
        data.add(7, "35");
        data.add(8, "40");
        data.add(9, "45");
        data.add(10, "50");
        pickView.setData(data);
        pickView.setSelected(0);
        choosetext = "0";
        // The listener writes the shared choosetext field, so the video popup and this one
        // overwrite each other's last pick.
        pickView.setOnSelectListener(new PickView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                choosetext = text;
            }
        });

        //确认
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismissing first matters. The dismiss listener restores full alpha, and
                // showPopupspWindow_not_set then reassigns popupWindow. In the other order, this
                // dismiss would close the new window.
                popupWindow.dismiss();

                // Example: a non-VIP user picks "15", so the upsell window opens. If they pick
                // "0", or the user is a VIP, the price is sent.
                if("1".equals(Util.vip)||"0".equals(choosetext))
                {
                    // The voice picker sends through update_Iprice, while showPopupspWindow_video
                    // sends through update_Vprice.
                    update_Iprice();
                }else{
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });

        //取消
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

            }
        });

        // The last argument makes the window focusable, so it takes key input. The host window is
        // dimmed to 0.6 alpha while the popup shows.
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);

        // A non-null background is set; on older platform versions PopupWindow dismisses on an
        // outside touch or back press only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Restores full window alpha when the popup closes for any reason: confirm, cancel, back
        // or outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Touches that reach the root layout itself, and not a child such as the buttons, dismiss
        // the window. Returning false leaves the event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    //弹出窗
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_video(View parent) {
        // Same flow as the voice popup, but it offers 0 to 60 in steps of 5 (13 entries) and
        // confirm sends through update_Vprice.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        final View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        List<String> item = new ArrayList<String>();
        item.add(0, "0");
        item.add(1, "5");
        item.add(2, "10");
        item.add(3, "15");
        item.add(4, "20");
        item.add(5, "25");
        item.add(6, "30");
        item.add(7, "35");
        item.add(8, "40");
        item.add(9, "45");
        item.add(10, "50");
        item.add(11, "55");
        item.add(12, "60");
        pickView.setData(item);
        pickView.setSelected(0);
        choosetext = "0";
        pickView.setOnSelectListener(new PickView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                choosetext = text;
            }
        });

        //确认
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LogDetect.send(LogDetect.DataType.specialType, "choosetext_____： ", choosetext);
                popupWindow.dismiss();
                // The same VIP-or-"0" rule applies. The upsell window is anchored on voicetext1,
                // and that anchor only supplies the window to show it in.
                if("1".equals(Util.vip)||"0".equals(choosetext))
                {
                    update_Vprice();
                }else{
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });

        //取消
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    //弹出窗
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_msg(View parent) {
        // Message price wheel from 0 to 5 in steps of 1. It stores the pick in mitem, and confirm
        // sends through update_Mprice under the same VIP-or-"0" rule.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        final View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        List<String> data = new ArrayList<String>();
        data.add(0, "0");
        data.add(1, "1");
        data.add(2, "2");
        data.add(3, "3");
        data.add(4, "4");
        data.add(5, "5");
        pickView.setData(data);
        pickView.setSelected(0);
        mitem = "0";
        pickView.setOnSelectListener(new PickView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                mitem = text;
            }
        });

        //确认
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                LogDetect.send(LogDetect.DataType.specialType, "mitem： ", mitem);
                if("1".equals(Util.vip)||"0".equals(mitem))
                {
                    update_Mprice();
                }else{
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });

        //取消
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    //弹出窗
    public void showPopupspWindow_not_set(View parent) {
        // Upsell window shown when a non-VIP confirms a non-zero price. It reuses the popupWindow
        // field, so it replaces any reference to the picker that opened it.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.not_set_price_01198, null);

        TextView look = (TextView) layout.findViewById(R.id.look);
        TextView become_goddess = (TextView) layout.findViewById(R.id.become_goddess);
        TextView tishi_context = (TextView) layout.findViewById(R.id.tishi_context);
        // The prompt text and button label are set in code and override whatever the layout holds
        // for them.
        tishi_context.setText("你还不是VIP会员,无法设置价格");
        become_goddess.setText("成为VIP");
        //观看
        look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        //成为VIP
        become_goddess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Dismissing before startActivity restores the host window's alpha through the
                // dismiss listener, so the screen is not left dimmed on return.
                popupWindow.dismiss();

                intent = new Intent();
                intent.setClass(mContext, my_wallet_01182.class);
                intent.putExtra("style", "vip");
                startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // 0.4 dims the host more than the pickers' 0.6.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }




}

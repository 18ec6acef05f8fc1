/*
 * Drives an account page fragment that shows the user's profile, earnings, call-answer switches
 * and per-minute or per-message prices, and lets the user change them. Each refresh or change
 * starts a new background thread from a helper object, which gets a mode string, parameters that
 * begin with Util.userid, and the shared requestHandler. Replies come back to requestHandler as
 * Message codes, and handleMessage updates the views and the fields that later clicks read. Those
 * fields include totle_min for price caps, voice/video/chat for the switch states and
 * choosetext/mitem for the chosen price. onResume re-runs the page queries every time the fragment
 * comes back to the front.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Context;
import android.content.Intent;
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
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.system_setup_girl_01182;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UserThread_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01198C;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页
 */
public class personal_page_g_01192 extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView; all intents, inflaters, toasts and Glide loads
     * use it, so nothing here may run before onCreateView.
     */
    private Context mContext;
    private View mBaseView;
    private TextView nickname;
    private TextView idnum;
    private TextView auto;
    private TextView income_today;
    private TextView balance;
    private TextView voicetext1;
    private TextView voicetext2;
    private TextView voicetext3;
    /**
     * Written only by handler case 211, from the price row, and only when the matching label is
     * not showing its closed text.
     */
    private String v_price;
    private String i_price;
    private String m_price;
    private ImageView headphoto;
    private ImageView switchbtn1_g;
    private ImageView switchbtn2_g;
    private ImageView switchbtn3_g;
    private ImageView switchbtn1_g_of;
    private ImageView switchbtn2_g_of;
    private ImageView switchbtn3_g_of;
    private PopupWindow popupWindow;
    private ImageView imageView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private LinearLayout skgw;
    private LinearLayout sxhw;
    private LinearLayout wxhs;
    private LinearLayout xhxh;
    private String json;
    private JSONObject jsonObject;
    /**
     * Picker value shared by the voice and video price popups; each popup resets it to "0" when it
     * opens, and update_Vprice and update_Iprice send whatever value it holds.
     */
    private String choosetext = "0";   //价格
    /**
     * Picker value for the message price popup. It is kept apart from choosetext, and
     * update_Mprice sends it.
     */
    private String mitem = "0";   //消息价格
    /**
     * Mirror of the server's answer switches: 0 means answering is on (switch button shown) and 1
     * means off (the _of button shown). Case 206 sets them from the server, and onClick flips one
     * before sending it with mod_is_type.
     */
    private int voice = 0;
    private int video = 0;
    private int chat = 0;
    /**
     * Filled from the server price strings in case 206 by Integer.parseInt, so a non-numeric price
     * there throws inside the handler.
     */
    private int voice_price = 0;
    private int video_price = 0;
    private int chat_price = 0;
    private ArrayList<User_01196> users;
    /**
     * Server goddess flag as a string, copied from case 206 and passed as the "is_nvshen" extra to
     * the visitor and like-me list screens.
     */
    private String is_nvshen = "0";
    private DisplayImageOptions options;
    private Intent intent;
    private String money;
    private String money_today;
    private TextView miss_num;
    private String myphoto = "";
    private ArrayList<Member_aipeng_01192> list;
    private LinearLayout promot;
    private LinearLayout mwallet;
    /**
     * Total minutes from case 206. It picks the price cap tier in all three price popups and is
     * shown in the over-cap popup; until the first 206 reply it is 0, which is the lowest tier.
     */
    private int totle_min = 0;
    private RelativeLayout miss_show;
    private LinearLayout xitongshezhi;
    private LinearLayout iden;
    private LinearLayout vip;
    private TextView missed_call_text;
    private ImageView missed_call;
    private RelativeLayout edit;
    private RelativeLayout becomgg;
    private LinearLayout personmsg;
    /**
     * Blocking progress dialog that a switch click shows; only handler case 220 dismisses it.
     */
    private MyDialog_01198  myDialog_01198;
    private LinearLayout girl_beauty;
    private ImageView goddes_peugeot;
    /**
     * Private preferences file named "activity". Case 206 writes the "ismsgvoice" flag here, so it
     * must be set before the first 206 reply arrives.
     */
    private SharedPreferences share;

    /**
     * Inflates the page, finds every view, wires the clickable ones to this fragment's onClick,
     * and starts the missed-call count request. The dialog and preferences are created last; that
     * order only works because the 110 reply does not touch either of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // Inflated with a null parent, so layout parameters on the root element of the layout file
        // are not applied against the container.
        mBaseView = inflater.inflate(R.layout.personal_page_g_01192, null);
        nickname = (TextView) mBaseView.findViewById(R.id.nickname);
        idnum = (TextView) mBaseView.findViewById(R.id.idnum);
        auto = (TextView) mBaseView.findViewById(R.id.auto);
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
        switchbtn1_g = (ImageView) mBaseView.findViewById(R.id.switchbtn1_g);
        switchbtn1_g.setOnClickListener(this);
        switchbtn2_g = (ImageView) mBaseView.findViewById(R.id.switchbtn2_g);
        switchbtn2_g.setOnClickListener(this);
        switchbtn3_g = (ImageView) mBaseView.findViewById(R.id.switchbtn3_g);
        switchbtn3_g.setOnClickListener(this);
        switchbtn1_g_of = (ImageView) mBaseView.findViewById(R.id.switchbtn1_g_of);
        switchbtn1_g_of.setOnClickListener(this);
        switchbtn2_g_of = (ImageView) mBaseView.findViewById(R.id.switchbtn2_g_of);
        switchbtn2_g_of.setOnClickListener(this);
        switchbtn3_g_of = (ImageView) mBaseView.findViewById(R.id.switchbtn3_g_of);
        switchbtn3_g_of.setOnClickListener(this);
        imageView = (ImageView)mBaseView.findViewById(R.id.imageView);
        imageView1 = (ImageView)mBaseView.findViewById(R.id.imageView1);
        imageView2 = (ImageView)mBaseView.findViewById(R.id.imageView2);
        imageView3 = (ImageView)mBaseView.findViewById(R.id.imageView3);
        skgw = (LinearLayout) mBaseView.findViewById(R.id.skgw);
        skgw.setOnClickListener(this);
        sxhw= (LinearLayout) mBaseView.findViewById(R.id.sxhw);
        sxhw.setOnClickListener(this);
        wxhs = (LinearLayout)mBaseView.findViewById(R.id.wxhs);
        wxhs.setOnClickListener(this);
        xhxh = (LinearLayout)mBaseView.findViewById(R.id.xhxh);
        xhxh.setOnClickListener(this);
        miss_show = (RelativeLayout)mBaseView.findViewById(R.id.miss_show);
        miss_num = (TextView)mBaseView.findViewById(R.id.miss_num);
        personmsg = (LinearLayout)mBaseView.findViewById(R.id.personmsg);
        personmsg.setOnClickListener(this);
        edit = (RelativeLayout)mBaseView.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        becomgg = (RelativeLayout) mBaseView.findViewById(R.id.becomgg);   //成为女神
        becomgg.setOnClickListener(this);
        LogDetect.send(LogDetect.DataType.specialType,"进入  我的页面","01192");
        mwallet = (LinearLayout)mBaseView.findViewById(R.id.mwallet);
        mwallet.setOnClickListener(this);
        promot = (LinearLayout)mBaseView.findViewById(R.id.promot);
        promot.setOnClickListener(this);
        xitongshezhi = (LinearLayout)mBaseView.findViewById(R.id.xitongshezhi);
        xitongshezhi.setOnClickListener(this);
        LinearLayout wodedpngtai = (LinearLayout)mBaseView.findViewById(R.id.wodedpngtai);
        wodedpngtai.setOnClickListener(this);
        iden= (LinearLayout)mBaseView.findViewById(R.id.iden);
        iden.setOnClickListener(this);
        vip = (LinearLayout)mBaseView.findViewById(R.id.vip);
        vip.setOnClickListener(this);
        LinearLayout kefu = (LinearLayout)mBaseView.findViewById(R.id.keful);
        kefu.setOnClickListener(this);
        girl_beauty = (LinearLayout)mBaseView.findViewById(R.id.girl_beauty);
        girl_beauty.setOnClickListener(this);
        goddes_peugeot = (ImageView)mBaseView.findViewById(R.id.goddes_peugeot);
        missed_call = (ImageView)mBaseView.findViewById(R.id.missed_call);
        missed_call_text = (TextView)mBaseView.findViewById(R.id.missed_call_text);
        // Starts the missed-call query at once, before myDialog_01198 and share exist; its 110
        // reply only updates miss_show and miss_num. onResume fires the same query again when the
        // page first resumes.
        miss_call_num();
        myDialog_01198 = new MyDialog_01198(mContext);
        // Must be assigned before the search_info reply (case 206) runs, because that branch
        // commits the ismsgvoice flag through it.
        share = getActivity().getSharedPreferences("activity", Context.MODE_PRIVATE);
        return mBaseView;
    }

    /**
     * Fires six independent background requests each time the page resumes. They run on separate
     * threads, so their replies may reach requestHandler in any order, and each branch must stand
     * on its own.
     */
    @Override
    public void onResume() {
        //1.调用我的页面信息
        search_info();
        //2.调用最近来访列表
        search_visitor();
        //3.调用谁喜欢我列表
        search_likeme();
        //4.调用我喜欢谁列表
        search_likew();
        //5.调用一起喜欢列表
        search_other();
        //6.未接来电
        miss_call_num();
        super.onResume();
    }

    //点击按钮结束后恢复可点击状态
    public void is_onclick(){
        // Re-enables all six switch buttons after a status-change reply (case 220). onClick
        // disables only the button that was pressed, so this also covers the hidden partner button
        // of each pair.
        switchbtn1_g.setClickable(true);
        switchbtn1_g_of.setClickable(true);
        switchbtn2_g.setClickable(true);
        switchbtn2_g_of.setClickable(true);
        switchbtn3_g.setClickable(true);
        switchbtn3_g_of.setClickable(true);
    }

    /**
     * Routes every wired view by id. Navigation ids start an activity. Switch ids flip one of
     * voice/video/chat and push it to the server. Price labels open a picker popup unless the
     * label shows its closed text.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.becomgg:    //前往认证页面
                intent = new Intent();
                intent.setClass(mContext, renzheng_nvshen_01182.class);
                startActivity(intent);
                break;
            case R.id.edit:    //前往个人信息编辑页
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);
                break;
            case R.id.girl_beauty:    //美颜设置
                intent = new Intent();
                intent.setClass(mContext, MeiyanSet_zhubo.class);
                startActivity(intent);
                break;
            case R.id.headphoto:    //前往我的信息页
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);
                break;
            case R.id.iden:    //前往身份验证
                intent = new Intent();
                intent.setClass(mContext, Identity_approve_01196.class);
                startActivity(intent);
                break;
            case R.id.keful:
                // Uses the intent field instead of the local variable; the field is also
                // reassigned by the not-set popup's become-goddess button.
                this.intent = new Intent();
                this.intent.setClass(mContext, Aipeng_lianxikefu_01215.class);
                startActivity(this.intent);
                break;
            case R.id.mwallet:    //前往我的钱包页
                intent = new Intent();
                intent.setClass(mContext, my_aidou_nvhao_01182.class);
                startActivity(intent);
                break;
            case R.id.personmsg:
                intent = new Intent();
                intent.setClass(mContext, personal_information_01215.class);
                startActivity(intent);
                break;
            case R.id.promot:    //推广
                intent = new Intent();
                intent.setClass(mContext, promote_page_01192.class);
                startActivity(intent);
                break;
            case R.id.skgw:    //谁看过我，进入最近来访列表
                // Both this list and the like-me list receive myphoto, is_nvshen and a fixed
                // gender extra; myphoto keeps its initial empty value unless something else
                // assigns it.
                LogDetect.send(LogDetect.DataType.specialType, "谁看过我myphoto............................................", myphoto);
                intent = new Intent();
                intent.setClass(mContext, My_visitor_01196A.class);
                intent.putExtra("myphoto", myphoto);
                intent.putExtra("is_nvshen", is_nvshen);
                intent.putExtra("gender", "女");
                startActivity(intent);
                break;
            // Each switch pair (on image and off image) does the same thing: flip the mirror
            // value, e.g. voice 0 becomes 1, show the blocking dialog, send the new value, and
            // disable the pressed button until is_onclick runs.
            case R.id.switchbtn1_g:     //语音接听开关
                if(voice==0)
                    voice=1;
                else
                    voice=0;
                // The dialog is shown before the request starts and stays up until handler case
                // 220 dismisses it.
                myDialog_01198.show();
                // The mirror value is flipped before the server confirms; the next search_info
                // reply (case 206) overwrites it with the server's value whether or not the change
                // succeeded.
                mod_is_type("is_voicechat",""+voice);
                switchbtn1_g.setClickable(false);
                break;
            case R.id.switchbtn1_g_of:     //语音接听开关
                if(voice==0)
                    voice=1;
                else
                    voice=0;
                myDialog_01198.show();
                mod_is_type("is_voicechat",""+voice);
                switchbtn1_g_of.setClickable(false);
                break;
            case R.id.switchbtn2_g:     //视频接听开关
                if(video==0)
                    video=1;
                else
                    video=0;
                myDialog_01198.show();
                mod_is_type("is_videochat",""+video);
                switchbtn2_g.setClickable(false);
                break;
            case R.id.switchbtn2_g_of:     //视频接听开关
                if(video==0)
                    video=1;
                else
                    video=0;
                myDialog_01198.show();
                // In this one branch the button is disabled before the request starts, not after;
                // either order leaves it disabled until case 220 runs.
                switchbtn2_g_of.setClickable(false);
                mod_is_type("is_videochat",""+video);
                break;
            case R.id.switchbtn3_g:     //文字接听开关
                if(chat==0)
                    chat=1;
                else
                    chat=0;
                myDialog_01198.show();
                mod_is_type("is_wordchat",""+chat);
                switchbtn3_g.setClickable(false);
                break;
            case R.id.switchbtn3_g_of:     //文字接听开关
                if(chat==0)
                    chat=1;
                else
                    chat=0;
                myDialog_01198.show();
                mod_is_type("is_wordchat",""+chat);
                switchbtn3_g_of.setClickable(false);
                break;
            case R.id.sxhw:    //谁喜欢我，进入列表页
                intent = new Intent();
                intent.setClass(mContext, My_likeme_01196A.class);
                intent.putExtra("myphoto", myphoto);
                intent.putExtra("is_nvshen", is_nvshen);
                intent.putExtra("gender", "女");
                startActivity(intent);
                break;
            // The label text decides the target. Case 206 sets missed_call_text to the missed-call
            // text only for goddess accounts, so other accounts keep the layout's text and go to
            // the verification screen.
            case R.id.vip:    //未接来电进入
                if("成为女神".equals(missed_call_text.getText().toString())){
                    intent = new Intent();
                    intent.setClass(mContext, renzheng_nvshen_01182.class);
                    startActivity(intent);
                }else {
                    intent = new Intent();
                    intent.setClass(mContext, Missed_call_01198.class);
                    startActivity(intent);
                }
                break;
            case R.id.voicetext1:   //语音设价页
                // Case 206 replaces the price text with a closed-state text when the matching
                // switch is off, and that text contains the checked marker, so a closed channel
                // opens no picker. The video and message labels use the same check.
                if(!voicetext1.getText().toString().contains("已关闭")) {
                    showPopupspWindow_voice(v);
                }
                break;
            case R.id.voicetext2:    //视频设价页
                if(!voicetext2.getText().toString().contains("已关闭")){
                    showPopupspWindow_video(v);
                }
                break;
            case R.id.voicetext3:    //文字设价页
                if(!voicetext3.getText().toString().contains("已关闭")){
                    showPopupspWindow_msg(v);
                }
                break;
            case R.id.wodedpngtai:    //我的动态
                Intent intent2 = new Intent();
                intent2.setClass(mContext, Activity_wodedongtai_01215.class);
                startActivity(intent2);
                break;
            case R.id.wxhs:    //我喜欢谁，进入列表页
                intent = new Intent();
                intent.setClass(mContext, My_follow_01196A.class);
                startActivity(intent);
                break;
            case R.id.xhxh:    //互相喜欢，进入列表页
                intent = new Intent();
                intent.setClass(mContext, My_togetherlike_01196A.class);
                startActivity(intent);
                break;
            case R.id.xitongshezhi:    //前往系统设置页
                Intent intent1 = new Intent();
                intent1.setClass(mContext, system_setup_girl_01182.class);
                startActivity(intent1);
                break;
                default:break;
        }
    }

    //修改接听开关状态
    public void mod_is_type(String type,String is_type){
        // Sends the switch change: params are user id, the field name (is_voicechat, is_videochat
        // or is_wordchat) and "0" or "1". Like every request here, it runs on a new thread and
        // replies through requestHandler.
        String mode;
        mode = "mod_is_type";
        // Util.userid is read at call time, so it must already be set when any request method
        // runs.
        String[] params = new String[]{Util.userid,type,is_type};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //抓取我的页面信息
    public void search_info(){
        // Loads the page data; its reply is handled in case 206. The price, switch and
        // status-change branches (212, 213, 214, 220) call this again so the page shows the
        // server's state after every change.
        String mode;
        mode = "search_info";
        String[] params = new String[]{Util.userid};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //抓取今日收入
    public void search_income_today(){
        // Sends the same single user-id parameter with a different mode; the reply text is shown
        // by case 204, with an empty reply shown as "0".
        String mode;
        mode = "search_income_today";
        String[] params = new String[]{Util.userid};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //抓取用户余额
    public void search_balance(){
        // The mode string differs from the method name; case 205 shows the reply, using "0" when
        // the reply is empty or "null".
        String mode;
        mode = "sum_balance";
        String[] params = new String[]{Util.userid};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //最近来客
    public void search_visitor(){
        // This query and the next three use the UsersThread_01196 helper instead of
        // UserThread_01192; their replies carry user lists that cases 207 to 210 turn into one
        // avatar each.
        String mode;
        mode = "search_visitor";
        String[] params = new String[]{Util.userid};
        UsersThread_01196 usersThread_01196 = new UsersThread_01196(mode,params,requestHandler);
        Thread thread = new Thread(usersThread_01196.runnable);
        thread.start();
    }

    //谁喜欢我
    public void search_likeme(){
        String mode;
        mode = "search_likeme";
        String[] params = new String[]{Util.userid};
        UsersThread_01196 usersThread_01196 = new UsersThread_01196(mode,params,requestHandler);
        Thread thread = new Thread(usersThread_01196.runnable);
        thread.start();
    }

    //我喜欢谁
    public void search_likew(){
        String mode;
        mode = "search_likew";
        String[] params = new String[]{Util.userid};
        UsersThread_01196 usersThread_01196 = new UsersThread_01196(mode,params,requestHandler);
        Thread thread = new Thread(usersThread_01196.runnable);
        thread.start();
    }

    //互相喜欢
    public void search_other(){
        String mode;
        mode = "search_other";
        String[] params = new String[]{Util.userid};
        UsersThread_01196 usersThread_01196 = new UsersThread_01196(mode,params,requestHandler);
        Thread thread = new Thread(usersThread_01196.runnable);
        thread.start();
    }

    //未接来电数量
    public void miss_call_num(){
        // Uses a third helper, UsersThread_01198C. Its reply is a JSON string that case 110 reads
        // for the count.
        String mode;
        mode = "miss_call_num";
        String[] params = new String[]{Util.userid};
        UsersThread_01198C usersThread_01198C = new UsersThread_01198C(mode,params,requestHandler);
        Thread thread = new Thread(usersThread_01198C.runnable);
        thread.start();
    }

    //调用更新视频价格
    public void update_Vprice(){
        // Sends choosetext as the new video price, so it relies on the video popup having just set
        // that field; the voice popup writes the same field.
        String mode;
        mode = "update_Vprice";
        String[] params = new String[]{Util.userid,choosetext};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //调用更新语音价格
    public void update_Iprice(){
        // Also sends choosetext, the value the voice popup leaves there.
        String mode;
        mode = "update_Iprice";
        String[] params = new String[]{Util.userid,choosetext};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //调用更新消息价格
    public void update_Mprice(){
        // Sends mitem, the message picker's value, not choosetext.
        String mode;
        mode = "update_Mprice";
        String[] params = new String[]{Util.userid,mitem};
        UserThread_01192 userThread_01192 = new UserThread_01192(mode,params,requestHandler);
        Thread thread = new Thread(userThread_01192.runnable);
        thread.start();
    }

    //1.弹出语音价格设置页
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_voice(View parent) {
        // Builds a price picker popup for voice. Confirming either saves the price, shows the
        // over-cap popup, or shows the not-a-goddess popup; the video and message versions follow
        // the same pattern with other lists and caps.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        // Voice prices run from 0 to 50 in steps of 5, eleven entries, and the index passed to add
        // matches each position.
        List<String> data = new ArrayList<>();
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
        // Selection and choosetext are both reset, so confirming without scrolling sends "0" even
        // if an earlier popup left another value.
        pickView.setSelected(0);
        choosetext = "0";
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                choosetext = text;
            }
        });
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker popup is dismissed before any follow-up popup is built, because those
                // methods overwrite the popupWindow field; dismissing afterwards would close the
                // new popup instead.
                popupWindow.dismiss();
                // Non-hosts (Util.iszhubo not "1") can only confirm a price of "0". For them the
                // cap check passes, since 0 is never above a cap, and update_Iprice sends 0.
                if("1".equals(Util.iszhubo) || "0".equals(choosetext)){
                    int maxprice = 0;
                    // Caps grow with total minutes. Example: totle_min 45 gives cap 15, so
                    // choosing 20 opens the voice over-cap popup (type 1) and choosing 15 is sent.
                    // Above 6000 minutes the cap is 50, the top of the list.
                    if(totle_min >= 0 && totle_min <= 30){
                        maxprice = 10;
                    }else if(totle_min > 30 && totle_min <= 60){
                        maxprice = 15;
                    }else if(totle_min > 60 && totle_min <= 180){
                        maxprice = 20;
                    }else if(totle_min > 180 && totle_min <= 600){
                        maxprice = 25;
                    }else if(totle_min > 600 && totle_min <= 1000){
                        maxprice = 30;
                    }else if(totle_min > 1000 && totle_min <= 2000){
                        maxprice = 35;
                    }else if(totle_min > 2000 && totle_min <= 4000){
                        maxprice = 40;
                    }else if(totle_min > 4000 && totle_min <= 6000){
                        maxprice = 45;
                    }else{
                        maxprice = 50;
                    }
                    //调整设定价格
                    if(Integer.parseInt(choosetext) > maxprice)
                        showPopupspWindow_maxprice(voicetext1,1);
                    else
                        update_Iprice();
                }else{
                    //未成为女神
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Dims the activity window to 60% alpha while the picker is open; the dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        // Gives the popup a non-null background, which PopupWindow needs to handle outside touches
        // and the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Centered on the whole window; the parent view only supplies the window token.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Restores full alpha on any dismissal, whether from confirm, cancel, an outside touch or
        // a touch on the popup's root view, and also adds FLAG_DIM_BEHIND to the activity window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // A touch that reaches the popup's root view dismisses it; returning false leaves the
        // event unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                return false;
            }
        });
    }

    //2.弹出视频价格设置页
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_video(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        // Video prices run from 0 to 60 in steps of 5, thirteen entries, two more than the voice
        // list.
        List<String> item = new ArrayList<>();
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
        // Shares choosetext with the voice popup; the reset keeps a value left by that popup from
        // being sent.
        choosetext = "0";
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                choosetext = text;
            }
        });
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Same rule as the voice popup, so non-hosts can only set the video price to 0.
                if("1".equals(Util.iszhubo) || "0".equals(choosetext)){
                    int maxprice = 0;
                    // Video caps are the voice caps plus 10 in every tier. Example: totle_min 700
                    // falls in the 601 to 1000 tier, cap 40, so 45 is refused with over-cap type 0
                    // (video layout) and 40 is sent through update_Vprice.
                    if(totle_min >= 0 && totle_min <= 30){
                        maxprice = 20;
                    }else if(totle_min > 30 && totle_min <= 60){
                        maxprice = 25;
                    }else if(totle_min > 60 && totle_min <= 180){
                        maxprice = 30;
                    }else if(totle_min > 180 && totle_min <= 600){
                        maxprice = 35;
                    }else if(totle_min > 600 && totle_min <= 1000){
                        maxprice = 40;
                    }else if(totle_min > 1000 && totle_min <= 2000){
                        maxprice = 45;
                    }else if(totle_min > 2000 && totle_min <= 4000){
                        maxprice = 50;
                    }else if(totle_min > 4000 && totle_min <= 6000){
                        maxprice = 55;
                    }else{
                        maxprice = 60;
                    }
                    //调整设定价格
                    if(Integer.parseInt(choosetext) > maxprice)
                        showPopupspWindow_maxprice(voicetext1,0);
                    else
                        update_Vprice();
                }else{
                    //未成为女神
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                return false;
            }
        });
    }

    //3.弹出文字价格设置页
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void showPopupspWindow_msg(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow2——01192A：", "弹出框1布局开始");
        // Message prices are whole units from 0 to 5, six entries.
        View layout = inflater.inflate(R.layout.price_tanchuang_01192, null);
        PickView pickView = (PickView) layout.findViewById(R.id.pickview);
        List<String> data = new ArrayList<>();
        data.add(0, "0");
        data.add(1, "1");
        data.add(2, "2");
        data.add(3, "3");
        data.add(4, "4");
        data.add(5, "5");
        pickView.setData(data);
        pickView.setSelected(0);
        // Resets mitem, the field this popup and update_Mprice use; choosetext is left untouched.
        mitem = "0";
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                mitem = text;
            }
        });
        TextView queren = (TextView) layout.findViewById(R.id.confirm);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogDetect.send(LogDetect.DataType.specialType, "mitem： ", mitem);
                popupWindow.dismiss();
                // Same gate as the other two popups, but tested on mitem.
                if("1".equals(Util.iszhubo) || "0".equals(mitem)){
                    int maxprice = 0;
                    // Message caps rise one unit over two tiers at a time. Example: totle_min 250
                    // is in the 181 to 600 tier, cap 2, so 3 opens over-cap type 2 (message
                    // layout) and 2 is sent.
                    if(totle_min >= 0 && totle_min <= 30){
                        maxprice = 1;
                    }else if(totle_min > 30 && totle_min <= 60){
                        maxprice = 1;
                    }else if(totle_min > 60 && totle_min <= 180){
                        maxprice = 1;
                    }else if(totle_min > 180 && totle_min <= 600){
                        maxprice = 2;
                    }else if(totle_min > 600 && totle_min <= 1000){
                        maxprice = 2;
                    }else if(totle_min > 1000 && totle_min <= 2000){
                        maxprice = 3;
                    }else if(totle_min > 2000 && totle_min <= 4000){
                        maxprice = 3;
                    }else if(totle_min > 4000 && totle_min <= 6000){
                        maxprice = 4;
                    }else{
                        maxprice = 5;
                    }
                    if(Integer.parseInt(mitem) > maxprice)
                        showPopupspWindow_maxprice(voicetext1,2);
                    else{
                        update_Mprice();
                    }
                }else{
                    //未成为女神
                    showPopupspWindow_not_set(voicetext1);
                }
            }
        });
        TextView quxiao = (TextView) layout.findViewById(R.id.cancel);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                return false;
            }
        });
    }

    //超过最大值弹框
    public void showPopupspWindow_maxprice(View parent,int type) {
        // Shows why a chosen price was refused. type picks the layout: 0 video, 1 voice, any other
        // value message. The text reports totle_min.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        if(type == 0)
            layout = inflater.inflate(R.layout.videomaxprice, null);
        else if(type == 1)
            layout = inflater.inflate(R.layout.voicemaxprice, null);
        else
            layout = inflater.inflate(R.layout.msgmaxprice, null);
        TextView look = (TextView) layout.findViewById(R.id.kaiqigps);
        TextView maxp = (TextView) layout.findViewById(R.id.maxp);
        // Example: totle_min 45 gives a line reporting 45 minutes and saying that a higher price
        // can't be set.
        maxp.setText("您当前通话时长："+totle_min+"分钟  无法设置更高价格");
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // These notice popups dim to 40% alpha, darker than the 60% of the pickers; dismissal
        // restores 1 the same way.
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

    //提示未成为女神弹框
    public void showPopupspWindow_not_set(View parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tells a non-host that prices can't be set. One button only closes the popup, the other
        // closes it and opens the goddess verification screen.
        View layout = inflater.inflate(R.layout.not_set_price_01198, null);
        TextView look = (TextView)layout.findViewById(R.id.look);
        TextView become_goddess = (TextView)layout.findViewById(R.id.become_goddess);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        become_goddess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed first, then the verification activity is started, using
                // the intent field.
                intent = new Intent();
                intent.setClass(mContext, renzheng_nvshen_01182.class);
                startActivity(intent);
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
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

    //返回数据处理
    private Handler requestHandler = new Handler() {
        // Bound with the no-argument Handler constructor, so messages run on the looper of the
        // thread that built the fragment; the branches touch views, so that must be the main
        // thread. Each msg.what code expects its own obj type, either a list or a raw string.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fills the whole page from the first row of the list; an empty list changes
                // nothing. Price text is set first and then overwritten with the closed text where
                // a switch is off.
                case 206:    //抓取我的页面数据
                    list = (ArrayList<Member_aipeng_01192>) msg.obj;
                    if(!list.isEmpty()){
                        nickname.setText(list.get(0).getNickname());
                        idnum.setText("ID:"+list.get(0).getUser_id());
                        auto.setText(list.get(0).getAuto());
                        // Only a goddess flag of "1" changes anything. It sets the global
                        // Util.isrealname and Util.iszhubo to "1" and shows the missed-call entry;
                        // no branch here sets them back, so the values stay for the process.
                        if("1".equals(list.get(0).getIs_goddess())) {
                            goddes_peugeot.setBackgroundResource(R.mipmap.my_icon_godess_act);
                            becomgg.setVisibility(View.GONE);
                            missed_call.setBackgroundResource(R.mipmap.my_icon_phone);
                            missed_call_text.setText("未接来电");
                            //认证状态查询1
                            Util.isrealname = "1";
                            //是否为主播1
                            Util.iszhubo = "1";
                        }
                        // These calls parse the server strings and throw NumberFormatException on
                        // non-numeric values, which stops the rest of this branch.
                        Integer.parseInt(list.get(0).getTotal_withdrawals());
                        Integer.parseInt(list.get(0).getTotal_revenue());
                        Integer.parseInt(list.get(0).getBalance());
                        Integer.parseInt(list.get(0).getTotal_revenue());
                        Integer.parseInt(list.get(0).getTotal_withdrawals());
                        // Stored for the price popups' cap check; see the examples there.
                        totle_min = list.get(0).getTotle_min();    //累计时长用于判断价格上限
                        balance.setText(""+list.get(0).getBalance());
                        is_nvshen = list.get(0).getIs_goddess().toString();
                        Util.invite_num = list.get(0).getInvite_num();   //获取邀请数量
                        //快捷设置语音价格
                        if("0".equals(list.get(0).getVc_price())){
                            voicetext1.setText("免费");
                        }else{
                            voicetext1.setText(list.get(0).getVc_price()+"呼币/分钟");
                        }
                        //快捷设置视频价格
                        if("0".equals(list.get(0).getV_price())){
                            voicetext2.setText("免费");
                        }else{
                            voicetext2.setText(list.get(0).getV_price()+"呼币/分钟");
                        }
                        //快捷设置消息价格
                        if("0".equals(list.get(0).getChat_price())){
                            voicetext3.setText("免费");
                        }else{
                            voicetext3.setText(list.get(0).getChat_price()+"呼币/条");
                        }
                        // The numeric prices are parsed after the labels are set, so a non-numeric
                        // price still shows its text before the parse throws.
                        voice_price = Integer.parseInt(list.get(0).getVc_price());
                        video_price =  Integer.parseInt(list.get(0).getV_price());
                        chat_price = Integer.parseInt(list.get(0).getChat_price());

                        // "0" means answering is on: the on switch shows and voice becomes 0. Any
                        // other value shows the off switch, replaces the price label with the
                        // closed text and sets voice to 1. The video block below works the same
                        // way.
                        if("0".equals(list.get(0).getIs_voicechat())) {
                            switchbtn1_g.setVisibility(View.VISIBLE);
                            switchbtn1_g_of.setVisibility(View.GONE);
                            voice = 0;
                        }else {
                            switchbtn1_g.setVisibility(View.GONE);
                            switchbtn1_g_of.setVisibility(View.VISIBLE);
                            voicetext1.setText("已关闭接听");
                            voice = 1;
                        }
                        if("0".equals(list.get(0).getIs_videochat())) {
                            switchbtn2_g.setVisibility(View.VISIBLE);
                            switchbtn2_g_of.setVisibility(View.GONE);
                            video = 0;
                        }else {
                            switchbtn2_g.setVisibility(View.GONE);
                            switchbtn2_g_of.setVisibility(View.VISIBLE);
                            voicetext2.setText("已关闭接听");
                            video = 1;
                        }
                        // The message switch also sets the global Util.ismsgvoice and saves it as
                        // "ismsgvoice" with commit, which writes synchronously on this main-thread
                        // handler.
                        if("0".equals(list.get(0).getIs_wordchat())) {
                            switchbtn3_g.setVisibility(View.VISIBLE);
                            switchbtn3_g_of.setVisibility(View.GONE);
                            chat = 0;
                            Util.ismsgvoice = false;
                            share.edit().putBoolean("ismsgvoice",false).commit();
                        }else {
                            switchbtn3_g.setVisibility(View.GONE);
                            switchbtn3_g_of.setVisibility(View.VISIBLE);
                            voicetext3.setText("已关闭通知");
                            chat = 1;
                            Util.ismsgvoice = true;
                            share.edit().putBoolean("ismsgvoice",true).commit();
                        }
                        income_today.setText(list.get(0).getToday_income());
                        // An empty photo URL leaves the current image and Util.headpic as they
                        // were; any other value is stored globally and loaded through Glide with a
                        // circular crop and a black border of width 2.
                        if(!"".equals(list.get(0).getHead_photo())){
                            Util.headpic = list.get(0).getHead_photo();
                            Glide.with(mContext).load(list.get(0).getHead_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .bitmapTransform(new GlideCircleTransform(mContext,2,mContext.getResources().getColor(R.color.black)))
                                    .into(headphoto);//显示图片
                        }
                    }
                    break;
                // Reads the JSON "success" field as the missed-call count. Example: "3" with
                // Util.iszhubo "1" shows the badge with 3; "0", or any count for a non-host, hides
                // it.
                case 110:    //未接来电数量
                    json = (String) msg.obj;//获取的json原始数据
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "未接听数量_____： ", jsonObject.getString("success"));
                        String num = jsonObject.getString("success");
                        // Only JSONException is caught here; a non-numeric count throws from
                        // Integer.parseInt.
                        int sum = Integer.parseInt(num);
                        if(sum > 0 && "1".equals(Util.iszhubo)){
                            //展示未接来电
                            miss_show.setVisibility(View.VISIBLE);
                            miss_num.setText(""+sum);
                        }else{
                            //不展示未接来电
                            miss_show.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Refreshes the page data before reading the reply, so the labels show the
                // server's values whatever the outcome. A "success" of "1" gives the success toast
                // and any other value the busy toast. Cases 213 and 214 do the same.
                case 212:    //价格修改结果
                    search_info();
                    json = (String) msg.obj;//获取的json原始数据
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1"))
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The reply is kept in money_today, the same field case 204 uses, and it arrives
                // as a raw string.
                case 220:    //修改状态
                    money_today = (String) msg.obj;//获取的json原始数据
                    search_info();
                    // Re-enables the switch that onClick disabled before showing the result; the
                    // refresh it starts (search_info) will reset the switch images from the
                    // server.
                    is_onclick();
                    LogDetect.send(LogDetect.DataType.specialType, "状态修改提交结果", money_today);
                    // The reply is a raw string, not JSON. Exactly "0", or "" (no reply), means
                    // failure, and anything else is reported as success.
                    if(money_today.equals("0") || money_today.equals("")){
                        Toast.makeText(mContext, "设置失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast toast = Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                    // Closes the dialog that the switch click opened, on success and on failure
                    // alike.
                    myDialog_01198.dismiss();
                    break;
                // Same handling as case 212, including the refresh before the parse.
                case 213:    //价格修改结果
                    search_info();
                    json = (String) msg.obj;//获取的json原始数据
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1"))
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same handling as cases 212 and 213.
                case 214:    //价格修改结果
                    search_info();
                    json = (String) msg.obj;//获取的json原始数据
                    jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        LogDetect.send(LogDetect.DataType.specialType, "删除成功_____： ", jsonObject.getString("success"));
                        if(jsonObject.getString("success").equals("1"))
                            Toast.makeText(mContext, "设置成功!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mContext, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The raw reply string is shown as today's income; an empty reply shows "0".
                case 204:    //今日收益
                    money_today = (String) msg.obj;//获取的json原始数据
                    LogDetect.send(LogDetect.DataType.specialType, "今日收入总额", "返回数据");
                    if(!money_today.equals("")){
                        income_today.setText(money_today);
                    }else {
                        income_today.setText("0");
                    }
                    break;
                // Besides empty, the literal text "null" is also shown as "0".
                case 205:     //抓取用户余额
                    money = (String) msg.obj;//获取的json原始数据
                    if(!"".equals(money) && !"null".equals(money))
                        balance.setText(money);
                    else
                        balance.setText("0");
                    break;
                // Shows only the first visitor's photo, circle-cropped; an empty list leaves the
                // previous image in place.
                case 207:    //最近来访
                    users = (ArrayList<User_01196>) msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);//显示图片
                    }
                    break;
                // The only list branch with an empty case: with no entries it puts back the
                // unknown-head placeholder, so a stale avatar is cleared.
                case 208:    //谁喜欢我
                    users = (ArrayList<User_01196>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "谁喜欢我list1", users);
                    if(!users.isEmpty()) {
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .bitmapTransform(new CropCircleTransformation(mContext)).into(imageView1);//显示图片
                    }else{
                        imageView1.setImageResource(R.drawable.my_image_unknown_head);
                    }
                    break;
                // Like case 207, an empty list keeps whatever imageView2 showed before.
                case 209:    //我喜欢谁
                    users = (ArrayList<User_01196>) msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .bitmapTransform(new CropCircleTransformation(mContext)).into(imageView2);//显示图片
                    }
                    break;
                // First entry only, into imageView3; an empty list leaves it unchanged.
                case 210:    //一起喜欢
                    users = (ArrayList<User_01196>) msg.obj;
                    if(!users.isEmpty()){
                        Glide.with(mContext).load(users.get(0).getUser_photo()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .bitmapTransform(new CropCircleTransformation(mContext)).into(imageView3);//显示图片
                    }
                    break;
                // Alternative price refresh that reuses the list field from case 206. Labels
                // showing the exact closed text are skipped, so a closed channel keeps its label.
                case 211:    //价格列表
                    list = (ArrayList<Member_aipeng_01192>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "价格list", list);
                    if(!list.isEmpty()){
                        // An exact equals match is used here, while onClick uses contains on the
                        // same texts.
                        if(!voicetext1.getText().toString().equals("已关闭接听")) {
                            v_price = list.get(0).getV_price();
                            if (list.get(0).getVc_price().equals("0"))
                                voicetext1.setText("免费");
                            else
                                voicetext1.setText(list.get(0).getVc_price() + "呼币/分钟");
                        }
                        if(!voicetext2.getText().toString().equals("已关闭接听")) {
                            i_price = list.get(0).getVc_price();
                            if (list.get(0).getV_price().equals("0"))
                                voicetext2.setText("免费");
                            else
                                voicetext2.setText(list.get(0).getV_price() + "呼币/分钟");
                        }
                        if(!voicetext3.getText().toString().equals("已关闭通知")) {
                            m_price = list.get(0).getChat_price();
                            if (list.get(0).getChat_price().equals("0"))
                                voicetext3.setText("免费");
                            else
                                voicetext3.setText(list.get(0).getChat_price() + "呼币/条");
                        }
                    }else{
                        // With no price row, every label that is not closed shows the free text,
                        // the same as a "0" price.
                        if(!voicetext1.getText().toString().equals("已关闭接听"))
                            voicetext1.setText("免费");
                        if(!voicetext2.getText().toString().equals("已关闭接听"))
                            voicetext2.setText("免费");
                        if(!voicetext3.getText().toString().equals("已关闭通知"))
                            voicetext3.setText("免费");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}

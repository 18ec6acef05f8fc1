/*
 * Shows another user's profile page. The target id comes from the launching intent, and the page
 * starts background queries through the UsersThread helpers and direct OkHttp requests. Every
 * helper reply comes back to one Handler, whose switch on msg.what fills in the views and the
 * shared state fields. Those fields hold the gender, prices, follow flag, blacklist flags and
 * contact visibility, and the click handlers read them, so each button acts on whichever replies
 * have already arrived. Message, tip, video and voice clicks check both blacklist directions, then
 * gender, then verification, before they open chat or start a call. All popups share one
 * popupWindow field and dim the window while they are shown.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.getset.saypicts;
import com.beldarex.tuiwo.redirect.resolverA.interface3.AutoScrollViewPager;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.beldarex.tuiwo.redirect.resolverA.interface3.MyGridView;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01201A;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoGukeManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.GukeActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Report_01201B;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_aidou_nvhao_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.promote_page_01192;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Personal_details_01198 extends Activity implements View.OnClickListener{
    private RelativeLayout return_linear;//返回上级页面
    private RelativeLayout more ;//更多
    private ImageView user_photo;//个人头像
    private TextView nickname;//个人昵称
    private ImageView gender;//个人性别
    private RelativeLayout gender_age;//性别和年龄
    private TextView age;//个人年龄
    private TextView uid;//个人id
    private TextView address;//地址
    private ImageView is_attention;//是否已经关注
    private TextView signature;//个性签名
    private TextView video_price;//视频通话价格
    private TextView voice_price;//语音通话价格
    private TextView message_price;//发消息价格
    private RelativeLayout evaluate;//评价布局
    private RelativeLayout connect;//接听布局

    private TextView evaluate_num;//评价数量
    private TextView connect_num;//接听率

    private TextView tip_sum;//打赏总数

    private RelativeLayout contact;//个人联系方式布局
    private RelativeLayout see_phone;//查看手机
    private RelativeLayout see_wechat;//查看微信
    private RelativeLayout see_qq;//查看qq
    private TextView shouji;
    private TextView weixin;
    private TextView qq1;

    private AutoScrollViewPager auto; //轮播相册 图片
    private RelativeLayout carousel_photo;//轮播相册父布局

    private TextView get_tip;//收到礼物 or 送出礼物

    private MyGridView gridView;//礼物展示
    private TextView reward_input;//打赏下方的输入框
    private LinearLayout tip_select;//选择打赏
    private LinearLayout message_select;//选择发信息
    private LinearLayout video_select;//选择视频
    private LinearLayout voice_select;//选择语音

    /**
     * Holds only the popup shown most recently. Every show method assigns a new window here, and
     * every button listener dismisses through this field. A popup must therefore be dismissed
     * before the next one is built, or the later dismiss call would close the new window instead.
     */
    private PopupWindow popupWindow;//弹窗

    /**
     * Built in initData. It is attached to the pager only in case 100, and only when the album
     * string is not empty. Its item clicks go to listener, which opens the large-image viewer.
     */
    private BaseViewPagerAdapter mBaseViewPagerAdapter;//banner滚动相册适配器

    /**
     * Comma-separated album string from the profile reply. The carousel click listener parses it
     * again with subStringList on every tap, so it must hold the latest profile value.
     */
    private String carousel="";
    /**
     * First set from the user_id intent extra, then overwritten in case 100 with the id carried in
     * the profile reply. Every request built after that copies the current value into its params.
     */
    private String others_id="";
    /**
     * Empty until the profile reply arrives. Before then, any comparison with uGender sees two
     * different values, so the same-gender checks let the action through.
     */
    private String others_gender="";
    /**
     * Always a full URL once set, because case 100 adds the image host prefix when the stored path
     * lacks http. It is passed to the chat and call screens.
     */
    private String others_photo="";
    private String others_nickname="";
    /**
     * uId, uGender and uGoddess are copied from Util in onCreate. uGoddess is only ever compared
     * with "1", which marks a verified female account.
     */
    private String uId = "";
    private String uGender = "";
    private String uGoddess = "0";//女神1 路人0
    /**
     * Taken from the balance reply in case 143 and only compared with "4", which blocks starting a
     * call.
     */
    private String is_online = "0";//在线状态
    /**
     * Switched by the follow and unfollow replies (cases 120, 130, 140). It picks both the icon
     * and the label in the more menu.
     */
    private int is_already_attention = 0;//是否已关注  0：没有关注 1：已经关注
    private Intent intent;
    /**
     * Replaced wholesale by case 100. The avatar click reads element 0 and returns early while the
     * list is still empty.
     */
    private ArrayList<User_01198> list = new ArrayList<>();//用户信息
    private ArrayList<User_01198> priceList = new ArrayList<>();//聊天价格
    private ArrayList<User_01198> balanceList = new ArrayList<>();//男号余额status
    /**
     * Rebuilt on each avatar click from the avatar path string; it is not kept in step with the
     * album.
     */
    private List<String> list2 = new ArrayList<>();//切割轮播相册
    /**
     * The string price goes into ZhuboInfo and the int price is compared with the balance. Case
     * 110 assigns both only for a non-male profile with a nonzero price, so a male profile leaves
     * them at 0. For a male profile, any positive balance therefore passes the balance check.
     */
    private String othersVideoPrice = "0";//对方视频价格
    private String othersVoicePrice = "0";//对方语音价格
    private int othersVideo_price = 0;//对方视频价格
    private int othersVoice_price = 0;//对方语音价格
    /**
     * Selects the prompt text in the verification popups: 0 for message, 1 for video, 2 for voice,
     * 3 for tipping.
     */
    private int operate_style = 0;//0发消息 1发视频 2发语音 3赏钱
    /**
     * Copied from the profile in case 100. "0" makes the pay popup's look button show the no-data
     * popup instead of running the paid lookup.
     */
    private String is_public_contact="0";//0不公开 1公开
    /**
     * Integer balance parsed in case 143 and used only for call affordability. balance below is a
     * separate double parsed in case 201 for viewing contact details.
     */
    private int uBanlance = 0;//余额
    /**
     * Set to 0 (video) or 1 (voice) before the balance query. Case 143 reads it when the reply
     * arrives to choose which call to start.
     */
    private int video_voice = 0;//视频语音状态判断
    private DisplayImageOptions options;

    private double balance;//余额
    /**
     * Set by the three contact buttons before myaidou runs. Case 201 reads it to choose which
     * contact was asked for, and it is also sent as the third parameter of look_cost_search.
     */
    private String seeX;//3个查看按钮类型

    /**
     * isblack is the viewer's standing in the other user's list and isblackzi is the other user's
     * standing in the viewer's list. Both use "1" for blocked. The click handlers read isblackzi;
     * the server check inside each click uses its own local copy.
     */
    String isblack="0";//判断自己是否在对方的黑名单 0为否1为是
    String isblackzi="0";//判断对方是否在自己的黑名单 0为否1为是

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView; the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.personal_details_01198);
        //获取控件
        return_linear = (RelativeLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        more = (RelativeLayout) findViewById(R.id.more);
        gender_age = (RelativeLayout) findViewById(R.id.gender_age);
        more.setOnClickListener(this);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        user_photo.setOnClickListener(this);
        nickname = (TextView) findViewById(R.id.nickname);
        gender = (ImageView) findViewById(R.id.gender);
        age = (TextView) findViewById(R.id.age);
        uid = (TextView) findViewById(R.id.uid);
        address = (TextView) findViewById(R.id.address);
        is_attention = (ImageView) findViewById(R.id.is_attention);
        is_attention.setOnClickListener(this);
        signature = (TextView) findViewById(R.id.signature);
        video_price = (TextView) findViewById(R.id.video_price);
        voice_price = (TextView) findViewById(R.id.voice_price);
        message_price = (TextView) findViewById(R.id.message_price);
        evaluate = (RelativeLayout) findViewById(R.id.evaluate);
        connect = (RelativeLayout) findViewById(R.id.connect);
        evaluate_num = (TextView) findViewById(R.id.evaluate_num);
        connect_num = (TextView) findViewById(R.id.connect_num);
        tip_sum = (TextView) findViewById(R.id.tip_sum);
        contact = (RelativeLayout) findViewById(R.id.contact);
        see_phone = (RelativeLayout) findViewById(R.id.see_phone);
        see_phone.setOnClickListener(this);
        see_wechat = (RelativeLayout) findViewById(R.id.see_wechat);
        see_wechat.setOnClickListener(this);
        see_qq = (RelativeLayout) findViewById(R.id.see_qq);
        see_qq.setOnClickListener(this);
        auto = (AutoScrollViewPager) findViewById(R.id.personal_carousel);
        carousel_photo = (RelativeLayout) findViewById(R.id.carousel_photo);
        get_tip = (TextView) findViewById(R.id.get_tip);
        gridView = (MyGridView) findViewById(R.id.gridView);
        reward_input = (TextView) findViewById(R.id.reward_input);
        tip_select = (LinearLayout) findViewById(R.id.tip_select);
        findViewById(R.id.tip).setOnClickListener(this);
        tip_select.setOnClickListener(this);
        message_select = (LinearLayout) findViewById(R.id.message_select);
        message_select.setOnClickListener(this);
        video_select = (LinearLayout) findViewById(R.id.video_select);
        video_select.setOnClickListener(this);
        voice_select = (LinearLayout) findViewById(R.id.voice_select);
        voice_select.setOnClickListener(this);
        shouji = (TextView) findViewById(R.id.shouji);
        weixin = (TextView) findViewById(R.id.weixin);
        qq1 = (TextView) findViewById(R.id.qq1);

        // Any grid cell opens the full gift cabinet for this profile, the same screen the tip
        // button opens; the tapped position is ignored. others_gender is still empty if this is
        // tapped before the profile reply.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Personal_details_01198.this, Liwugui_01162.class);
                intent.putExtra("userid",others_id);
                intent.putExtra("others_gender",others_gender);
                startActivity(intent);
            }
        });

        // others_id must be read here, before the queries below, because each query copies it into
        // its params array when it is called.
        intent = getIntent();
        others_id = intent.getStringExtra("user_id");//获取他人id
        uId = Util.userid;
        uGender = Util.gender;
        uGoddess = Util.iszhubo;
        // A female viewer never sees the contact section, and the tip button becomes a request
        // instead. Case 100 can hide the section later but never shows it again.
        if("女".equals(uGender)){//如果是女的则不显示查看联系方式布局 以及修改文字
            contact.setVisibility(View.GONE);
            reward_input.setText("求赏");
        }else{
            contact.setVisibility(View.VISIBLE);
            reward_input.setText("打赏");
        }
        // The threads start before initData runs. Their replies are handled by the handler on this
        // same UI thread only after onCreate returns, so mBaseViewPagerAdapter already exists when
        // case 100 uses it.
        search_basic_personal_details();//查询用户信息
        initData(); //初始化轮播图片


        search_is_attention();//判断是否已经关注
        search_chat_price_details();//查询发信息 视频 语音价格
        // The visit record's reply is only logged in case 180; nothing on screen depends on it.
        my_visitor();//添加访客记录
        blacklist_searchzi();
    }

    /*
   *男号查看对方联系方式
   */
    private void myaidou(){
        // Always sends the fixed male value with the viewer's id, whatever uGender holds. Case 201
        // is the branch that reads seeX and checks the balance against 520.
        String mode = "myaidou";
        String[] params = {uId,"男"};
        UsersThread_01201A usersThread01201A = new UsersThread_01201A(mode,params,handler);
        Thread thread = new Thread(usersThread01201A.runnable);
        thread.start();
    }

    /*
   *添加访客记录
   */
    private void my_visitor(){
        String mode = "my_visitor";
        String[] params = {uId,others_id};
        // Every query here follows the same pattern: a mode string, a positional params array, and
        // the shared handler. The helper's runnable then runs on a new plain Thread. Replies may
        // arrive in any order relative to one another.
        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread01198A.runnable);
        thread.start();
    }
    /*
   *查询基础信息
   */
    private void search_basic_personal_details(){
        // Only the other user's id is sent; the viewer's id is not needed for the profile itself.
        String mode = "search_basic_personal_details";
        String[] params = {others_id};
        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread01198A.runnable);
        thread.start();
    }
    /*
   *查询余额
   */
    private void search_balance_status(){
        // Called only after the server-side blacklist check passes for video or voice. video_voice
        // must be set before this call, because case 143 reads it when the reply comes back.
        String mode = "search_balance_status";
        String[] params = {uId,others_id};
        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread01198A.runnable);
        thread.start();
    }
    /*
   *查询聊天价格状态
   */
    private void search_chat_price_details(){
        // Called both from onCreate and onResume, so prices shown in case 110 are refreshed after
        // returning from another screen.
        String mode = "search_chat_price_details";
        String[] params = {others_id};
        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread01198A.runnable);
        thread.start();
    }
    /*
   *查询是否已经关注
   */
    private void search_is_attention(){
        // Called at start and on resume; case 120 sets the follow icon and is_already_attention
        // from the reply.
        String mode = "search_is_attention";
        String[] params = {uId,others_id};
        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread01198A.runnable);
        thread.start();
    }

    /*
    查询黑名单状态
     */
    private void blacklist_searchzi() {

        // Uses Util.userid directly, which is the same value onCreate copied into uId. The click
        // handlers test isblackzi first, and it is filled from a status reply in case 20101.
        String mode = "blacklist_searchzi";
        String[] params = {Util.userid, others_id};
        UsersThread_01201B usersThread01201B = new UsersThread_01201B(mode, params, handler);
        Thread thread = new Thread(usersThread01201B.runnable);
        thread.start();
    }

    @Override
    protected void onResume() {
        // Refreshes the blacklist, price and follow state whenever the page comes back to the
        // front. On first launch these three queries run twice, once from onCreate and once here.
        blacklist_searchzi();
        search_chat_price_details();
        search_is_attention();
        super.onResume();
    }

    private void initData() {
        // The adapter is created with the carousel click listener. Items are added later in case
        // 100, and each item is a full image URL string.
        mBaseViewPagerAdapter = new BaseViewPagerAdapter<String>(this, listener) {
            @Override
            public void loadImage(ImageView imageView, int position, String s) {
                // Each page loads its URL into its ImageView through Picasso.
                Picasso.with(Personal_details_01198.this)
                        .load(s)
                        .into(imageView);
            }

            // Left empty, so carousel pages show no caption.
            @Override
            public void setSubTitle(TextView textView, int i, String s) {
            }

        };
    }

    /**
     * 切割几个字符串
     * @param picture_path
     * @return
     */
    private List<String> subStringList(String picture_path){
        List<String> list = new ArrayList<String>();
        //利用split()方法进行字符串分割
        String[] str=picture_path.split(",");
        for(int i=0;i<str.length;i++){
            // An entry counts as already absolute if "http" appears anywhere in it, not only at
            // the start.
            if(str[i].contains("http")){
                list.add(str[i]);
            }else{
                list.add("http://www1.avatar-cdn.example/img/imgheadpic/"+str[i]);
                // Logs the list after each prefixed entry, so a string with three relative paths
                // logs three times.
                LogDetect.send(LogDetect.DataType.specialType, "轮播相册---", list);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_linear://点击返回
                finish();
                break;
            case R.id.more://点击更多
                showPopupspWindow_more(v);
                break;
            case R.id.user_photo://点击头像
                // The avatar viewer needs the profile reply, so a tap before case 100 has filled
                // list does nothing.
                if (list == null || list.size() == 0) {//用户信息尚未加载
                    break;
                }
                ArrayList<saypicts> plist1 = new ArrayList<>();
                // The avatar field may hold several comma-separated paths. All of them become
                // pages in the viewer, and it opens at the first.
                list2 = subStringList(list.get(0).getUser_photo());
                LogDetect.send(LogDetect.DataType.specialType, "list2---------", list2.size());
                for (int j=0;j<list2.size();j++) {
                    saypicts as = new saypicts();
                    if(list2.get(j).contains("http")){
                        as.setPict(list2.get(j));
                    }else{
                        as.setPict("http://www1.avatar-cdn.example/img/imgheadpic/" + list2.get(j));
                    }
                    // Each picture's url is set to its index as text, for example "0", "1", "2"
                    // for three paths.
                    as.setUrl(j+"");
                    plist1.add(as);
                }
                LogDetect.send(LogDetect.DataType.specialType, "list2~~~~---------", list2.get(0));

                imageBrower(0,plist1);
                break;
            case R.id.is_attention://点击关注
                // Follow is refused when both genders match. For example, a male viewer on a male
                // profile gets the toast and no request is sent.
                if(uGender.equals(others_gender)){//阻止对同性关注
                    Toast toast = Toast.makeText(getApplicationContext(), "不能对同性关注!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    // The choice between add and cancel comes only from is_already_attention,
                    // which changes in cases 130 and 140 when the replies arrive. A second tap
                    // before a reply sends the same mode again.
                    if(is_already_attention==0){//如果还没关注
                        String mode = "add_attention";
                        String[] params = {uId,others_id};
                        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
                        Thread thread = new Thread(usersThread01198A.runnable);
                        thread.start();
                    }else{//如果已经关注
                        String mode = "cancel_attention";
                        String[] params = {uId,others_id};
                        UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
                        Thread thread = new Thread(usersThread01198A.runnable);
                        thread.start();
                    }
                }
                break;
            case R.id.see_phone://点击查看手机
                // seeX must be set before myaidou, because the case 201 reply is handled after
                // this click returns and reads it then.
                seeX = "查看手机";
                myaidou();
                break;
            case R.id.see_wechat://点击查看微信
                seeX = "查看微信";
                myaidou();
                break;
            case R.id.see_qq://点击查看qq
                seeX = "查看qq";
                myaidou();
                break;
            case R.id.tip_select://选择打赏礼物
                /*判断双方是否在对方的黑名单中*/
                if (isblackzi.equals("1")){
                    Toast toast = Toast.makeText(getApplicationContext(), "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    // A new client is built for each click. The POST body is empty and all
                    // arguments travel in the query string; payid is the other user and targetid
                    // is the viewer, which asks whether the viewer is on the other user's list.
                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .build();
                    Request request = new Request.Builder()
                            .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + others_id + "&targetid=" + Util.userid)
                            .post(body)
                            .build();
                    final Call call = client.newCall(request);
                    // enqueue runs the request off the UI thread. A failed request is only logged,
                    // so the click then shows nothing.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // onResponse runs on an OkHttp background thread. That is why the
                            // decision below is posted with runOnUiThread before any toast or
                            // activity start.
                            String responseJson = response.body().string();
                            try {

                                JSONObject object = new JSONObject(responseJson);
                                // This local isblack shadows the field of the same name, so the
                                // field is not updated here. If the reply has no status key,
                                // JSONException is printed and nothing is shown.
                                final String isblack = object.getString("status");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /*判断双方是否在对方的黑名单中*/
                                        if (isblack.equals("1")){
                                            Toast toast = Toast.makeText(Personal_details_01198.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else if(uGender.equals(others_gender)&&"男".equals(uGender)){//阻止对同性打赏
                                            Toast toast = Toast.makeText(getApplicationContext(), "不能对同性打赏!", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else if(uGender.equals(others_gender)&&"女".equals(uGender)){//阻止对同性求赏
                                            Toast toast = Toast.makeText(getApplicationContext(), "不能对同性求赏!", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else if("女".equals(uGender)&&!"1".equals(uGoddess)){//如果是路人还没做认证
                                            operate_style = 3;
                                            showPopupspWindow_not_goddes(operate_style,v);
                                        }else{
                                            findViewById(R.id.root);
                                            // The tipping path opens chat with type "0"; the plain
                                            // message path below omits the type extra.
                                            intent = new Intent(Personal_details_01198.this,ChatActivity_KF.class);
                                            intent.putExtra("id", others_id);
                                            intent.putExtra("nickname", others_nickname);
                                            intent.putExtra("photo", others_photo);
                                            intent.putExtra("type", "0");
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                break;
            case R.id.tip://礼物柜
                // Opens the gift cabinet for the other user, passing its gender so that screen can
                // tell received gifts from sent ones.
                Intent intent1 = new Intent(Personal_details_01198.this, Liwugui_01162.class);
                intent1.putExtra("userid",others_id);
                intent1.putExtra("others_gender",others_gender);
                startActivity(intent1);
                break;

            //选择发信息
            case R.id.message_select:

                /*判断双方是否在对方的黑名单中*/
                if (isblackzi.equals("1")){
                    Toast toast = Toast.makeText(getApplicationContext(), "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .build();
                    Request request = new Request.Builder()
                            .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + others_id + "&targetid=" + Util.userid)
                            .post(body)
                            .build();
                    final Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseJson = response.body().string();
                            try {

                                JSONObject object = new JSONObject(responseJson);
                                final String isblack = object.getString("status");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /*判断双方是否在对方的黑名单中*/
                                        if (isblack.equals("1")){
                                            Toast toast = Toast.makeText(Personal_details_01198.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else if(uGender.equals(others_gender)){//阻止对同性发消息
                                            Toast toast = Toast.makeText(getApplicationContext(), "不能对同性发消息!", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else if("女".equals(uGender)&&!"1".equals(uGoddess)){//如果是路人还没做认证
                                            // operate_style is stored before the popup is built so
                                            // the popup shows the message text.
                                            operate_style = 0;
                                            showPopupspWindow_not_goddes(operate_style,v);
                                        }else{
                                            intent = new Intent(Personal_details_01198.this,ChatActivity_KF.class);
                                            intent.putExtra("id", others_id);
                                            intent.putExtra("nickname", others_nickname);
                                            intent.putExtra("photo", others_photo);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                break;

            //选择视频
            case R.id.video_select:
                /*判断双方是否在对方的黑名单中*/
                if (isblackzi.equals("1")){
                    Toast toast = Toast.makeText(getApplicationContext(), "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .build();
                    Request request = new Request.Builder()
                            .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + others_id + "&targetid=" + Util.userid)
                            .post(body)
                            .build();
                    final Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseJson = response.body().string();
                            try {

                                JSONObject object = new JSONObject(responseJson);
                                final String isblack = object.getString("status");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /*判断双方是否在对方的黑名单中*/
                                        if (isblack.equals("1")){
                                            Toast toast = Toast.makeText(Personal_details_01198.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else{
                                            // video_voice is set before search_balance_status so
                                            // that case 143 takes the video path when the reply
                                            // arrives.
                                            video_voice = 0;
                                            search_balance_status();//查询余额
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // This log sits outside the callback, so it runs right after enqueue, before
                    // any reply.
                    LogDetect.send(LogDetect.DataType.specialType, "是不是女神---goddess", uGoddess);

                }

                break;

            //选择语音
            case R.id.voice_select:

                /*判断双方是否在对方的黑名单中*/
                if (isblackzi.equals("1")){
                    Toast toast = Toast.makeText(getApplicationContext(), "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .build();
                    Request request = new Request.Builder()
                            .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + others_id + "&targetid=" + Util.userid)
                            .post(body)
                            .build();
                    final Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String responseJson = response.body().string();
                            try {

                                JSONObject object = new JSONObject(responseJson);
                                final String isblack = object.getString("status");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        /*判断双方是否在对方的黑名单中*/
                                        if (isblack.equals("1")){
                                            Toast toast = Toast.makeText(Personal_details_01198.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }else{
                                            // Same as the video branch, but video_voice 1 sends
                                            // case 143 down the voice path.
                                            video_voice = 1;
                                            search_balance_status();//查询余额
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }

                break;
        }
    }

    //点击查看大图
    protected void imageBrower(int position, ArrayList<saypicts> urls2) {
        // The picture list goes in as the image_urls extra and the starting index as image_index.
        Intent intent = new Intent(Personal_details_01198.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 轮播相册点击监听，打开大图浏览
     */
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener listener = new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<String>() {

        @Override
        public void onItemClick(int position, String url) {
            // The list is rebuilt from carousel on every tap, and the tapped pager position
            // becomes the viewer's starting index.
            ArrayList<saypicts> plist = new ArrayList<>();
            List<String> list1 = subStringList(carousel);
            for (int j=0;j<list1.size();j++) {
                saypicts as = new saypicts();
                if(list1.get(j).contains("http")){
                    as.setPict(list1.get(j));
                }else{
                    as.setPict("http://www1.avatar-cdn.example/img/imgheadpic/" + list1.get(j));
                }
                as.setUrl(j+"");
                plist.add(as);
            }
            imageBrower (position,plist);
        }
    };

    /*
   *提示框---无数据
   */
    public void showPopupspWindow_no(View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_no_01201,null,false);
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);
        // Dismissing runs the dismiss listener below, which restores the window alpha.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // Each popup is full width and wraps its content height; the true argument makes it
        // focusable so its buttons receive input.
        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lowering the activity window's alpha to 0.4 dims the page behind the popup until
        // onDismiss sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A non-null background drawable is what lets a PopupWindow react to outside touches and
        // the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // The anchor view only supplies the window token; placement is centred on screen.
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every popup restores alpha 1 on dismiss. When one popup is dismissed and another
                // shown right after, the new popup sets 0.4 again after this runs.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
   *提示框---显示QQ
   */
    public void showPopupspWindow_show3(View parent,String qq){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_show3_01201,null,false);
        TextView qq2 = (TextView) layout.findViewById(R.id.qq2);
        // The QQ number is shown as given in the reply, with a fixed label in front.
        qq2.setText("QQ："+qq);
        //获取自定义布局文件中的确定按钮
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
   *提示框---显示微信
   */
    public void showPopupspWindow_show2(View parent,String wechatId){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_show2_01201,null,false);
        TextView wechat = (TextView) layout.findViewById(R.id.wechat);
        // Shows the WeChat id from the reply with its label.
        wechat.setText("微信号："+wechatId);
        //获取自定义布局文件中的确定按钮
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
   *提示框---显示手机
   */
    public void showPopupspWindow_show1(View parent,String phoneNumber){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_show1_01201,null,false);
        TextView phone = (TextView) layout.findViewById(R.id.phone);
        // Shows the phone number from the reply with its label.
        phone.setText("手机："+phoneNumber);
        //获取自定义布局文件中的确定按钮
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
  *提示框---服务器异常充值提示框
  */
    public void showPopupspWindow_charge(View parent,String type){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_charge_01201,null,false);
        //确定按钮
        TextView confirm = (TextView) layout.findViewById(R.id.confirm);
        //提示文字
        TextView tt = (TextView) layout.findViewById(R.id.tt);
        //立即充值按钮
        TextView charge = (TextView) layout.findViewById(R.id.charge);
        //赚呼币按钮
        TextView earn = (TextView) layout.findViewById(R.id.earn);
        // The type picks the text and the buttons. The three view types show recharge and earn
        // buttons and hide confirm; the server-error type shows only confirm. Any other type
        // leaves the layout's default text and visibility. The QQ case expects upper-case "查看QQ".
        if("查看手机".equals(type)){
            tt.setText("查看手机需消耗呼币");
            earn.setVisibility(View.VISIBLE);
            charge.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
        }else if("查看微信".equals(type)){
            tt.setText("查看微信需消耗呼币");
            earn.setVisibility(View.VISIBLE);
            charge.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
        }else if("查看QQ".equals(type)){
            tt.setText("查看QQ需消耗呼币");
            earn.setVisibility(View.VISIBLE);
            charge.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
        }else if("服务器异常".equals(type)){
            tt.setText("服务器连接异常！");
            earn.setVisibility(View.GONE);
            charge.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
        }

        // Recharge closes the popup, then opens the wallet screen with style "钱包".
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,my_wallet_01182.class);
                intent.putExtra("style","钱包");
                startActivity(intent);
            }
        });

        // Earn closes the popup and opens the promotion page.
        earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,promote_page_01192.class);
                startActivity(intent);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
    *提示框---查看（手机/微信/qq）需要消耗呼币,左右两键
    */
    public void showPopupspWindow_pay(final View cancelId){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.showpopupspwindow_pay_01201,null,false);
        //获取自定义布局文件中的取消和查看按钮
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        TextView look = (TextView) layout.findViewById(R.id.look);
        // Cancel only closes the popup; no lookup is sent.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // is_public_contact comes from the profile reply. "0" swaps this popup for the
                // no-data popup, so no paid lookup is made.
                if("0".equals(is_public_contact)){//如果不公开自己的联系方式
                    // The current popup is dismissed first because showPopupspWindow_no assigns a
                    // new popupWindow; reversing the order would close the new one.
                    popupWindow.dismiss();
                    showPopupspWindow_no(cancelId);
                }else{
                    popupWindow.dismiss();
                    String mode = "look_cost_search";
                    // The lookup sends viewer id, other id and the seeX label, with the last two
                    // positions left empty.
                    String[] params = {uId,others_id,seeX,"",""};
                    UsersThread_01201A usersThread01201A = new UsersThread_01201A(mode,params,handler);
                    Thread thread = new Thread(usersThread01201A.runnable);
                    thread.start();
                }
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(cancelId, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
    点击更多弹出窗口
     */
    public void showPopupspWindow_more(View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.more_01198,null,false);
        TextView is_already_att = (TextView) layout.findViewById(R.id.is_already_att);
        LinearLayout attentions = (LinearLayout) layout.findViewById(R.id.attentions);
        LinearLayout report = (LinearLayout) layout.findViewById(R.id.report);
        LinearLayout black = (LinearLayout) layout.findViewById(R.id.black);
        TextView is_already_black = (TextView) layout.findViewById(R.id.is_already_black);
        // Both menu labels reflect state at the moment the menu opens. For example, isblackzi "1"
        // shows the remove-from-blacklist label.
        if(is_already_attention==0){
            is_already_att.setText("关注");
        }else{
            is_already_att.setText("取消关注");
        }
        if (isblackzi.equals("0")){
            is_already_black.setText("加入黑名单");
        } else {
            is_already_black.setText("移出黑名单");
        }
        attentions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                // Same add or cancel choice as the follow icon, made after the menu is closed.
                if(is_already_attention==0){//如果还没关注
                    String mode = "add_attention";
                    String[] params = {uId,others_id};
                    UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
                    Thread thread = new Thread(usersThread01198A.runnable);
                    thread.start();
                }else{//如果已经关注
                    String mode = "cancel_attention";
                    String[] params = {uId,others_id};
                    UsersThread_01198A usersThread01198A = new UsersThread_01198A(mode,params,handler);
                    Thread thread = new Thread(usersThread01198A.runnable);
                    thread.start();
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the report screen with the other user's id; the menu closes afterwards.
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,Report_01201B.class);
                intent.putExtra("others_id",others_id);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The same blacklist_add mode is sent whether the label says add or remove. Case
                // 2013 flips isblackzi locally when the reply reports success.
                String mode = "blacklist_add";
                String[] paramsMap = {Util.userid, others_id};
                UsersThread_01201B usersThread01201B = new UsersThread_01201B(mode, paramsMap, handler);
                Thread thread = new Thread(usersThread01201B.runnable);
                thread.start();

                popupWindow.dismiss();
            }
        });

        RelativeLayout cancel = (RelativeLayout) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);

        // The menu slides with the mystyle animation and is anchored to the bottom of the screen.
        popupWindow.setAnimationStyle(R.style.mystyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });

        /**触摸布局时关闭弹窗*/
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on blank parts of the sheet, which no child button consumes, reach this
                // listener and close the menu. Returning false leaves the event unconsumed.
                if (popupWindow.isShowing()) {// 如果窗口正在显示，关闭
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /*
    开启VIP弹窗
     */
    public void showPopupspWindow_vip(View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_vip_01198,null,false);
        TextView look = (TextView) layout.findViewById(R.id.look);
        TextView become_vip = (TextView) layout.findViewById(R.id.become_vip);
        TextView tishi_text = (TextView) layout.findViewById(R.id.tishi_text);
        // Sets the VIP upsell text at runtime, replacing whatever the layout holds.
        tishi_text.setText("亲,您还不是VIP,升级VIP后无限制通话喔(如对方收费,仍需消耗呼币)");
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        become_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP button opens the wallet with style "vip", while the recharge buttons
                // elsewhere pass "钱包".
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,my_wallet_01182.class);
                intent.putExtra("style","vip");
                startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
    余额不足弹窗
     */
    public void showPopupspWindow_no_balance(View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_balance_01198,null,false);
        TextView select_cancel = (TextView) layout.findViewById(R.id.select_cancel);
        TextView select_charge = (TextView) layout.findViewById(R.id.select_charge);
        select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        select_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                // The recharge target depends on the viewer's gender: male goes to the wallet and
                // female to my_aidou_nvhao_01182. Any other value only closes the popup.
                if("男".equals(uGender)){
                    intent = new Intent();
                    intent.setClass(Personal_details_01198.this,my_wallet_01182.class);
                    intent.putExtra("style","钱包");
                    startActivity(intent);
                }else if("女".equals(uGender)){
                    intent = new Intent();
                    intent.setClass(Personal_details_01198.this,my_aidou_nvhao_01182.class);
                    startActivity(intent);
                }
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // Outside touches close this popup as well as its buttons.
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
   *弹出窗口---路人提示框
   */
    public void showPopupspWindow_not_goddes1(int operate_style,View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_goddes_01198,null,false);
        RelativeLayout see_see = (RelativeLayout) layout.findViewById(R.id.see_see);
        RelativeLayout become_goddes = (RelativeLayout) layout.findViewById(R.id.become_goddes);
        TextView info = (TextView) layout.findViewById(R.id.info);
        // operate_style picks the message text: 0 message, 1 video, 2 voice, 3 tipping. Any other
        // value keeps the layout's text.
        if(operate_style==0){
            info.setText("您还没有通过实名认证,认证通过后可无限发消息");
        }else if(operate_style==1){
            info.setText("您还没有通过实名认证,认证通过后可无限发送视频通话");
        }else if(operate_style==2){
            info.setText("您还没有通过实名认证,认证通过后可无限发送语音通话");
        }else if(operate_style==3){
            info.setText("您还没有通过实名认证,认证通过后可无限求赏");
        }
        see_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // Both verification popups send the user to the verification screen from their second
        // button.
        become_goddes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,renzheng_nvshen_01182.class);
                startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /*
   *弹出窗口---未认证状态下的提示框
   */
    public void showPopupspWindow_not_goddes(int operate_style,View parent){
        //获取自定义布局文件的视图
        View layout = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.not_set_price_01198,null,false);
        TextView look = (TextView) layout.findViewById(R.id.look);
        TextView become_goddess = (TextView) layout.findViewById(R.id.become_goddess);
        TextView info = (TextView) layout.findViewById(R.id.tishi_context);
        // Same text table as showPopupspWindow_not_goddes1, but this one writes into the
        // not_set_price layout's tishi_context view.
        if(operate_style==0){
            info.setText("您还没有通过实名认证,认证通过后可无限发消息");
        }else if(operate_style==1){
            info.setText("您还没有通过实名认证,认证通过后可无限发送视频通话");
        }else if(operate_style==2){
            info.setText("您还没有通过实名认证,认证通过后可无限发送语音通话");
        }else if(operate_style==3){
            info.setText("您还没有通过实名认证,认证通过后可无限求赏");
        }
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        become_goddess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                intent = new Intent();
                intent.setClass(Personal_details_01198.this,renzheng_nvshen_01182.class);
                startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);            //添加flag
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Built in a field initializer while the activity is constructed on the UI thread, so
     * handleMessage runs on that thread. Every helper thread started here is given this handler,
     * and msg.what picks the branch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100://用户信息
                    // The field list is replaced before the null check, so a null reply clears any
                    // profile already held and the avatar click returns early.
                    list = (ArrayList<User_01198>)msg.obj;
                    LogDetect.send("用户信息---Handler", list);
                    if(list != null && list.size()!=0){

                        carousel = list.get(0).getPersonal_album();//轮播相册
                        // An empty album shows a fixed background. Otherwise the adapter is
                        // attached and filled with the absolute URLs from subStringList.
                        if("".equals(carousel)){//如果为空设置默认图片
                            carousel_photo.setBackgroundResource(R.mipmap.guide_zl);
                        }else{//不为空轮播相册
                            auto.setAdapter(mBaseViewPagerAdapter);
                            mBaseViewPagerAdapter.add(subStringList(carousel));
                        }

                        //头像显示
                        if(list.get(0).getUser_photo().contains("http")){
                            ImageLoader.getInstance().displayImage(list.get(0).getUser_photo(), user_photo, options);
                            others_photo = list.get(0).getUser_photo();
                        }else{
                            ImageLoader.getInstance().displayImage("http://www1.avatar-cdn.example/img/imgheadpic/"+list.get(0).getUser_photo(), user_photo, options);
                            others_photo = "http://www1.avatar-cdn.example/img/imgheadpic/"+list.get(0).getUser_photo();
                        }
                        // The id from the reply replaces the intent value, and the gift and
                        // gift_record queries below use it.
                        others_id = list.get(0).getId();
                        nickname.setText(list.get(0).getNickname());
                        others_nickname = list.get(0).getNickname();
                        others_gender = list.get(0).getGender();
                        boolean sendGift;
                        // A female profile shows the evaluation and answer-rate rows and is
                        // labelled with gifts received, so sendGift is false. Every other value
                        // gets the male styling, hides those rows and sets sendGift true.
                        if("女".equals(list.get(0).getGender())){
                            gender.setBackgroundResource(R.mipmap.icon_female);
                            evaluate.setVisibility(View.VISIBLE);
                            connect.setVisibility(View.VISIBLE);
                            get_tip.setText("收到礼物");
                            sendGift = false;
                        }else{
                            gender.setBackgroundResource(R.mipmap.icon_male);
                            evaluate.setVisibility(View.GONE);
                            connect.setVisibility(View.GONE);
                            get_tip.setText("送出礼物");
                            gender_age.setBackgroundResource(R.drawable.boyfangjiao_01198);
                            sendGift = true;
                        }
                        LogDetect.send("01205", "what = 100  GiftPannelManager_01205.SearchUserGiftCount called" );
                        // Passes the handler along; case 11 parses a count reply into tip_sum.
                        GiftPannelManager_01205.SearchUserGiftCount(others_id,sendGift, handler);

                        age.setText(list.get(0).getAge());
                        uid.setText(list.get(0).getUser_id());
                        address.setText(list.get(0).getAddress());
                        // An empty signature gets a fixed placeholder text.
                        if(list.get(0).getSignature().isEmpty()){
                            signature.setText("本宝宝暂时没想到个性签名！~");
                        }
                        else{
                            signature.setText(list.get(0).getSignature());
                        }
                        // The contact section is hidden only when phone, WeChat and QQ are all
                        // empty strings; a single non-empty field keeps it visible.
                        if("".equals(list.get(0).getPhone())&&"".equals(list.get(0).getWechat())&&"".equals(list.get(0).getQq())){//如果联系方式都为空隐藏联系方式布局
                            contact.setVisibility(View.GONE);
                        }
                        //是否公开联系方式 1：公开 0不公开
                        is_public_contact = list.get(0).getIs_public_contact();

                        LogDetect.send(LogDetect.DataType.specialType, "是否公开个人联系方式：1公开0不公开---is_public_contact", is_public_contact);
                        String gender;
                        // Gender is sent as a code: "男" gives "0" and every other value gives "1".
                        // This local shadows the gender ImageView field.
                        if(others_gender.equals("男")){
                            gender = "0";
                        }else{
                            gender = "1";
                        }
                        String mode = "gift_record";
                        // The gift record query sends "1", the profile id and the gender code.
                        // Case 10 filters a gift list for the grid.
                        String[] params = {"1",others_id,gender};
                        UsersThread_01196 usersThread01196 = new UsersThread_01196(mode,params,handler);
                        Thread thread = new Thread(usersThread01196.runnable);
                        thread.start();
                    }
                    break;
                case 110://聊天价格信息

                    // An empty or null price reply shows every price as free and hides the
                    // evaluation and answer-rate rows, even for a female profile.
                    priceList = (ArrayList<User_01198>)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "用户信息---Handler", priceList);
                    if(priceList == null || priceList.size()==0){
                        video_price.setText("免费");
                        voice_price.setText("免费");
                        message_price.setText("免费");
                        evaluate.setVisibility(View.GONE);
                        connect.setVisibility(View.GONE);
                    } else {
                        // A price of "0" shows free and resets both stored video prices.
                        if("0".equals(priceList.get(0).getVideochat_price())){//如果视频价格为0则显示免费
                            video_price.setText("免费");
                            othersVideoPrice = "0";
                            othersVideo_price = 0;
                        }else{
                            // A male profile always shows free, and the stored prices stay as they
                            // were, normally 0.
                            if("男".equals(others_gender)){//如果是男号的话设置为免费
                                video_price.setText("免费");
                            }else{
                                video_price.setText(priceList.get(0).getVideochat_price()+"呼币/分钟");
                                othersVideoPrice = priceList.get(0).getVideochat_price();
                                // The string price is parsed to int for the balance comparison in
                                // case 143; for example "30" gives 30.
                                othersVideo_price = Integer.parseInt(othersVideoPrice);
                            }
                        }
                        if("0".equals(priceList.get(0).getVoice_price())){//如果语音价格为0则显示免费
                            voice_price.setText("免费");
                            othersVoicePrice = "0";
                            othersVoice_price = 0;
                        }else{
                            if("男".equals(others_gender)){//如果是男号的话设置为免费
                                voice_price.setText("免费");
                            }else{
                                voice_price.setText(priceList.get(0).getVoice_price()+"呼币/分钟");
                                othersVoicePrice = priceList.get(0).getVoice_price();
                                othersVoice_price = Integer.parseInt(othersVoicePrice);
                            }
                        }
                        // The message price is only displayed; no field stores it.
                        if("0".equals(priceList.get(0).getWordchat_price())){//如果消息价格为0则显示免费
                            message_price.setText("免费");
                        }else{
                            if("男".equals(others_gender)){//如果是男号的话设置为免费
                                message_price.setText("免费");
                            }else{
                                message_price.setText(priceList.get(0).getWordchat_price()+"呼币/条");
                            }
                        }
                        // The evaluation count and answer rate are copied as text into their rows.
                        evaluate_num.setText(priceList.get(0).getEvaluate_num());
                        connect_num.setText(priceList.get(0).getAnswer_rate());
                    }
                    break;
                case 120://是否关注---Handler
                    String responseFollow = (String)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "是否已关注---Handler", responseFollow);
                    // Any reply text containing the character 1 counts as followed. The follow_nor
                    // icon marks the followed state and follow_act the unfollowed one.
                    if(responseFollow.contains("1")){
                        is_attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        is_already_attention = 1;
                    }else{
                        is_attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                        is_already_attention = 0;
                    }
                    break;
                case 130://关注Handler
                    String addFollow = (String)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "关注---Handler", addFollow);
                    // A successful follow sets the flag and icon together; a failed one only shows
                    // a toast and leaves both unchanged.
                    if(addFollow.contains("1")){
                        is_already_attention = 1;
                        is_attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        Toast toast = Toast.makeText(getApplicationContext(), "关注成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(), "关注失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case 140://取消关注Handler
                    String cancleFollow = (String)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "取消关注---Handler", cancleFollow);
                    // A successful unfollow clears the flag and restores the unfollowed icon; a
                    // failure leaves state unchanged.
                    if(cancleFollow.contains("1")){
                        is_already_attention = 0;
                        Toast toast = Toast.makeText(getApplicationContext(), "取消关注成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        is_attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(), "取消关注失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case 143://男号呼币余额---Handler
                    // The balance and online status are read only when the list is non-empty; an
                    // empty reply does nothing, so the tap has no visible result.
                    balanceList = (ArrayList<User_01198>)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---Handler", list);
                    if(balanceList != null && balanceList.size()!=0){
                        uBanlance = Integer.parseInt(balanceList.get(0).getBalance());//余额
                        LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---balance", balance);
                        is_online = balanceList.get(0).getIs_online();//视频语音在线状态
                        // The constellation field's value is read as the other side's block flag,
                        // and only the video path checks it.
                        String isb = balanceList.get(0).getConstellation();
                        LogDetect.send(LogDetect.DataType.specialType, "is_online---状态", is_online);
                        // Video path order: same gender toast, then unverified female popup with
                        // style 1, then verified female straight to chat, then male viewers
                        // through the balance and call-state checks.
                        if(video_voice==0){//打开视频
                            if(uGender.equals(others_gender)){//阻止对同性发视频
                                Toast toast = Toast.makeText(getApplicationContext(), "不能对同性发视频!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }else if("女".equals(uGender)&&!"1".equals(uGoddess)){//如果是路人还没做认证
                                operate_style = 1;
                                showPopupspWindow_not_goddes(operate_style,return_linear);
                            }else if("女".equals(uGender)&&"1".equals(uGoddess)){//如果是女神
                                intent = new Intent();
                                intent.setClass(Personal_details_01198.this,ChatActivity_KF.class);
                                intent.putExtra("id", others_id);
                                intent.putExtra("nickname", others_nickname);
                                intent.putExtra("photo", others_photo);
                                startActivity(intent);
                            }else if("男".equals(uGender)){
                                // The balance must be strictly greater than the per-minute price.
                                // A balance of 30 against a price of 30 opens the no-balance
                                // popup, while 31 passes.
                                if(uBanlance>othersVideo_price){//余额充足
                                    // "4" in is_online stops the call with a busy toast before the
                                    // block flag is checked.
                                    if("4".equals(is_online)){//如果是通话状态
                                        Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    else if("1".equals(isb)) {//如果已被对方拉黑
                                        Toast toast = Toast.makeText(getApplicationContext(), "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    else{
                                        LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1视频-----------");
                                        // The room name is the current time in milliseconds as
                                        // text, giving each call attempt its own name.
                                        String roomName = new Date().getTime() + "";
                                        // The video call passes the video price string. The voice
                                        // call below passes 2 instead of 1 in the sixth argument
                                        // and the voice price.
                                        GukeActivity.startCallZhubo(Personal_details_01198.this,  new ZhuboInfo(others_id, others_nickname,others_photo,roomName,1,1, othersVideoPrice),
                                                new VideoGukeManager(Personal_details_01198.this));
                                    }
                                }else{
                                    showPopupspWindow_no_balance(return_linear);
                                }
                            }

                        }else{//打开语音
                            // The voice path follows the video order, with style 2 for the popup
                            // and the voice price for affordability. Before starting, it checks
                            // only the call state.
                            if(uGender.equals(others_gender)){//阻止对同性发起通话
                                Toast toast = Toast.makeText(getApplicationContext(), "不能对同性发语音!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }else if("女".equals(uGender)&&!"1".equals(uGoddess)){//如果是路人还没做认证
                                operate_style = 2;
                                showPopupspWindow_not_goddes(operate_style,return_linear);
                            }else if("女".equals(uGender)&&"1".equals(uGoddess)){//如果是女神
                                intent = new Intent();
                                intent.setClass(Personal_details_01198.this,ChatActivity_KF.class);
                                intent.putExtra("id", others_id);
                                intent.putExtra("nickname", others_nickname);
                                intent.putExtra("photo", others_photo);
                                startActivity(intent);
                            }else if("男".equals(uGender)){
                                if(uBanlance>othersVoice_price){//余额充足
                                    if("4".equals(is_online)){//如果是通话状态
                                        Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    else{
                                        LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1语音-----------");
                                        String roomName = new Date().getTime() + "";
                                        GukeActivity.startCallZhubo(Personal_details_01198.this,  new ZhuboInfo(others_id, others_nickname,others_photo,roomName,1,2, othersVoicePrice),
                                                new VideoGukeManager(Personal_details_01198.this));
                                    }
                                }else{
                                    showPopupspWindow_no_balance(return_linear);
                                }
                            }

                        }

                    }
                    break;
                case 180://添加访客记录
                    // The visit record reply only decides which log line is written.
                    String afterAddVisitor = (String)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "添加访客记录---Handler", afterAddVisitor);
                    if(afterAddVisitor.contains("1")){
                        LogDetect.send(LogDetect.DataType.specialType, "添加访客记录---Handler", "成功");
                    }else{
                        LogDetect.send(LogDetect.DataType.specialType, "添加访客记录---Handler", "失败");
                    }
                    break;
                case 201: {//局部list, 字段list是用户资料 男号呼币余额---Handler
                    // This local list shadows the profile field, so the profile data stays
                    // untouched.
                    ArrayList<User_01198> list = (ArrayList<User_01198>)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额---Handler", list);
                    if(list == null || list.size()==0){
                        // An empty reply sets balance to 0 and shows the server-error popup
                        // anchored on the WeChat button.
                        balance = 0.00;
                        showPopupspWindow_charge(see_wechat,"服务器异常");
                    } else {
                        balance = Double.parseDouble(list.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额---balance", balance);
                        if("查看手机".equals(seeX)){
                            // The check runs only while the label still shows its prompt text,
                            // which case 2011 restores when a field is empty. Until then the tap
                            // does nothing further.
                            if("查看手机".equals(shouji.getText())){
                                // With a balance of 519.5 the recharge popup opens; at 520 or more
                                // the pay popup asks for confirmation.
                                if(balance<520){//如果余额小于520
                                    showPopupspWindow_charge(see_phone,"查看手机");
                                }else{
                                    seeX = "查看手机";
                                    showPopupspWindow_pay(see_phone);
                                }
                            }

                        }else if("查看微信".equals(seeX)){
                            if("查看微信".equals(weixin.getText())){
                                if(balance<520){//如果余额小于520
                                    showPopupspWindow_charge(see_wechat,"查看微信");
                                }else{
                                    seeX = "查看微信";
                                    showPopupspWindow_pay(see_wechat);
                                }
                            }

                        }else if("查看qq".equals(seeX)){
                            // The QQ branch matches seeX in lower case but compares the label and
                            // popup type in upper case.
                            if("查看QQ".equals(qq1.getText())){
                                if(balance<520){//如果余额小于520
                                    showPopupspWindow_charge(see_qq,"查看QQ");
                                }else{
                                    seeX = "查看qq";
                                    showPopupspWindow_pay(see_qq);
                                }
                            }

                        }
                    }
                    } break;
                case 2011: {//局部list 查看女号信息
                    ArrayList<User_01198> list = (ArrayList<User_01198>)msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "查看女号信息---Handler", list);
                    // Contacts are shown only for a non-empty reply whose balance field is not
                    // "0".
                    if(list != null && list.size()!=0 && !list.get(0).getBalance().equals("0")){
                        // Each non-empty contact opens its own popup. Each popup replaces
                        // popupWindow, so with several filled fields only the last is reachable
                        // through the field. An empty field resets its label to the prompt text
                        // instead.
                        if("".equals(list.get(0).getPhone())){
                            shouji.setText("查看手机");
                        }else{
                            String phone = list.get(0).getPhone();//手机
                            showPopupspWindow_show1(see_phone,phone);
                        }
                        if("".equals(list.get(0).getWechat())){
                            weixin.setText("查看微信");
                        }else{
                            String wechat = list.get(0).getWechat();//微信
                            showPopupspWindow_show2(see_wechat,wechat);
                        }
                        if("".equals(list.get(0).getQq())){
                            qq1.setText("查看QQ");
                        }else{
                            String qq = list.get(0).getQq();//qq
                            showPopupspWindow_show3(see_qq,qq);
                        }
                    }
                    } break;
                case 20100://判断自己是否在对方黑名单中
                    String blacklist_searchzi_json = (String) msg.obj;
                    JSONObject object_blacklist_searchzi = null;
                    try {
                        // If parsing fails, isblack keeps its previous value, "0" at start.
                        object_blacklist_searchzi = new JSONObject(blacklist_searchzi_json);
                        isblack = object_blacklist_searchzi.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 20101://判断对方是否在自己黑名单中
                    String blacklist_searchzi = (String) msg.obj;
                    JSONObject object_blacklist_searchzi1 = null;
                    try {
                        // If parsing fails, isblackzi keeps its previous value. The click handlers
                        // then treat the other user as not blocked unless an earlier reply said
                        // "1".
                        object_blacklist_searchzi1 = new JSONObject(blacklist_searchzi);
                        isblackzi = object_blacklist_searchzi1.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2013:/*拉黑*/
                    String jsonText = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        LogDetect.send(LogDetect.DataType.specialType, "jsonObject：", jsonObject);
                        String success = jsonObject.getString("success");
                        // Because add and remove share one mode, success flips the local flag: "0"
                        // becomes "1" and "1" becomes "0". The next menu label follows from that.
                        if ("1".equals(success)) {
                            if (isblackzi.equals("1")){
                                isblackzi = "0";
                            } else {
                                isblackzi = "1";
                            }
                            ToastUtil.showToast(Personal_details_01198.this, "操作成功");
                        } else {
                            ToastUtil.showToast(Personal_details_01198.this, "操作失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 11://礼物数量返回字符串
                    try {
                        // The count is shown in brackets; for example 7 becomes "(7)". A parse
                        // failure leaves the previous text.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        LogDetect.send("01205", "gift_count反馈字符串：" + jsonObject);
                        int count = jsonObject.getInt("count");
                        tip_sum.setText("(" + count + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogDetect.send("01205", "EXCEPTION 解析json字符串出错！" + msg.obj);
                    }
                    break;
                case 10://礼物向服务器请求后数组解析，不解析0数量礼物
                    ArrayList<Gift_01162> allGifts = (ArrayList<Gift_01162>)msg.obj;
                    ArrayList<Gift_01162> giftList = new ArrayList<>();
                    // Gifts whose count text is "0" are skipped. For example, counts "0", "3" and
                    // "1" leave two gifts in the grid.
                    for (int i = 0; i < allGifts.size(); i++) {
                        if(!allGifts.get(i).getGift_num().equals("0")){
                            giftList.add(allGifts.get(i));
                        }
                    }
                    // A new adapter is created for each reply and replaces whatever the grid
                    // showed before.
                    LiwuguiAdapter_01066 adap = new LiwuguiAdapter_01066(giftList,Personal_details_01198.this);
                    gridView.setAdapter(adap);
                    break;
            }
        }
    };
}

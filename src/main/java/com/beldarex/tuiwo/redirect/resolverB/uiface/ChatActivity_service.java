/*
 * Runs a one-to-one chat screen with a single peer. It loads stored messages from ChatMsgDao into
 * a pull-to-refresh list and sends text, voice, photo and video messages through ChatModelImpl,
 * but only after a chain of gates: the local blacklist label, a server blacklist query, the user's
 * gender, the iszhubo and vip flags, and a balance query. Background queries run on
 * UsersThread_01201B threads and report to mHandler, while OkHttp callbacks switch to the UI
 * thread with runOnUiThread. The state field records which action the user started and is read
 * later by those asynchronous replies, so each action must set it before it sends its request.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.SXUploadFileTask_01066;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoGukeManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.GukeActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.IMModel.IMModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.core.Utils;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view.DropdownListView;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.AudioRecoderUtils;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.ChatAdapter_service;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.ExpressionUtil;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.FaceVPAdapter;
import com.beldarex.tuiwo.redirect.resolverB.openfire.uiface.ImgPageActivity;
import com.beldarex.tuiwo.redirect.resolverB.util.FileUploadListener;
import com.beldarex.tuiwo.redirect.resolverB.util.GetPlayInfoResponse;
import com.beldarex.tuiwo.redirect.resolverB.util.PermissionListener;
import com.beldarex.tuiwo.redirect.resolverB.util.PermissionManager;
import com.beldarex.tuiwo.redirect.resolverB.util.VODUploadManager;
import com.beldarex.tuiwo.redirect.resolverB.util.VideoPlayInfoManager;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ChatActivity_service extends Activity implements View.OnClickListener, DropdownListView.OnRefreshListenerHeader {

    private LinearLayout back;
    private TextView tv_title;

    private SimpleDateFormat sd;
    /**
     * Gives camera snapshots a file name of the form yyyy-MM-dd-HH-mm-ss plus ".jpg". The pattern
     * uses dashes only, with no spaces or colons, so the formatted time can be used directly as a
     * file name on external storage.
     */
    private SimpleDateFormat sdName;

    private EditText input;
    private TextView send;
    private DropdownListView mListView;
    /**
     * Backing list shared with mLvAdapter. onRefresh prepends older pages to it and MsgReciver
     * appends new messages, and initData replaces it entirely. The pos1, pos2 and pos3 indexes
     * received from the adapter refer into this list, so they are only valid until the next
     * replacement.
     */
    private List<Msg> listMsg;
    /**
     * Number of messages currently held in listMsg, passed to ChatMsgDao.queryMsg as the paging
     * offset. initData, onRefresh and MsgReciver each reset it to listMsg.size(), so the next
     * pull-to-refresh asks for messages older than everything already shown.
     */
    private int offset;

    private ChatAdapter_service mLvAdapter;
    private ChatMsgDao msgDao;

    /**
     * Despite its name, this holds the MsgReciver that appends single incoming messages, not a
     * MsgOperReciver. It is registered in onCreate for the new-message notice action and
     * unregistered in onDestroy together with the other two receivers.
     */
    private MsgReciver msgOperReciver1;

    private LinearLayout tv_pic, tv_camera;
    private TextView tv_voc, tv_voc1;
    private LinearLayout bottom;

    private ImageView share;
    private String userId;
    private String username;
    private String headpicture;
    private String iGender;
    /**
     * Id of the peer, taken from the "id" extra. Every request and DAO query uses it, and
     * MsgReciver drops any broadcast message whose sender and receiver both differ from it.
     */
    private String targetId;
    private String name;
    private String logo;
    /**
     * Price strings for text, video and voice chat with this peer. They stay null until mHandler
     * case 201 fills them, and are set to "0" when that reply has no rows. The balance checks read
     * them with Integer.parseInt.
     */
    private String wordchat_price;
    private String videochat_price;
    private String voicechat_price;

    private LinearLayout l1;
    private Chronometer yy_js;
    private TextView yy_tips;

    /**
     * Y coordinates of the hold-to-talk touch at press (y1) and release (y2). Screen Y shrinks as
     * the finger moves up, so y1 - y2 above 50 pixels means an upward swipe, and that swipe
     * cancels the recording.
     */
    private float y1 = 0, y2 = 0;
    private TextView shuohua;
    private RelativeLayout chat_main;

    /**
     * timer drives the per-second countdown shown on yuyin (message 70), and timer1 does the same
     * for yuyin1 (message 80). Each is cancelled and set to null when its countdown ends, and
     * cases 50 and 60 create a fresh one when needed. onDestroy cancels whichever is still
     * non-null.
     */
    private Timer timer = new Timer(), timer1 = new Timer();
    private TimerTask task, task1;
    /**
     * Total length in seconds of the clip whose countdown is running. It is set from msg.obj in
     * case 50 (Timing) and case 60 (Timing1), and reset to 0 once the counter reaches it.
     */
    private int Timing, Timing1;
    /**
     * Seconds counted so far for the two countdowns. Cases 70 and 80 post-increment them on each
     * tick and reset them to 0 when they equal Timing or Timing1.
     */
    private int sj = 0, jishu = 0;
    /**
     * A run of Timing+1 (or Timing1+1) spaces built in cases 50 and 60. It is appended after the
     * seconds text on yuyin and placed before it on yuyin1, so the label width grows with the clip
     * length.
     */
    private StringBuffer st, st1;
    /**
     * initData's item listener assigns the clicked view to both fields, so they normally point at
     * the same TextView. Cases 0-2 draw on the right side of yuyin, and cases 3-5 draw on the left
     * side of yuyin1.
     */
    private TextView yuyin, yuyin1;//yuyin1为聊天文本语音中虚拟显示的语音文本

    private TextView shuru;
    /**
     * Holds the last row list received by cases 201 and 2015. Only element 0 is ever read.
     */
    private List<Member_01201> list = new ArrayList<Member_01201>();
    /**
     * Read later by choose(), by mHandler case 2016 and by showPopupspWindow_vip. Values 5 and 6
     * are set only by the two invitation buttons.
     */
    private int state = 0;//0：文本信息；1：语音信息；2：上传照片；3：拍照；4：视频；5：视频邀请；6：语音邀请

    private ImageView image_face;
    private LinearLayout chat_face_container;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    private LayoutInflater inflater;


    private PopupWindow popupWindow;
    private NumberPicker numberPicker1;

    private MsgOperReciver msgOperReciver;
    private SessionDao sessionDao;

    private ChatModelImpl chatModel;
    private LinearLayout gift;

    /**
     * Both labels start as "", so until the queries started in onCreate are answered, the
     * more-menu shows empty items. Clicking those items does nothing, because its click handlers
     * match only the exact label texts.
     */
    private String attention = "";   //关注按钮显示
    private String black = "";   //移入黑名单按钮显示

    private MyReceiver_Home receiver;

    /**
     * Layout of each emoji page: 6 columns by 4 rows. ExpressionUtil turns the face count into a
     * page count with these values, and each page view is built with the same grid.
     */
    private int columns = 6;
    private int rows = 4;
    private List<View> views = new ArrayList<View>();

    /**
     * First holds the local gallery path returned by upimg. sxmHandler then overwrites it with the
     * name reported after an upload, and that name is put into the image URL.
     */
    private String photoFile;
    /**
     * Absolute path of the JPEG written from the camera thumbnail in onActivityResult. It is
     * uploaded when state is 3.
     */
    private String cameraFile;
    private Uri photoUri;

    private ArrayList<Member_01201> list3 = new ArrayList<Member_01201>();

    /**
     * Price text picked in the photo or video picker: "免费" or a number string such as "20". It is
     * sent along with image and video messages.
     */
    private String photo_charge;
    private int video_voice = 0;
    /**
     * Online flag from the call replies (cases 2017-2020). The value "4" makes those cases show a
     * busy toast instead of starting the call.
     */
    private String is_online = "0";
    /**
     * Selects the prompt text in showPopupspWindow_not_goddes, from 0 to 6. choose() maps state to
     * it: 0 to 0, 1 to 4, 2 or 3 to 5, and 4 to 6. The invitation buttons use 1 and 2.
     */
    private int operate_style = 0;
    /**
     * List indexes received from the adapter through mHandler. pos1 comes from 2000 and is used by
     * 2019, pos2 comes from 2001 and is used by 2020, and pos3 comes from 3001/4000/4001 and is
     * used by the gift and pay popups.
     */
    private int pos1 = 0;
    private int pos2 = 0;
    private int pos3 = 0;
    /**
     * Coin balance parsed from the latest balance reply. It is compared with the relevant price
     * string before a message is paid for or a call is started.
     */
    private int balance = 0;
    private LinearLayout videoInvitation;
    private LinearLayout voiceInvitation;
    private TextView cost;
    private List<String> staticFacesList;

    /**
     * Speech-bubble frames for voice playback animation. onCreate gives each one 50x50 bounds,
     * which setCompoundDrawables requires because it does not size drawables itself.
     */
    private Drawable fs_up;
    private Drawable fs_up1;
    private Drawable fs_up2;
    private Drawable js_up, js_up1, js_up2;
    private AnimationDrawable animationDrawable_left, animationDrawable_right;

    /**
     * Filled by startUpdateVideoFile's success callback. The video message content is built from
     * them: video_id alone in choose(), and video_id + "$$" + cover_Url in case 2016 and the
     * upload callback.
     */
    private String video_id = "";
    private String cover_Url = "";
    private String video_time = "";
    /**
     * "type" extra. When it is non-null, onCreate clicks the gift button once, so the screen opens
     * straight into the gift flow after passing the blacklist checks.
     */
    private String type = null;


    /**
     * Reads the signed-in user from Util and the peer from the intent, registers three receivers,
     * starts the peer queries, builds the input widgets and marks the conversation read. The
     * message list is first filled by onResume's initData, which runs after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_chat_01160_service);
        // These are copies taken once at creation. Later changes to Util.userid and the related
        // fields are not seen by this screen, although a few checks further down read Util.gender
        // directly.
        userId = Util.userid;
        username = Util.nickname;
        headpicture = Util.headpic;
        iGender = Util.gender;
        LogDetect.send(LogDetect.DataType.basicType, "userid:", userId);
        LogDetect.send(LogDetect.DataType.basicType, "username:", username);
        LogDetect.send(LogDetect.DataType.basicType, "headpicture:", headpicture);

        targetId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("nickname");
        logo = getIntent().getStringExtra("photo");
        type = getIntent().getStringExtra("type");

        // When the caller passes no photo extra, a fixed default image address is used as the peer
        // avatar for both the adapter and chatModel.
        if (logo == null) {
            logo = "http://cdn.example/img/qrcodeimg/10000228.jpg";
        }

        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", targetId);
        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", name);
        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", logo);

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(name);
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        msgDao = new ChatMsgDao(this);
        sessionDao = new SessionDao(this);

        msgOperReciver = new MsgOperReciver();
        // This receiver is registered before init_Data sends the same action. The conversation's
        // own "read" broadcast therefore comes back to MsgOperReciver and reloads the list.
        IntentFilter intentFilter = new IntentFilter("com.android.qq.msgoper");
        registerReceiver(msgOperReciver, intentFilter);
        mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
        // The rest is wired as in ChatActivity_KF: peer state and prices, sending, receivers, input bar.
        for (String[] r : new String[][]{{"search_is_attention", userId, targetId}, {"blacklist_search", userId, targetId}, {"search_chat_price_details", targetId}}) {
            // Each query runs on its own thread and posts its reply to mHandler. Until those
            // replies arrive, attention and black stay empty and the three prices stay null.
            new Thread(new UsersThread_01201B(r[0], java.util.Arrays.copyOfRange(r, 1, r.length), mHandler).runnable).start();
        }
        (fs_up = getResources().getDrawable(R.drawable.r_audio_1)).setBounds(0, 0, 50, 50);
        (fs_up1 = getResources().getDrawable(R.drawable.r_audio_2)).setBounds(0, 0, 50, 50);
        (fs_up2 = getResources().getDrawable(R.drawable.yuyin)).setBounds(0, 0, 50, 50);
        (js_up = getResources().getDrawable(R.drawable.audio_1)).setBounds(0, 0, 50, 50);
        (js_up1 = getResources().getDrawable(R.drawable.audio_2)).setBounds(0, 0, 50, 50);
        (js_up2 = getResources().getDrawable(R.drawable.audio_3)).setBounds(0, 0, 50, 50);
        // All text, voice, image, video and gift messages from this screen go through chatModel,
        // which is bound here to targetId, logo and name.
        chatModel = new ChatModelImpl(this, targetId, logo, name);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        gift = (LinearLayout) findViewById(R.id.gift);
        gift.setOnClickListener(this);
        // Two more receivers: one appends single new messages, and one hides the emoji panel when
        // the home key closes system dialogs. onDestroy unregisters both.
        registerReceiver(msgOperReciver1 = new MsgReciver(), new IntentFilter("com.android.new_msg_notice"));
        registerReceiver(receiver = new MyReceiver_Home(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        staticFacesList = ExpressionUtil.initStaticFaces(this);
        initViews();
        initViewPager();
        initAdd();

        init_Data(targetId, userId);
        // Marks targetId as the conversation currently open. Only the back button and the back key
        // reset it to "".
        com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = targetId;
        // Any non-null "type" triggers the same blacklist-gated gift flow as tapping the gift
        // button.
        if (type != null) {
            gift.performClick();
        }
        // Asks for camera, storage and microphone in a single request. The result comes back with
        // request code 321.
        if (!PermissionManager.checkPermissions(this, permissions)) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 321);
        }
    }

    /**
     * The five search_balance_status methods differ only in the mode string. Each sends userId and
     * targetId on a new thread, and the reply arrives on mHandler. The plain version runs once a
     * message, photo or video is ready for a non-female user. Versions 1 and 2 follow the video
     * and voice invitation checks, and versions 3 and 4 are started by mHandler cases 2000 and
     * 2001.
     */
    private void search_balance_status() {

        String mode = "search_balance_status";

        String[] paramsMap = new String[]{userId, targetId};

        UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    private void search_balance_status1() {

        String mode = "search_balance_status1";

        String[] paramsMap = new String[]{userId, targetId};

        UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    private void search_balance_status2() {

        String mode = "search_balance_status2";

        String[] paramsMap = new String[]{userId, targetId};

        UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    private void search_balance_status3() {

        String mode = "search_balance_status3";

        String[] paramsMap = new String[]{userId, targetId};

        UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    private void search_balance_status4() {

        String mode = "search_balance_status4";

        String[] paramsMap = new String[]{userId, targetId};

        UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    /**
     * Marks the messages between from and to as read through the DAO, then broadcasts the msgoper
     * action. That broadcast reaches MsgOperReciver, which rebuilds the list through initData.
     */
    private void init_Data(String from, String to) {
        // 标记信息为已读并创建或更新聊天列表
        msgDao.toberead(from, to);
        Intent intent = new Intent("com.android.qq.msgoper");
        sendBroadcast(intent);
    }

    private void initViews() {
        mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
        l1 = (LinearLayout) findViewById(R.id.l1);

        yy_js = (Chronometer) findViewById(R.id.yy_js);
        // "%s" makes the chronometer show only the elapsed time, as in "00:07". initAdd parses
        // that text by splitting on ":".
        yy_js.setFormat("%s");

        yy_tips = (TextView) findViewById(R.id.yy_tips);
        chat_main = (RelativeLayout) findViewById(R.id.chat_main);
        shuru = (TextView) findViewById(R.id.shuru);
        image_face = (ImageView) findViewById(R.id.image_face);
        chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        input = (EditText) findViewById(R.id.input_sms);
        send = (TextView) findViewById(R.id.send_sms);

        input.setOnClickListener(this);
        input.setSelection(input.getText().length());  //将光标定位到文字未尾
        TextView gift_title = (TextView) findViewById(R.id.gift_title);
        // Uses the gender captured in onCreate, so the label always matches the branch the gift
        // button later takes.
        gift_title.setText("女".equals(iGender) ? "求赏" : "打赏");
        videoInvitation = (LinearLayout) findViewById(R.id.videoInvitation);
        voiceInvitation = (LinearLayout) findViewById(R.id.voiceInvitation);
        videoInvitation.setOnClickListener(this);
        voiceInvitation.setOnClickListener(this);
        // The watcher shows the send button only while the input holds at least one character.
        input.addTextChangedListener(watcher);

        // Fires on both gaining and losing focus, so any focus change closes the emoji panel.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                chat_face_container.setVisibility(View.GONE);
            }
        });

        image_face.setOnClickListener(this);
        send.setOnClickListener(this);
        mListView.setOnRefreshListenerHead(this);

        // A tap on the message list closes the emoji panel and the keyboard. Returning false lets
        // the list still scroll and handle item clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chat_face_container.getVisibility() == View.VISIBLE) {
                        chat_face_container.setVisibility(View.GONE);
                    }
                    hideSoftInputView();
                }

                return false;
            }
        });

    }

    /**
     * Wires the attachment buttons and the hold-to-talk button. A press starts recording and a
     * release either discards the clip, cancels it or sends it, depending on recorded length and
     * swipe distance.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initAdd() {
        tv_pic = (LinearLayout) findViewById(R.id.tv_pic);
        tv_camera = (LinearLayout) findViewById(R.id.tv_camera);
        tv_voc = (TextView) findViewById(R.id.tv_voc);
        tv_voc1 = (TextView) findViewById(R.id.tv_voc1);
        shuohua = (TextView) findViewById(R.id.shuohua);

        tv_pic.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_voc.setOnClickListener(this);
        tv_voc1.setOnClickListener(this);
        shuohua.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    y1 = motionEvent.getY();

                    shuohua.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.huiseyuanjiao_01201));

                    shuohua.setText("松开 结束");
                    recordState = true;
                    // Arms recordTimeoutTask to run 20000 ms later. Every release path removes it,
                    // so it fires only when the button is held longer than that.
                    mHandler.postDelayed(recordTimeoutTask, 20000);

                    l1.setVisibility(View.VISIBLE);
                    yy_js.setBase(SystemClock.elapsedRealtime());
                    yy_js.start();
                    yy_tips.setText("手指上滑，取消发送");
                    yy_tips.setBackgroundColor(Color.parseColor("#00000000"));
                    recorder.startRecord();
                } else if (action == MotionEvent.ACTION_UP) {
                    // Reads the seconds field of the chronometer text. For example, a release at
                    // "00:00" gives 0, so the clip is stopped and discarded with a "too short"
                    // toast, while "00:03" gives 3 and moves on to the swipe test.
                    if (Integer.parseInt(yy_js.getText().toString().split(":")[1]) < 1) {
                        recordState = false;
                        mHandler.removeCallbacks(recordTimeoutTask);
                        l1.setVisibility(View.GONE);
                        yy_js.stop();
                        recorder.stopRecord();
                        shuohua.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.baiseyuanjiao_01201));

                        shuohua.setText("按住 说话");
                        Toast.makeText(ChatActivity_service.this, "录音时间太短", Toast.LENGTH_SHORT).show();

                    } else {
                        y2 = motionEvent.getY();

                        shuohua.setText("按住 说话");
                        shuohua.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.baiseyuanjiao_01201));

                        // Example: a press at y1=800 and a release at y2=700 gives 100, which is
                        // more than 50, so the clip is dropped. A release at y2=780 gives 20 and
                        // the clip is sent.
                        if (y1 - y2 > 50) {

                            yy_tips.setText("松开手指，取消发送");
                            yy_tips.setBackgroundColor(Color.parseColor("#e0EA3636"));
                            recordState = false;
                            mHandler.removeCallbacks(recordTimeoutTask);
                            l1.setVisibility(View.GONE);
                            yy_js.stop();
                            recorder.stopRecord();
                        } else {

                            // recordState is already false if the timeout task has run. In that
                            // case the release sends nothing, because the recorder was stopped by
                            // the timeout.
                            if (recordState) {
                                recordState = false;
                                mHandler.removeCallbacks(recordTimeoutTask);
                                l1.setVisibility(View.GONE);
                                yy_js.stop();
                                vocInfo = recorder.stopRecord();  // stopped on release; sent once the checks pass

                                // Voice messages go through the same gates as text: choose()
                                // decides between sending directly, showing the not-goddess
                                // prompt, or starting a balance query.
                                state = 1;
                                choose();
                            }
                        }
                    }
                }

                // Returning true consumes the gesture, which keeps the button receiving the
                // matching ACTION_UP.
                return true;
            }
        });
    }

    /**
     * Reloads the newest page of the conversation and builds a new adapter each time, which resets
     * the scroll to the bottom. It runs from onResume, from MsgOperReciver and from mHandler case
     * 201. The adapter receives whatever wordchat_price holds at that moment, which is null until
     * case 201 has run.
     */
    public void initData() {
        offset = 0;
        listMsg = msgDao.queryMsg(targetId, userId, offset);
        offset = listMsg.size();
        mLvAdapter = new ChatAdapter_service(ChatActivity_service.this, listMsg, logo, ChatActivity_service.this, mListView, mHandler, wordchat_price);
        mListView.setAdapter(mLvAdapter);
        // Selecting index size, one past the last row, scrolls to the newest message.
        mListView.setSelection(listMsg.size());
        mLvAdapter.setmItemOnClickListener(new ChatAdapter_service.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view) {
                // Records the voice bubble the user tapped. mHandler cases 0-5, 50/60 and 70/80
                // then draw icons and countdown text on this view, so a tap has to come before
                // those messages.
                yuyin = yuyin1 = (TextView) view;
            }
        });
    }

    private void initViewPager() {
        // Example: 50 faces on 6x4 = 24-slot pages gives three pages, provided ExpressionUtil
        // rounds up. One page view and one indicator dot are added per page.
        int pagesize = ExpressionUtil.getPagerCount(staticFacesList.size(), columns, rows);
        Log.v("PAOPAO", "pagesize=" + pagesize);

        for (int i = 0; i < pagesize; i++) {
            views.add(ExpressionUtil.viewPagerItem(this, i, staticFacesList,
                    columns, rows, input));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);

            // Each dot is 16x16 pixels, and its position in mDotsLayout equals the page index.
            // PageChange relies on that match.
            mDotsLayout.addView(dotsItem(i), params);
        }

        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);

        Log.v("PAOPAO", "before setSelected-" + mDotsLayout.getChildCount());
        // Marks the first page's dot. This assumes at least one page exists, because getChildAt(0)
        // is null for an empty layout.
        mDotsLayout.getChildAt(0).setSelected(true);
        Log.v("PAOPAO", "after setSelected");
    }

    //细小点动态变化
    private ImageView dotsItem(int position) {
        // The view id of each dot is set to its page position. Selection itself is done by child
        // index in PageChange.
        View layout = inflater.inflate(R.layout.dot_image_01160, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dispatches taps on the bar, the menu and the attachment buttons. Most sending actions first
     * check the local black label and then ask the server whether the peer has blacklisted this
     * user; only after that do they set state and continue.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                // Clears the open-conversation marker before closing, so that later notices for
                // this peer are no longer treated as belonging to an open screen.
                com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = "";
                finish();
                break;

            case R.id.videoInvitation:

                // black reads "移出黑名单" only after case 20100 found status "1" or case 2013
                // succeeded. In that state the current user has blacklisted the peer, and nothing
                // is sent.
                if (black.equals("移出黑名单")) {
                    Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                OkHttpClient client = new OkHttpClient();
                RequestBody body = new FormBody.Builder().build();
                // The ids are in the opposite order from message_one_pay (payid is the peer). A
                // status of "1" therefore means the peer has blacklisted the current user, which
                // matches the toast text.
                Request request = new Request.Builder()
                        .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body)
                        .build();
                Call call = client.newCall(request);
                // The OkHttp callback runs on a background thread, so the body is read there and
                // UI work is posted with runOnUiThread. onFailure only logs, so on a network error
                // the tap simply has no visible result.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(json);
                            final String isblack = jsonObject1.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isblack.equals("1")) {
                                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        // state 5 is set before branching, so a later VIP prompt
                                        // shows the video-call text. A female host (iszhubo "1")
                                        // sends the invite directly, other female users see the
                                        // prompt, male users start a balance query, and any other
                                        // gender value does nothing.
                                        state = 5;
                                        if ("女".equals(Util.gender)) {
                                            if ("1".equals(Util.iszhubo)) {
                                                IMModelImpl im = new IMModelImpl(ChatActivity_service.this, targetId, logo, name);
                                                im.sendVideoRequest("发出一个视频邀请", "视频");
                                            } else {
                                                operate_style = 1;
                                                showPopupspWindow_not_goddes(operate_style, videoInvitation);
                                            }
                                        } else if ("男".equals(Util.gender)) {
                                            search_balance_status1();
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.voiceInvitation:
                if (black.equals("移出黑名单")) {
                    Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                OkHttpClient client1 = new OkHttpClient();
                RequestBody body1 = new FormBody.Builder().build();
                final Request request1 = new Request.Builder()
                        .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body1)
                        .build();
                Call call1 = client1.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(json);
                            final String isblack = jsonObject1.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isblack.equals("1")) {
                                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        // Same flow as the video invitation, but with state 6, the
                                        // voice prompt style 2, and search_balance_status2.
                                        state = 6;
                                        if ("女".equals(Util.gender)) {
                                            if ("1".equals(Util.iszhubo)) {
                                                IMModelImpl im = new IMModelImpl(ChatActivity_service.this, targetId, logo, name);
                                                im.sendVideoRequest("发出一个语音邀请", "语音");
                                            } else {
                                                operate_style = 2;
                                                showPopupspWindow_not_goddes(operate_style, voiceInvitation);
                                            }
                                        } else if ("男".equals(Util.gender)) {
                                            search_balance_status2();
                                        }

                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.gift:
                if (black.equals("移出黑名单")) {
                    Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                OkHttpClient client5 = new OkHttpClient();
                RequestBody body5 = new FormBody.Builder().build();
                final Request request5 = new Request.Builder()
                        .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body5)
                        .build();
                Call call5 = client5.newCall(request5);
                call5.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(json);
                            final String isblack = jsonObject1.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isblack.equals("1")) {
                                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        // The final flag is false only when the gender captured at
                                        // startup is "女". Every other value, including null, opens
                                        // the panel with true.
                                        if ("女".equals(iGender)) {
                                            GiftPannelManager_01205.getInstance().ShowGiftPannel(ChatActivity_service.this, share, userId, targetId, name, logo, false);
                                        } else {
                                            GiftPannelManager_01205.getInstance().ShowGiftPannel(ChatActivity_service.this, share, userId, targetId, name, logo, true);
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // Switches the bar back to text mode and toggles the emoji panel. The keyboard is
            // hidden first so that the two do not overlap.
            case R.id.image_face:
                hideSoftInputView();
                tv_voc.setVisibility(View.VISIBLE);
                input.setVisibility(View.VISIBLE);
                tv_voc1.setVisibility(View.GONE);
                shuohua.setVisibility(View.GONE);
                //切换表情选择框
                if (chat_face_container.getVisibility() == View.GONE) {
                    chat_face_container.setVisibility(View.VISIBLE);
                } else {
                    chat_face_container.setVisibility(View.GONE);
                }
                break;
            case R.id.input_sms:

                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                }

                break;
            case R.id.send_sms:

                String content = input.getText().toString();
                Log.v("00000000", content);
                // Input that is empty or only whitespace is ignored, and no network request is
                // made.
                if (!content.trim().equals("")) {

                    if (black.equals("移出黑名单")) {
                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    }
                    OkHttpClient client4 = new OkHttpClient();
                    RequestBody body4 = new FormBody.Builder().build();
                    final Request request4 = new Request.Builder()
                            .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body4)
                            .build();
                    Call call4 = client4.newCall(request4);
                    call4.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v("GG", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            try {
                                final JSONObject jsonObject1 = new JSONObject(json);
                                final String isblack = jsonObject1.getString("status");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isblack.equals("1")) {
                                            Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        } else {
                                            // choose() reads the input text again at this point,
                                            // after the round trip. The message sent is whatever
                                            // the field holds when the reply arrives.
                                            state = 0;
                                            choose();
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
            case R.id.share:

                // The menu receives the current attention and black labels, which are empty until
                // their startup queries have been answered.
                showPopupspWindow_more(share, attention, black);

                break;
            // Switches to voice mode: it hides the text field and the emoji panel and shows the
            // hold-to-talk button.
            case R.id.tv_voc:

                hideSoftInputView();
                tv_voc.setVisibility(View.GONE);
                input.setVisibility(View.GONE);
                chat_face_container.setVisibility(View.GONE);
                tv_voc1.setVisibility(View.VISIBLE);
                shuohua.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_voc1:
                hideSoftInputView();
                // Switches back to text mode. The keyboard is toggled through a posted runnable so
                // that the toggle runs after this click has been handled.
                showSoftInputView(tv_voc1);
                tv_voc.setVisibility(View.VISIBLE);
                input.setVisibility(View.VISIBLE);
                tv_voc1.setVisibility(View.GONE);
                shuohua.setVisibility(View.GONE);
                break;

            case R.id.tv_pic:
                if (black.equals("移出黑名单")) {
                    Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                OkHttpClient client2 = new OkHttpClient();
                RequestBody body2 = new FormBody.Builder().build();
                final Request request2 = new Request.Builder()
                        .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body2)
                        .build();
                Call call2 = client2.newCall(request2);
                call2.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(json);
                            final String isblack = jsonObject1.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isblack.equals("1")) {
                                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        // On a clear check, opens the photo price picker. The
                                        // chosen price then leads to the gallery or camera popup.
                                        showPopupspWindow(tv_pic);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.tv_camera:
                if (black.equals("移出黑名单")) {
                    Toast toast = Toast.makeText(ChatActivity_service.this, "您已将对方拉入黑名单", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }

                OkHttpClient client3 = new OkHttpClient();
                RequestBody body3 = new FormBody.Builder().build();
                final Request request3 = new Request.Builder()
                        .url(Util.url + "/uiface/mB01201?mode=A-user-search&mode0=blacklist_search&payid=" + targetId + "&targetid=" + Util.userid).post(body3)
                        .build();
                Call call3 = client3.newCall(request3);
                call3.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        try {
                            final JSONObject jsonObject1 = new JSONObject(json);
                            final String isblack = jsonObject1.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isblack.equals("1")) {
                                        Toast toast = Toast.makeText(ChatActivity_service.this, "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {
                                        // state 4 is set before the video price picker, so both
                                        // the VIP text and the later send treat the result as a
                                        // video.
                                        state = 4;
                                        showPopupspWindow_video(tv_camera);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
        }
    }

    /**
     * Sends according to state. A female host (iszhubo "1") sends at once. Other female users get
     * the not-goddess prompt with an operate_style matching the content. Everyone else starts a
     * balance query whose reply decides whether the message is paid for and sent.
     */
    private void choose() {
        if ("女".equals(Util.gender)) {
            if ("1".equals(Util.iszhubo)) {

                if (state == 0) {
                    String content = input.getText().toString();
                    if (!content.trim().equals("")) {
                        chatModel.sendMsgText(content);
                    }
                } else if (state == 1) {
                    // A voice message travels as a single string, "filePath:time", built from the
                    // record result.
                    chatModel.sendMsgVoc(vocInfo.filePath + ":" + vocInfo.time);
                } else if (state == 2) {
                    // The photo is uploaded asynchronously. The image message is sent later by
                    // sxmHandler case 101, using the uploaded file name.
                    SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(this, sxmHandler);
                    uploadFileTask.execute(photoFile, "");
                } else if (state == 3) {
                    SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(this, sxmHandler);
                    uploadFileTask.execute(cameraFile, "");
                } else if (state == 4) {
                    chatModel.sendMsgVideo(video_id, photo_charge, video_time);
                }

            } else {
                if (state == 0) operate_style = 0;
                if (state == 1) {
                    operate_style = 4;
                } else if (state == 2 || state == 3) {
                    operate_style = 5;
                } else if (state == 4) {
                    operate_style = 6;
                }
                showPopupspWindow_not_goddes(operate_style, send);
            }
        } else {
            // Non-female users always go through the balance query. state stays as set here and is
            // read again when the reply arrives.
            search_balance_status();
        }
    }

    /**
     * Loads the page older than everything already held and prepends it. Example: 20 messages are
     * shown and the query returns 10 older ones. listMsg becomes 30, offset becomes 30, and
     * selecting index 10 keeps the previously top message in view. An empty result just scrolls to
     * the top.
     */
    @Override
    public void onRefresh() {
        List<Msg> list = msgDao.queryMsg(targetId, userId, offset);
        if (list.size() <= 0) {
            mListView.setSelection(0);
            mListView.onRefreshCompleteHeader();
        } else {
            listMsg.addAll(0, list);
            offset = listMsg.size();
            mListView.onRefreshCompleteHeader();
            mLvAdapter.notifyDataSetChanged();
            mListView.setSelection(list.size());
        }
    }

    /**
     * Posting with a zero delay defers the toggle until after the current event has finished.
     * toggleSoftInput then flips the keyboard rather than forcing it open.
     */
    private void showSoftInputView(final View v) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Hides the keyboard only when a view has focus, since that view's window token is needed, and
     * only when the window is not already set to keep the keyboard hidden.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unregisters the three receivers from onCreate and cancels the countdown timers. The null
     * checks matter because cases 70 and 80 set the timers to null when a countdown ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(msgOperReciver);
        unregisterReceiver(msgOperReciver1);
        unregisterReceiver(receiver);
        if (timer != null) timer.cancel();
        if (timer1 != null) timer1.cancel();
    }


    /**
     * Rebuilds the whole list on every resume, so messages stored while another screen was on top
     * appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Handles back like the back button: clears the open-conversation marker and finishes. Other
     * keys are passed on to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v("PAOPAO", "back key pressed");
            com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.Util.currentfrom = "";
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() != 0) {
                send.setVisibility(View.VISIBLE);
            } else {
                send.setVisibility(View.GONE);
            }
        }
    };



    /*

    ===声音相关====================================
    */


    private boolean recordState = false;
    /**
     * Shared recorder. The hold-to-talk handler starts it, and the release paths or
     * recordTimeoutTask stop it. vocInfo keeps the file path and time from the last stop that led
     * to a send.
     */
    private AudioRecoderUtils recorder = new AudioRecoderUtils();
    private AudioRecoderUtils.RecordInfo vocInfo;

    // 录音超时后自动停止
    Runnable recordTimeoutTask = new Runnable() {
        // Runs if the button is still held 20 seconds after the press. It clears recordState so
        // that the later release sends nothing, then stops the recorder and warns that the
        // recording is too long.
        @Override
        public void run() {
            if (recordState) {
                recordState = false;
                l1.setVisibility(View.GONE);
                Toast.makeText(ChatActivity_service.this, "录音时间过长", Toast.LENGTH_SHORT).show();
                recorder.stopRecord();
            }
        }
    };

    /**
     * UI-thread handler that receives every background reply and adapter event. Cases 0-5 swap
     * playback icons, 50/60 start a countdown, and 70/80 are the per-second ticks. The remaining
     * cases handle prices, balances, paid sends, calls, follow and blacklist changes, and gift and
     * private-media taps. All of them read and write the activity fields, so they must stay on
     * this thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    yuyin.setCompoundDrawables(null, null, fs_up,null);
                    break;
                case 1:
                    yuyin.setCompoundDrawables(null, null, fs_up1,null);
                    break;
                case 2:
                    yuyin.setCompoundDrawables(null, null, fs_up2,null);
                    break;
                case 3:
                    yuyin1.setCompoundDrawables(js_up, null, null,null);
                    break;
                case 4:
                    yuyin1.setCompoundDrawables(js_up1, null, null,null);
                    break;
                case 5:
                    yuyin1.setCompoundDrawables(js_up2, null, null,null);
                    break;
                case 70:

                    // Comparing the two decimal strings is the same as comparing the ints.
                    // Example: Timing=3. The ticks show "0''", "1''" and "2''" followed by st. On
                    // the fourth tick sj equals 3, the final "3''" text is shown, and the timer is
                    // torn down.
                    if (Integer.toString(Timing).equals(Integer.toString(sj))) {

                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        if (task != null) {
                            task.cancel();
                            task = null;
                        }

                        // Leaves the total length on the bubble, then resets the counters and
                        // disables item choosing so that another clip can start cleanly.
                        yuyin.setText(String.valueOf(Timing) + "'' " + String.valueOf(st));

                        mLvAdapter.notifyDataSetChanged();
                        sj = 0;//唯一改变源
                        Timing = 0;
                        mLvAdapter.disableAllItemChoser();
                    } else {

                        yuyin.setText(Integer.toString(sj++) + "'' " + String.valueOf(st));
                    }
                    break;
                case 60:
                    // Starts the countdown for yuyin1 using the clip length in msg.obj. It mirrors
                    // case 50, except that ticks arrive as message 80.
                    Timing1 = (int) msg.obj;
                    StringBuffer sf1 = new StringBuffer();
                    // Builds Timing1+1 spaces. For example, 2 seconds gives 3 spaces in front of
                    // the seconds text.
                    for(int a = 0; a <= Timing1; a++){
                        sf1.insert(0, " ");
                    }
                    st1 = sf1;

                    mLvAdapter.enableItemChoser();

                    // A new timer and task are created only after the previous countdown has set
                    // them to null. Each schedule fires first after 1000 ms and then every 1000
                    // ms.
                    if (timer1 == null) {
                        timer1 = new Timer();

                    }
                    if (task1 == null) {
                        task1 = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 80;
                                mHandler.sendMessage(message);
                            }
                        };
                    }
                    if (timer1 != null && task1 != null) {
                        timer1.schedule(task1, 1000, 1000);

                    }
                    break;
                case 50:
                    //50表示是接收到语音播放消息
                    int time= (int) msg.obj;
                    LogDetect.send(LogDetect.DataType.nonbasicType, "01160 mes time", time );
                    // Starts the countdown for yuyin using the clip length in msg.obj. Ticks
                    // arrive as message 70.
                    Timing = time;

                    StringBuffer sf = new StringBuffer();
                    for(int a = 0; a <= Timing; a++){
                        sf.insert(0, " ");
                    }
                    st = sf;

                    mLvAdapter.enableItemChoser();

                    if (timer == null) {
                        timer = new Timer();

                    }
                    if (task == null) {
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 70;
                                mHandler.sendMessage(message);
                            }
                        };
                    }
                    if (timer != null && task != null) {
                        timer.schedule(task, 1000, 1000);

                    }
                    break;
                case 80:
                    // Same countdown as case 70 for yuyin1, with the padding placed before the
                    // seconds. Example: Timing1=2 and st1 of three spaces shows "   0''", then "
                    // 1''", and finally "   2''" before stopping.
                    if (Integer.toString(Timing1).equals(Integer.toString(jishu))) {


                        if (timer1 != null) {
                            timer1.cancel();
                            timer1 = null;
                        }

                        if (task1 != null) {
                            task1.cancel();
                            task1 = null;
                        }

                        yuyin1.setText(String.valueOf(st1) + Integer.toString(Timing1) + "'' ");
                        jishu = 0;
                        Timing1 = 0;
                        mLvAdapter.notifyDataSetChanged();
                        mLvAdapter.disableAllItemChoser();
                    } else {

                        yuyin1.setText(String.valueOf(st1) + Integer.toString(jishu++)
                                + "'' ");
                    }
                    break;
                case 201://主播资费查询
                    // Price reply. The first row supplies the three prices. An empty list sets all
                    // three to "0", so later balance checks succeed for any balance of zero or
                    // more. initData then rebuilds the list so that the adapter gets
                    // wordchat_price.
                    list = (ArrayList<Member_01201>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "主播资费查询", list);
                    if (list != null) {
                        if (list.size() != 0) {
                            LogDetect.send(LogDetect.DataType.specialType, "主播资费查询： ", "进入list");
                            wordchat_price = list.get(0).getWordchat_price();
                            videochat_price = list.get(0).getVideochat_price();
                            voicechat_price = list.get(0).getVoicechat_price();
                        } else {
                            wordchat_price = "0";
                            videochat_price = "0";
                            voicechat_price = "0";
                        }
                        initData();
                    }
                    break;
                case 2015://判断男号发送消息的呼币余额
                    // Balance reply for a message, photo or video from a non-female user. If the
                    // list is null or empty, nothing happens and the pending content is not sent.
                    list = (ArrayList<Member_01201>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额查询", list);
                    if (list != null && list.size() != 0) {
                        LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额查询： ", "进入list");
                        balance = Integer.parseInt(list.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额查询： ", balance);
                        // For media (state 2, 3 or 4), a user whose vip is "0" is stopped with the
                        // upgrade prompt before any balance check. Text and voice skip the VIP
                        // test. Example: balance 5 and wordchat_price "10" leads to the recharge
                        // prompt; balance 10 starts message_one_pay.
                        if (state != 0 && state != 1) {
                            if ("0".equals(Util.vip)){
                                showPopupspWindow_vip(send);
                            }else{
                                if (balance >= Integer.parseInt(wordchat_price)) {
                                    LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额查询bala", balance);
                                    // Starts the pay request on a new thread with the user first
                                    // and the peer second. The actual send waits for the JSON
                                    // reply that case 2016 parses.
                                    String mode = "message_one_pay";
                                    String[] paramsMap1 = new String[]{userId, targetId};
                                    UsersThread_01201B b1 = new UsersThread_01201B(mode, paramsMap1, mHandler);
                                    new Thread(b1.runnable).start();
                                } else {
                                    showPopupspWindow_charge(send);

                                }
                            }
                        } else {
                            if (balance >= Integer.parseInt(wordchat_price)) {
                                LogDetect.send(LogDetect.DataType.specialType, "男号呼币余额查询bala", balance);
                                String mode = "message_one_pay";
                                String[] paramsMap1 = new String[]{userId, targetId};
                                UsersThread_01201B b1 = new UsersThread_01201B(mode, paramsMap1, mHandler);
                                new Thread(b1.runnable).start();
                            } else {
                                showPopupspWindow_charge(send);
                            }
                        }


                    }
                    break;

                case 2016:


                    // Parses a reply with a "success" field. "1" performs the send matching state,
                    // "-1" shows that the peer has blacklisted the user, and any other value shows
                    // a server-error toast. It reads the same pending fields as choose(), so those
                    // must not change while the request is in flight.
                    String json2 = (String) msg.obj;

                    try {
                        JSONObject jsonObject2 = new JSONObject(json2);
                        String ss = jsonObject2.getString("success");

                        if ("1".equals(ss)) {

                            if (state == 0) {
                                // Reads the input again at reply time, and here no blank check is
                                // applied before sending.
                                String content = input.getText().toString();
                                chatModel.sendMsgText(content);
                            } else if (state == 1) {
                                chatModel.sendMsgVoc(vocInfo.filePath + ":" + vocInfo.time);
                            } else if (state == 2) {
                                SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_service.this, sxmHandler);
                                uploadFileTask.execute(photoFile, "");
                            } else if (state == 3) {
                                SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(ChatActivity_service.this, sxmHandler);
                                uploadFileTask.execute(cameraFile, "");
                            } else if (state == 4) {
                                LogDetect.send(LogDetect.DataType.specialType, "12356", 12356);
                                // Video content is the id and the cover URL joined with "$$", and
                                // it is sent with the chosen price and the formatted duration.
                                chatModel.sendMsgVideo(video_id + "$$" + cover_Url, photo_charge, video_time);
                            }

                        } else if ("-1".equals(ss)) {
                            ToastUtil.showToast(getApplicationContext(), "对方已把您拉入黑名单！");

                        } else {
                            ToastUtil.showToast(getApplicationContext(), "服务器异常！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2017:
                    //2017、2018、2019、2020及以下都是拨打视频或者语音电话的


                    list3 = (ArrayList<Member_01201>) msg.obj;
                    // Video call check, done in this order: balance against videochat_price, then
                    // is_online "4" meaning busy, then status "1" meaning blacklisted, and only
                    // then the call. Example: balance 30 with price "50" shows the recharge prompt
                    // even when the peer is busy. The two ints passed to ZhuboInfo are 1,1 here
                    // and 1,2 for voice in case 2018.
                    LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---Handler", list);
                    if (list3 != null && list3.size() != 0) {
                        balance = Integer.parseInt(list3.get(0).getBalance());
                        String isb = list3.get(0).getStatus();
                        LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---balance", balance);
                        is_online = list3.get(0).getIs_online();
                        LogDetect.send(LogDetect.DataType.specialType, "is_online---状态", is_online);
                        if (balance >= Integer.parseInt(videochat_price)) {
                            if ("4".equals(is_online)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }
                            if ("1".equals(isb)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "您已被对方拉入黑名单", Toast.LENGTH_SHORT);

                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }

                            LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1视频-----------");
                            // The call time is the current time in epoch milliseconds, as a
                            // string.
                            String callTime = new Date().getTime() + "";
                            GukeActivity.startCallZhubo(ChatActivity_service.this, new ZhuboInfo(targetId, name, logo, callTime
                                    , 1, 1,videochat_price), new VideoGukeManager(ChatActivity_service.this));

                        } else {
                            showPopupspWindow_charge(videoInvitation);
                        }

                    }
                    break;
                case 2018:
                    // Voice call variant of 2017. It compares against voicechat_price and passes
                    // 1,2. A shortage prompt is anchored on videoInvitation, just as in 2017.
                    list3 = (ArrayList<Member_01201>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---Handler", list);
                    if (list3 != null && list3.size() != 0) {
                        balance = Integer.parseInt(list3.get(0).getBalance());
                        String isb = list3.get(0).getStatus();
                        LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---balance", balance);
                        is_online = list3.get(0).getIs_online();
                        LogDetect.send(LogDetect.DataType.specialType, "is_online---状态", is_online);
                        if (balance >= Integer.parseInt(voicechat_price)) {
                            if ("4".equals(is_online)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }

                            if ("1".equals(isb)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }

                            LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1语音-----------");
                            String callTime = new Date().getTime() + "";
                            GukeActivity.startCallZhubo(ChatActivity_service.this, new ZhuboInfo(targetId, name, logo, callTime
                                    , 1, 2,voicechat_price),
                                    new VideoGukeManager(ChatActivity_service.this));

                        } else {
                            showPopupspWindow_charge(videoInvitation);
                        }

                    }
                    break;
                case 2019:
                    // Call started from a message row at pos1, and only when Util.gender is "男".
                    // Before the call, the row is marked bak1 "1" both in the DAO and in memory,
                    // and the list is redrawn.
                    list3 = (ArrayList<Member_01201>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---Handler", list);
                    if (list3 != null && list3.size() != 0) {
                        balance = Integer.parseInt(list3.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---balance", balance);
                        is_online = list3.get(0).getIs_online();
                        String isb = list3.get(0).getStatus();
                        LogDetect.send(LogDetect.DataType.specialType, "is_online---状态", is_online);
                        if ("男".equals(Util.gender)) {
                            if (balance >= Integer.parseInt(videochat_price)) {
                                if ("4".equals(is_online)) {
                                    Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    break;
                                }

                                if ("1".equals(isb)) {
                                    Toast toast = Toast.makeText(getApplicationContext(), "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    break;
                                }

                                LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1视频-----------");
                                msgDao.tobeback(listMsg.get(pos1).getMsgId() + "");
                                listMsg.get(pos1).setBak1("1");
                                mLvAdapter.notifyDataSetChanged();
                                String callTime = new Date().getTime() + "";
                                GukeActivity.startCallZhubo(ChatActivity_service.this, new ZhuboInfo(targetId, name, logo, callTime
                                        , 1, 1,videochat_price),
                                        new VideoGukeManager(ChatActivity_service.this));
                            } else {
                                showPopupspWindow_charge(videoInvitation);
                            }

                        }

                    }
                    break;
                case 2020:

                    // Voice variant of 2019, using pos2. The row is marked before the call starts,
                    // and a shortage prompt is anchored on voiceInvitation.
                    list3 = (ArrayList<Member_01201>) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---Handler", list);
                    if (list3 != null && list3.size() != 0) {
                        balance = Integer.parseInt(list3.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "呼币余额666---balance", balance);
                        is_online = list3.get(0).getIs_online();
                        String isb = list3.get(0).getStatus();
                        LogDetect.send(LogDetect.DataType.specialType, "is_online---状态", is_online);
                        if ("男".equals(Util.gender)) {
                            if (balance >= Integer.parseInt(voicechat_price)) {
                                if ("4".equals(is_online)) {
                                    Toast toast = Toast.makeText(getApplicationContext(), "对方正在通话中!", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    break;
                                }

                                if ("1".equals(isb)) {
                                    Toast toast = Toast.makeText(getApplicationContext(), "您已被对方拉入黑名单", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    break;
                                }

                                msgDao.tobeback(listMsg.get(pos2).getMsgId() + "");
                                listMsg.get(pos2).setBak1("1");
                                mLvAdapter.notifyDataSetChanged();

                                LogDetect.send(LogDetect.DataType.specialType, "1对1----------", "1对1语音-----------");
                                String callTime = new Date().getTime() + "";
                                GukeActivity.startCallZhubo(ChatActivity_service.this, new ZhuboInfo(targetId, name, logo, callTime
                                        , 1, 2,voicechat_price),
                                        new VideoGukeManager(ChatActivity_service.this));
                            } else {
                                showPopupspWindow_charge(voiceInvitation);
                            }
                        }

                    }
                    break;

                case 2000:
                    // The adapter reports a row index. It is stored before the balance query so
                    // that case 2019 can mark that same row.
                    pos1 = (int) msg.obj;
                    search_balance_status3();
                    break;
                case 2001:
                    pos2 = (int) msg.obj;
                    search_balance_status4();
                    break;
                case 2010:
                    // Startup follow state. success "0" sets the menu label to "关注" and any other
                    // value sets "取消关注". A JSON error leaves the label as it was.
                    String json_customize = (String) msg.obj;
                    try {
                        JSONObject jsonObject3 = new JSONObject(json_customize);
                        LogDetect.send(LogDetect.DataType.specialType, "关注：", attention);
                        String status = jsonObject3.getString("success");
                        if ("0".equals(status)) {
                            attention = "关注";
                            LogDetect.send(LogDetect.DataType.specialType, "关注：", attention);
                        } else {
                            attention = "取消关注";
                            LogDetect.send(LogDetect.DataType.specialType, "关注：", attention);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2011:
                    // Reply to quxiao_guanzhu or add_guanzhu, both of which the more-menu can
                    // send. Success sets the label back to "关注" and failure sets "取消关注", so the
                    // label always offers the next possible action.
                    String json_addattention = (String) msg.obj;
                    try {
                        JSONObject jsonObject4 = new JSONObject(json_addattention);
                        LogDetect.send(LogDetect.DataType.specialType, "jsonObject：", jsonObject4);
                        String status = jsonObject4.getString("success");
                        if ("1".equals(status)) {
                            attention = "关注";
                            ToastUtil.showToast(ChatActivity_service.this, "操作成功");
                            LogDetect.send(LogDetect.DataType.specialType, "attention：", attention);
                        } else {
                            attention = "取消关注";
                            ToastUtil.showToast(ChatActivity_service.this, "操作失败");
                            LogDetect.send(LogDetect.DataType.specialType, "attention：", attention);


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2012:
                    // The opposite of case 2011: success sets "取消关注" and failure sets "关注".
                    String json_addattention1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject5 = new JSONObject(json_addattention1);
                        LogDetect.send(LogDetect.DataType.specialType, "jsonObject：", jsonObject5);
                        String status = jsonObject5.getString("success");
                        if ("1".equals(status)) {
                            attention = "取消关注";
                            LogDetect.send(LogDetect.DataType.specialType, "attention：", attention);
                            ToastUtil.showToast(ChatActivity_service.this, "操作成功");
                        } else {
                            attention = "关注";
                            ToastUtil.showToast(ChatActivity_service.this, "操作失败");
                            LogDetect.send(LogDetect.DataType.specialType, "attention：", attention);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2013:
                    // Success sets black to "移出黑名单". From then on, every blacklist gate in onClick
                    // stops sending to this peer.
                    String json_addblack = (String) msg.obj;
                    try {
                        JSONObject jsonObject6 = new JSONObject(json_addblack);
                        LogDetect.send(LogDetect.DataType.specialType, "jsonObject：", jsonObject6);
                        String status = jsonObject6.getString("success");
                        if ("1".equals(status)) {
                            black = "移出黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "black：", black);
                            ToastUtil.showToast(ChatActivity_service.this, "操作成功");
                        } else {
                            black = "加入黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "black：", black);
                            ToastUtil.showToast(ChatActivity_service.this, "操作失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2014:
                    // The opposite of case 2013: success sets "加入黑名单", which reopens the gates,
                    // and failure sets "移出黑名单".
                    String json_blak = (String) msg.obj;
                    try {
                        JSONObject jsonObject7 = new JSONObject(json_blak);
                        LogDetect.send(LogDetect.DataType.specialType, "jsonObject：", jsonObject7);
                        String status = jsonObject7.getString("success");
                        if ("1".equals(status)) {
                            black = "加入黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "black：", black);
                            ToastUtil.showToast(ChatActivity_service.this, "操作成功");
                        } else {
                            black = "移出黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "black：", black);
                            ToastUtil.showToast(ChatActivity_service.this, "操作失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 20100:
                    // Unlike the cases above, this reply is read from a "status" field: "1" means
                    // the user has blacklisted the peer.
                    String json_btg = (String) msg.obj;
                    try {
                        JSONObject jsonObject7 = new JSONObject(json_btg);
                        LogDetect.send(LogDetect.DataType.specialType, "black：", black);
                        String status = jsonObject7.getString("status");
                        if ("1".equals(status)) {
                            black = "移出黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "黑名单：", black);
                        } else {
                            black = "加入黑名单";
                            LogDetect.send(LogDetect.DataType.specialType, "黑名单：", black);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3001:
                    // The adapter passes the row index of a gift message. Case 3001 opens the gift
                    // confirmation, and cases 4000 and 4001 open the pay popup for a private image
                    // (0) or video (1).
                    pos3 = (int) msg.obj;
                    showPopupspWindow_dashang(send);
                    break;
                case 4000:
                    pos3 = (int) msg.obj;
                    showPopupspWindow_pay(send, 0,pos3);
                    break;
                case 4001:
                    pos3 = (int) msg.obj;
                    showPopupspWindow_pay(send, 1,pos3);
                    break;
                default:
                    break;
            }
        }
    };




    /**
     * Receives the upload result of SXUploadFileTask_01066. Only code 101 is handled: the uploaded
     * name replaces photoFile and is appended to Util.url plus "/img/sximg/" to form the image
     * URL. Camera uploads come through here as well.
     */
    @SuppressLint("HandlerLeak")
    private Handler sxmHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    photoFile = (String) msg.obj;
                    //上传照片 在这里发送图片
                    chatModel.sendMsgImg(Util.url + "/img/sximg/" + photoFile, photo_charge);
            }
        }
    };

    // 赠送礼物结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Handles the give_gift reply that showPopupspWindow_dashang starts. The "success" text is
        // mapped to n, and any unknown value becomes -1, which matches no case and is ignored.
        @Override
        public void handleMessage(Message msg) {
            int n = 0;
            switch (msg.what) {
                case 9:
                    String reqJson_gift = (String) msg.obj;
                    LogDetect.send("01205", " 赠送礼物反馈消息 " + reqJson_gift);
                    try {
                        JSONObject jsobj_gift = new JSONObject(reqJson_gift);
                        String ecode = jsobj_gift.getString("success");
                        switch (ecode) {
                            case "0":
                                n = 0;
                                break;
                            case "1":
                                n = 1;
                                break;
                            case "2":
                                n = 2;
                                break;


                            default:
                                n = -1;
                                break;
                        }

                        switch (n) {
                            case 0:
                                // Code "0" shows the recharge prompt.
                                showPopupspWindow_charge(send);
                                break;
                            case 1:
                                // On success, the row is marked bak1 "1" in the DAO and in memory
                                // before sending. Only the first four comma fields of the content
                                // are sent. For example, "a,b,c,d,e" sends "a,b,c,d".
                                msgDao.tobeback(listMsg.get(pos3).getMsgId() + "");
                                listMsg.get(pos3).setBak1("1");
                                chatModel.sendGiftM(listMsg.get(pos3).getContent().split(",")[0] + "," + listMsg.get(pos3).getContent().split(",")[1] + "," + listMsg.get(pos3).getContent().split(",")[2] + "," + listMsg.get(pos3).getContent().split(",")[3], "msg_send_gift");

                                Toast.makeText(ChatActivity_service.this, "赠送成功！", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                Toast.makeText(ChatActivity_service.this, "赠送异常！", Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the camera with request code 1. No EXTRA_OUTPUT is given, so the result carries only a
     * small bitmap under the "data" extra, which onActivityResult saves.
     */
    protected void xiangji() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the image gallery with request code 0.
     */
    protected void xiangce() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * Runs only for RESULT_OK. The branches are: code 0 for a gallery photo, REQUEST_LOCAL_VIDEO
     * and REQUEST_RECORD_VIDEO for videos, and anything else (the camera's 1) for a camera
     * snapshot. The photo branches set state first, then apply the same gender and host gate as
     * choose().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //相册返回
            if (requestCode == 0) {
                state = 2;
                // upimg returns "" when nothing usable was picked, and that empty path still flows
                // into the upload or balance step.
                photoFile = upimg(data);
                //上传照片

                if ("女".equals(Util.gender)) {
                    if ("0".equals(Util.iszhubo)) {
                        operate_style = 0;
                        showPopupspWindow_not_goddes(operate_style, tv_pic);
                    } else {
                        SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(this, sxmHandler);
                        uploadFileTask.execute(photoFile, "");
                    }
                } else {
                    search_balance_status();
                }
            } else if(requestCode == REQUEST_LOCAL_VIDEO){
                /** 本地选择视频的结果处理*/
                Uri selectedVideo = data.getData();
                // Looks up the file path of the chosen video in the DATA column and hands it to
                // the uploader.
                String[] filePathColumn = {MediaStore.Video.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedVideo,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String videoPath = cursor.getString(columnIndex);
                cursor.close();
                startUpdateVideoFile(videoPath);
            }else if(requestCode == REQUEST_RECORD_VIDEO){
                /** 录制视频的结果处理*/
                String path = (data != null && data.getData() != null ? data.getData() : videoUri).toString().replace("file:", "");
                startUpdateVideoFile(path);
            } else {
                // 照相机程序返回的图片
                Bitmap bm = (Bitmap) data.getExtras().get("data");

                // Saves the thumbnail at the root of external storage under a time-based name.
                cameraFile = Environment.getExternalStorageDirectory() + "/"
                        + sdName.format(new Date()) + ".jpg";
                File myCaptureFile = new File(cameraFile);
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(
                            myCaptureFile));
                    // The JPEG is written at quality 100. If the write throws, the method returns
                    // before state is set and nothing is uploaded.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                state = 3;

                //上传照片
                if ("女".equals(Util.gender)) {

                    if ("0".equals(Util.iszhubo)) {
                        operate_style = 0;
                        showPopupspWindow_not_goddes(operate_style, tv_pic);
                    } else {
                        SXUploadFileTask_01066 uploadFileTask = new SXUploadFileTask_01066(this, sxmHandler);

                        uploadFileTask.execute(cameraFile, "");
                    }
                } else {
                    search_balance_status();
                }

                LogDetect.send(LogDetect.DataType.noType, Utils.seller_id + "=phone="
                        + Utils.android, "sendCamer: " + cameraFile);

            }
        }
        // Called on every path, including non-OK results, so that other result handlers still run.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 格式化秒数，00:00
     */
    public static String getTimeStrBySecond(int second) {
        // Formats a duration as mm:ss. Example: 125 seconds gives min 2 and second 5, so "02:05".
        // Zero or negative input gives "00:00", and minutes are not capped, so 6000 gives
        // "100:00".
        String strTime = "00:00";
        if (second <= 0) return strTime;
        StringBuilder builder = new StringBuilder();
        int min = second / 60;
        if (min > 0) {
            second = second - min * 60;
        }
        String minStr;
        String secondStr;
        if (min >= 10) {
            minStr = "" + min;
        } else {
            minStr = "0" + min;
        }
        if (second >= 10) {
            secondStr = "" + second;
        } else {
            secondStr = "0" + second;
        }
        builder.append(minStr);
        builder.append(":");
        builder.append(secondStr);
        strTime = builder.toString();
        return strTime;
    }

    /**
     * 上传视频文件
     * @param videoPath
     */
    private void startUpdateVideoFile(final String videoPath) {

        // Shows a non-cancelable progress dialog until the upload succeeds or fails, so the user
        // cannot leave it while the upload is running.
        View dialogView = View.inflate(ChatActivity_service.this, R.layout.dialog_update_video, null);
        final AlertDialog dialog = new AlertDialog.Builder(ChatActivity_service.this).setView(dialogView).create();
        dialog.setCancelable(false);
        final TextView txtTip = (TextView) dialogView.findViewById(R.id.txt_tip);
        dialog.show();
        new VODUploadManager(ChatActivity_service.this, videoPath, new FileUploadListener() {
            @Override
            public void onUploadSuccess(String coverUrl,String duration,String videoid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();
                        Toast.makeText(ChatActivity_service.this,"上传成功",Toast.LENGTH_SHORT).show();
                    }
                });

                // The duration arrives as text and is truncated. For example, "12.8" becomes 12
                // and then "00:12". These field updates and the branch below run on the thread
                // that calls the listener; only the dialog and toast are posted to the UI thread.
                video_time = getTimeStrBySecond((int) Double.parseDouble(duration));
                state = 4;
                video_id = videoid;
                cover_Url = coverUrl;


                // Same gate as choose(): a female non-host sees the prompt, a female host sends at
                // once, and everyone else goes to the balance query, where state 4 leads to the
                // video send.
                if ("女".equals(Util.gender)) {

                    if ("0".equals(Util.iszhubo)) {
                        operate_style = 0;

                        showPopupspWindow_not_goddes(operate_style, tv_pic);
                    } else {
                        chatModel.sendMsgVideo(video_id + "$$" + cover_Url, photo_charge, video_time);
                    }
                } else {
                    search_balance_status();
                }


            }

            @Override
            public void onUploadProgress(final int progress) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Shows the upload progress as a percentage, such as "42%".
                        txtTip.setText(progress + "%");

                    }
                });
            }

            @Override
            public void onUploadExt(final String msg) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Shows the status text from the upload manager inside the same dialog.
                        txtTip.setText(msg);

                    }
                });

            }

            @Override
            public void onUploadFail(final int code, final String reason) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the failure, closes the dialog and shows the code and reason to the
                        // user.
                        LogDetect.sendto(LogDetect.DataType.exceptionType, "01107", "onUploadFail: " + reason);
                        dialog.dismiss();
                        Toast.makeText(ChatActivity_service.this,"上传失败("+code+","+reason+")",Toast.LENGTH_SHORT).show();
                    }
                });



            }
        }).start();
    }

    /**
     * Turns a gallery result into a file path. A null intent or a null URI shows a toast and
     * returns "".
     */
    @SuppressLint("NewApi")
    protected String upimg(Intent data) {

        if (data == null) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
            return "";
        }

        // 获取到用户所选图片的Uri
        photoUri = data.getData();
        if (photoUri == null) {
            Toast.makeText(this, "选择图片文件时出错", Toast.LENGTH_LONG).show();
            return "";
        }

        String[] proj = new String[] { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(this, photoUri, proj,
                null, null, null);
        // loadInBackground runs the query immediately on the calling thread, which here is the UI
        // thread.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String filePath = cursor.getString(column_index);
        cursor.close();
        return filePath;
    }




    /**
     * Keeps the indicator dots in step with the emoji pager.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Clears every dot and then selects the one at the new page index. This relies on dots
            // having been added in page order.
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }

            mDotsLayout.getChildAt(arg0).setSelected(true);
        }

    }


    /**
     * Confirmation for taking the peer off the blacklist. Confirming sends blacklist_add1. black
     * is not changed here; only mHandler cases 2013, 2014 and 20100 rewrite it.
     */
    private void showPopupspWindow_black2(View parent) {


        View contentView = LayoutInflater.from(this).inflate(R.layout.showpopupspwindow_black2_01201, null);

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView look = (TextView) contentView.findViewById(R.id.look);


        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                //移出黑名单
                String mode = "blacklist_add1";

                String[] paramsMap = new String[]{userId, targetId};
                UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);

                Thread t = new Thread(b.runnable);
                t.start();


            }
        });

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);


        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.style);// 引用一个动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Confirmation for blacklisting the peer. Confirming sends blacklist_add, and the reply
     * handling updates black.
     */
    private void showPopupspWindow_black1(View parent) {


        View contentView = LayoutInflater.from(this).inflate(R.layout.showpopupspwindow_black1_01201, null);

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView look = (TextView) contentView.findViewById(R.id.look);


        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                //加入黑名单
                String mode = "blacklist_add";

                String[] paramsMap = new String[]{userId, targetId};
                UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);

                Thread t = new Thread(b.runnable);
                t.start();


            }
        });

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);


        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.style);// 引用一个动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * More menu. Follow and blacklist items act on their current label text; the menu also offers
     * report, clear history and the peer's profile page. The labels passed in become the item
     * texts.
     */
    private void showPopupspWindow_more(View parent, String attentionText, String blackText) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.poupwindow_more_01201, null);

        final TextView guanzhu = (TextView) contentView.findViewById(R.id.guanzhu);
        TextView jubao = (TextView) contentView.findViewById(R.id.jubao);
        final TextView heimingdan = (TextView) contentView.findViewById(R.id.heimingdan);
        TextView clear = (TextView) contentView.findViewById(R.id.clear);
        TextView gerenzhuye = (TextView) contentView.findViewById(R.id.gerenzhuye);

        guanzhu.setText(attentionText);
        heimingdan.setText(blackText);


        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The decision uses the displayed text. An empty label, shown before the startup
                // reply arrives, matches neither branch and leaves the popup open.
                if ("关注".equals(guanzhu.getText().toString())) {

                    popupWindow.dismiss();
                    //关注
                    String mode = "add_guanzhu";

                    String[] paramsMap = new String[]{userId, targetId};
                    UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);

                    Thread t = new Thread(b.runnable);
                    t.start();
                } else if ("取消关注".equals(guanzhu.getText().toString())) {
                    popupWindow.dismiss();
                    //取消关注
                    String mode = "quxiao_guanzhu";

                    String[] paramsMap = new String[]{userId, targetId};
                    UsersThread_01201B b = new UsersThread_01201B(mode, paramsMap, mHandler);

                    Thread t = new Thread(b.runnable);
                    t.start();
                }


            }
        });

        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("others_id", targetId);

                intent.setClass(ChatActivity_service.this, Report_01201B.class);
                ChatActivity_service.this.startActivity(intent);

                popupWindow.dismiss();
            }
        });

        heimingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("加入黑名单".equals(heimingdan.getText().toString())) {
                    popupWindow.dismiss();
                    showPopupspWindow_black1(share);

                } else if ("移出黑名单".equals(heimingdan.getText().toString())) {
                    popupWindow.dismiss();
                    showPopupspWindow_black2(share);

                }
            }
        });

        // Deletes data through a fresh ChatMsgDao and then reloads the list.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ChatMsgDao chatMsgDao = new ChatMsgDao(ChatActivity_service.this);
                chatMsgDao.deleteTableData();

                // Calls onReceive directly instead of broadcasting. The inner receiver runs
                // initData on this activity, so the list is rebuilt from the emptied store.
                MsgOperReciver msgOperReciver = new MsgOperReciver();

                Intent intent = new Intent("com.android.qq.addfriend");
                msgOperReciver.onReceive(ChatActivity_service.this, intent);

            }
        });

        gerenzhuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //个人主页
                Intent intent = new Intent();
                intent.putExtra("user_id", targetId);

                intent.setClass(ChatActivity_service.this, Personal_details_01198.class);
                ChatActivity_service.this.startActivity(intent);


            }
        });


        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);


        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.style);// 引用一个动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });

        // Touching the popup content closes it. Returning false leaves the touch available to
        // other handlers.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                return false;
            }
        });


    }

    /**
     * Video price picker. Confirming stores photo_charge and then opens the video source popup,
     * the VIP prompt or the not-goddess prompt.
     */
    private void showPopupspWindow_video(View parent) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.video_charge_01201, null);
        TextView tv_cancel = (TextView)contentView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });



        LogDetect.send(LogDetect.DataType.specialType, "Create_running_group_activity_01201——（）：", "时间--------");
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_sure);

        numberPicker1 = (NumberPicker) contentView.findViewById(R.id.charge_wheel);
        // The picker shows these labels for values 1 to 6, and the price is numbers1[value - 1].
        // Example: value 3 gives "20". Wrapping is turned off so that the wheel stops at both
        // ends.
        final String numbers1[] = {"免费", "10", "20", "30", "40", "50"};
        numberPicker1.setDisplayedValues(numbers1);
        numberPicker1.setMinValue(1);
        numberPicker1.setMaxValue(numbers1.length);//获取值的数量
        numberPicker1.setValue(1);         //获得值在数组中的位置
        numberPicker1.setFocusable(true);
        numberPicker1.setFocusableInTouchMode(true);
        numberPicker1.setOnValueChangedListener(priceChangedListener);
        numberPicker1.setWrapSelectorWheel(false);        //不去循环

        //FOCUS_BLOCK_DESCENDANTS：焦点阻止控件中的后代获取焦点。 FOCUS_BEFORE_DESCENDANTS：焦点事件之前通知后代。 FOCUS_AFTER_DESCENDANTS：焦点之前后代收到通知。

        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); //获得焦点的模式
        setNumberPickerDividerColor(numberPicker1, Color.parseColor("#FFD101"));

        setPickerMargin(numberPicker1);
        setNumberPickerDivider(numberPicker1);


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                //给收费价格赋值

                photo_charge = numbers1[numberPicker1.getValue() - 1];

                LogDetect.send(LogDetect.DataType.basicType, "视频收费——photo_charge", photo_charge);

                // A free video always proceeds. Priced videos need vip for male users, while
                // female users need iszhubo other than "0".
                if ("免费".equals(photo_charge)) {
                    showPopupspWindow_shipin(chat_main);
                } else if("男".equals(Util.gender)) {
                    if ("0".equals(Util.vip)){
                        showPopupspWindow_vip(chat_main);
                    }else{
                        showPopupspWindow_shipin(chat_main);
                    }
                } else {
                    if ("0".equals(Util.iszhubo)) {
                        operate_style = 0;
                        showPopupspWindow_not_goddes(operate_style, tv_pic);
                    } else {
                        showPopupspWindow_shipin(chat_main);

                    }
                }
                LogDetect.send(LogDetect.DataType.basicType, "视频收费——photo_charge", photo_charge);
            }
        });

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Dims the activity to 40% while the popup is shown. The dismiss listener restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A non-null background lets the focusable popup be dismissed by touching outside it or by
        // pressing back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.style);// 引用一个动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Intentionally empty. The chosen value is read only when the user confirms.
     */
    private NumberPicker.OnValueChangeListener priceChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


        }
    };

    /**
     * Photo price picker. It works like the video picker but with step-5 prices, and confirming
     * leads to the gallery/camera popup.
     */
    private void showPopupspWindow(View parent) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.photo_charge_01201, null);
        TextView tv_cancel = (TextView)contentView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        LogDetect.send(LogDetect.DataType.specialType, "Create_running_group_activity_01201——（）：", "时间--------");
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_sure);

        Log.v("01201", "tesldfl");
        numberPicker1 = (NumberPicker) contentView.findViewById(R.id.charge_wheel);
        // Example: picker value 3 gives numbers1[2], which is "10". Value 1 gives "免费".
        final String numbers1[] = {"免费", "5", "10", "15", "20", "25", "30"};
        numberPicker1.setDisplayedValues(numbers1);
        numberPicker1.setMinValue(1);
        numberPicker1.setMaxValue(numbers1.length);//获取值的数量
        numberPicker1.setValue(1);         //获得值在数组中的位置
        numberPicker1.setFocusable(true);
        numberPicker1.setFocusableInTouchMode(true);
        numberPicker1.setOnValueChangedListener(priceChangedListener);
        numberPicker1.setWrapSelectorWheel(false);        //不去循环

        //FOCUS_BLOCK_DESCENDANTS：焦点阻止控件中的后代获取焦点。 FOCUS_BEFORE_DESCENDANTS：焦点事件之前通知后代。 FOCUS_AFTER_DESCENDANTS：焦点之前后代收到通知。

        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); //获得焦点的模式
        setNumberPickerDividerColor(numberPicker1, Color.parseColor("#FFD101"));

        setPickerMargin(numberPicker1);
        setNumberPickerDivider(numberPicker1);


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                //给收费价格赋值

                photo_charge = numbers1[numberPicker1.getValue() - 1];

                LogDetect.send(LogDetect.DataType.basicType, "照片收费——photo_charge", photo_charge);

                if ("免费".equals(photo_charge)) {
                    showPopupspWindow_xiangce(chat_main);
                } else if("男".equals(Util.gender)){
                    if ("0".equals(Util.vip)){
                        // Sets state 2 here so that the VIP prompt shows the private-photo text.
                        state = 2;
                        showPopupspWindow_vip(chat_main);
                    }else{
                        showPopupspWindow_xiangce(chat_main);
                    }
                } else {
                    if ("0".equals(Util.iszhubo)) {
                        operate_style = 0;
                        showPopupspWindow_not_goddes(operate_style, tv_pic);
                    } else {
                        showPopupspWindow_xiangce(chat_main);

                    }
                }
                LogDetect.send(LogDetect.DataType.basicType, "照片收费——photo_charge", photo_charge);
            }
        });

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setAnimationStyle(R.style.style);// 引用一个动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });

    }


    /*
    修改分割线颜色
     */
    public static void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
        // Finds the private divider field by name through reflection and replaces it with a solid
        // color. If a platform version has no field with that name, the loop ends without changing
        // anything.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field SelectionDividerField : pickerFields) {
            if (SelectionDividerField.getName().equals("mSelectionDivider")) {
                SelectionDividerField.setAccessible(true);
                try {
                    SelectionDividerField.set(numberPicker, new ColorDrawable(color));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /*
   修改滑动框的边距
    */
    private void setPickerMargin(NumberPicker picker) {
        // Requires the picker's parent to be a LinearLayout, since the cast fails otherwise. The
        // existing params object is changed in place, and start and end margins are set only above
        // API 17.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) picker.getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginStart(0);
            p.setMarginEnd(0);
        }
    }

    private void setDividerColor(NumberPicker picker){
        java.lang.reflect.Field field = null;
        try {
            //这里通过反射，获得NumberPicker的系统属性mSelectionDivider 将其设置成一个带颜色的ColorDrawable
            field = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field != null){
            field.setAccessible(true);
            try {
                field.set(picker,new ColorDrawable(Color.RED));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /*
   修改分割线
    */
    private void setNumberPickerDivider(NumberPicker picker) {
        //设置选择框的分割线
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        // Sets the private divider-height field to 1 pixel through reflection. Nothing changes if
        // the field is absent.
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 1); // 设置高度
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Photo source popup. xuanze opens the gallery and quxiao opens the camera. Both close the
     * popup right after starting the picker activity.
     */
    public void showPopupspWindow_xiangce(View parent) {

        View layout = LayoutInflater.from(this).inflate(
                R.layout.pop_xiangce_01201, null);
        TextView xuanze = (TextView) layout.findViewById(R.id.xuanze);
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiangce();
                popupWindow.dismiss();
            }
        });
        TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                xiangji();


                popupWindow.dismiss();
            }
        });

        LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mystyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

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

    /**
     * Video source popup. xuanze picks an existing video and quxiao records a new one.
     */
    public void showPopupspWindow_shipin(View parent) {

        View layout = LayoutInflater.from(this).inflate(
                R.layout.pop_shipin_01201, null);
        TextView xuanze = (TextView) layout.findViewById(R.id.xuanze);
        xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, REQUEST_LOCAL_VIDEO);
            }
        });
        TextView quxiao = (TextView) layout.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断权限，再录制视频
                popupWindow.dismiss();
                // If the camera, audio and storage permissions are missing, PermissionManager
                // requests them with code 203 and records once all are granted. That callback
                // depends on onRequestPermissionsResult forwarding the result.
                if (PermissionManager.checkPermissions(ChatActivity_service.this, permissions2)){
                    recordVideo();
                } else {
                    PermissionManager.requestPermissions(ChatActivity_service.this, permissions2,
                            RECORD_VIDEO_REQUESTCODE, new PermissionListener() {
                                @Override
                                public void onAllPermissionGranted() {
                                    recordVideo();
                                }
                            });
                }

            }
        });

        LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }


    /**
     * Gift confirmation for the message at pos3. Its content is comma-separated: field 1 is the
     * name, field 2 the price, field 3 the image URL, and field 0 is passed to the request as its
     * last parameter.
     */
    public void showPopupspWindow_dashang(View parent) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_want_gift, null);


        TextView giftName = (TextView) view.findViewById(R.id.gift_name);
        TextView giftPrice = (TextView) view.findViewById(R.id.price);
        ImageView gift_type = (ImageView) view.findViewById(R.id.giftImg);

        View btnOK = view.findViewById(R.id.ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String mode = "give_gift";

                // The request carries user, peer, price and field 0, in that order, and its reply
                // goes to handler case 9 rather than mHandler.
                String[] paramsMap = new String[]{userId, targetId, listMsg.get(pos3).getContent().split(",")[2], listMsg.get(pos3).getContent().split(",")[0]};
                LogDetect.send("01205", "赠送礼物， 参数：" + paramsMap[0] + "   " + paramsMap[1] + "   " + paramsMap[2] + "    " + paramsMap[3]);
                UsersThread_01196 b = new UsersThread_01196(mode, paramsMap, handler);

                Thread thread = new Thread(b.runnable);
                thread.start();


                popupWindow.dismiss();
            }
        });

        View btnCancle = view.findViewById(R.id.cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });


        DisplayImageOptions options = new DisplayImageOptions.Builder().
                cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // RGB_565 decoding uses two bytes per pixel, half of ARGB_8888. Memory and disk caching
        // avoid reloading the image the next time.
        ImageLoader.getInstance().displayImage(listMsg.get(pos3).getContent().split(",")[3], gift_type, options);

        giftName.setText(listMsg.get(pos3).getContent().split(",")[1]);
        giftPrice.setText("赠送该礼物需要" + listMsg.get(pos3).getContent().split(",")[2] + "呼币");

        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Pay-to-view popup for a private image (type 0) or video (type 1) at list index pos. The
     * content is split on "$$": part 0 is the media address, part 1 the image price and part 2 the
     * video price.
     */
    public void showPopupspWindow_pay(View parent, final int type, final int pos) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.showpopupspwindow_pay_01201, null);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView look = (TextView) view.findViewById(R.id.look);
        TextView tt = (TextView) view.findViewById(R.id.tt);
        TextView ttt = (TextView) view.findViewById(R.id.ttt);

        String price;
        if (type == 0) {
            // Example: content "u$$10$$20" shows price 10 for an image and 20 for a video.
            price = listMsg.get(pos).getContent().split("\\$\\$")[1];
            tt.setText("查看私密图片消耗" + price + "呼币");
        } else {
            price = listMsg.get(pos).getContent().split("\\$\\$")[2];
            tt.setText("查看私密视频消耗" + price + "呼币");
        }

        ttt.setText("（私密信息，阅后即焚）");

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        final String finalPrice = price;
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OkHttpClient client = new OkHttpClient();
                RequestBody body = new FormBody.Builder().build();
                // Sends the price together with the payer and the peer. The reply text decides
                // whether the media is opened.
                Request request = new Request.Builder()
                        .url(Util.url+"/uiface/mB01201?mode=A-user-mod&mode0=sximgvideopay&payid=" + userId+"&targetid="+targetId+"&price="+ finalPrice)
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.v("GG", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        Log.v("GG", "json: "+json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The popup closes only when a response arrives. After a network
                                // failure it stays open.
                                popupWindow.dismiss();
                                // Both checks are substring tests on the raw reply, and "0" is
                                // tested first. A reply containing a "0" anywhere takes the
                                // recharge branch even if it also contains "1".
                                if (json.contains("0")) {
                                    showPopupspWindow_charge(send);
                                } else if (json.contains("1")) {
                                    if (type == 0) {

                                        final String contents = listMsg.get(pos).getContent();
                                        final String[] str = contents.split("\\$\\$");
                                        // Passes the DAO both the original content and a copy with
                                        // every "jpg" removed.
                                        String content4 = listMsg.get(pos).getContent().replace("jpg", "");
                                        msgDao.tobeback1("" + contents, content4);
                                        Intent intentImg = new Intent(ChatActivity_service.this,
                                                ImgPageActivity.class);
                                        intentImg.putExtra("url", str[0]);
                                        startActivity(intentImg);
                                    } else {
                                        final String contents = listMsg.get(pos).getContent();
                                        final String[] str = listMsg.get(pos).getContent().split("\\$\\$");
                                        String content4 = listMsg.get(pos).getContent().replace("jpg", "");
                                        msgDao.tobeback1("" + contents, content4);

                                        VideoPlayActivity.startPlayVideo(ChatActivity_service.this, str[0], new VideoPlayInfoManager.VideoPlayInfoListener() {
                                            @Override
                                            public void onSuccess(final GetPlayInfoResponse response) {
                                            }

                                            @Override
                                            public void onFail(final int code, final String reason) {

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        Toast.makeText(ChatActivity_service.this,"播放视频失败: "+reason, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    // After the media is opened, a payment text carrying the price
                                    // is sent to the peer for either type.
                                    chatModel.sendsxpayText(finalPrice);
                                }
                            }
                        });
                    }
                });
            }
        });

        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });

    }

    //权限提示窗口
    public void showPopupspWindow_not_goddes(final int operate_style, View parent) {

        // The operate_style parameter shadows the field of the same name. Values 0 to 6 each set a
        // specific prompt, and any other value keeps the layout's default text.
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.not_goddes_01198, null);
        RelativeLayout see_see = (RelativeLayout) layout.findViewById(R.id.see_see);
        RelativeLayout become_goddes = (RelativeLayout) layout.findViewById(R.id.become_goddes);
        TextView info = (TextView) layout.findViewById(R.id.info);

        if (operate_style == 0) {
            info.setText("你还不是认证女神,仅认证女神能发消息喔");
        } else if (operate_style == 1) {
            info.setText("你还不是认证女神,仅认证女神能发起视频邀请喔");
        } else if (operate_style == 2) {
            info.setText("你还不是认证女神,仅认证女神能发起语音邀请喔");
        } else if (operate_style == 3) {
            info.setText("你还不是认证女神,仅认证女神能求赏喔");
        } else if (operate_style == 4) {
            info.setText("你还不是认证女神,仅认证女神能发送语音消息喔");
        } else if (operate_style == 5) {
            info.setText("你还不是认证女神,仅认证女神能发送私密照片噢");
        } else if (operate_style == 6) {
            info.setText("你还不是认证女神,仅认证女神能发送私密小视频喔");
        }

        see_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Closes the prompt and opens the verification screen.
        become_goddes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent();
                intent.setClass(ChatActivity_service.this, renzheng_nvshen_01182.class);
                ChatActivity_service.this.startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Upgrade prompt whose text follows state: text, voice, photo (2 or 3), video, video call or
     * voice call. Its button opens the wallet screen with the style "vip".
     */
    public void showPopupspWindow_vip(View parent){

        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.not_vip_01198, null);
        TextView look = (TextView) layout.findViewById(R.id.look);
        TextView become_vip = (TextView) layout.findViewById(R.id.become_vip);
        TextView tishi_text = (TextView) layout.findViewById(R.id.tishi_text);


        if (state == 0) {
            tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送文字信息(如对方收费,仍需消耗呼币)");
        } else if(state == 1){
            tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送语音信息(如对方收费,仍需消耗呼币)");
        } else if(state == 2 || state == 3){
            tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送付费私密照片(阅后即焚)");
        } else if (state == 4){
            tishi_text.setText("亲,您还不是VIP,升级VIP后可以发送付费私密小视频(阅后即焚)");
        } else if (state == 5){
            tishi_text.setText("亲,您还不是VIP,升级VIP后无限制视频通话喔(如对方收费,仍需消耗呼币)");
        } else if (state == 6){
            tishi_text.setText("亲,您还不是VIP,升级VIP后无限制语音通话喔(如对方收费,仍需消耗呼币)");
        }

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        become_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent();
                intent.putExtra("style", "vip");
                intent.setClass(ChatActivity_service.this, my_wallet_01182.class);
                ChatActivity_service.this.startActivity(intent);
            }
        });

        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Shown whenever a balance or pay reply indicates too few coins. Its button opens the recharge
     * screen with the "钱包" style extra.
     */
    public void showPopupspWindow_charge(View parent) {
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.no_balance_01198, null);
        TextView select_cancel = (TextView) layout.findViewById(R.id.select_cancel);
        TextView select_charge = (TextView) layout.findViewById(R.id.select_charge);
        select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        select_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent2 = new Intent();
                intent2.putExtra("style", "钱包");
                intent2.setClass(ChatActivity_service.this, Recharge_love_bean_01198.class);
                ChatActivity_service.this.startActivity(intent2);
            }
        });
        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 设置pop消失之后屏幕恢复原状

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
     * Reacts to the msgoper action, including this activity's own broadcast from init_Data, by
     * reloading the whole list.
     */
    private class MsgOperReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

    // 接收
    private class MsgReciver extends BroadcastReceiver {

        /**
         * Appends one message per new-message notice instead of reloading everything.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Refresh(intent);

        }

        private void Refresh(Intent intent) {
            // Reads the "MSG" extra and ignores it unless targetId is either the sender or the
            // receiver, so notices for other conversations do not show up here.
            Msg msg = (Msg) intent.getExtras().getSerializable("MSG");
            LogDetect.send(LogDetect.DataType.basicType,"msg", msg);
            if (!targetId.equals(msg.getFromUser()) && !targetId.equals(msg.getToUser())) return;
            listMsg.add(msg);
            // Updating offset keeps paging correct: the next onRefresh skips the newly appended
            // message as well.
            offset = listMsg.size();
            mLvAdapter.notifyDataSetChanged();
            mListView.setSelection(listMsg.size());
            // 清空edittext控件
            if (msg.getIsComing() == 1) input.setText("");
        }
    }


    /**
     * Watches the close-system-dialogs broadcast. When its reason extra is "homekey", it hides the
     * emoji panel. A null reason is skipped.
     */
    private class MyReceiver_Home extends BroadcastReceiver {

        private final String SYSTEM_DIALOG_REASON_KEY = "reason";

        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null)

                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {

                        chat_face_container.setVisibility(View.GONE);
                    }

            }
        }
    }




    /**
     * 按住说话的权限判断相关的预处理
     */
    private String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};

    //选择本地视频和录制视频的请求码
    private int REQUEST_LOCAL_VIDEO = 101;
    /**
     * Request codes: 101 for a picked video and 102 for a recorded one, alongside 0 (gallery) and
     * 1 (camera). These are activity result codes and are unrelated to sxmHandler's message code
     * 101.
     */
    private int REQUEST_RECORD_VIDEO = 102;
    private Uri videoUri;  // 录制视频的存储路径 (EXTRA_OUTPUT)

    /**
     * Starts video capture into a new file. videoUri keeps the target so that onActivityResult can
     * fall back to it when the camera app returns no URI.
     */
    private void recordVideo(){
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // 获取Uri
        Uri fileUri = null;
        try {
            fileUri = Uri.fromFile(createMediaFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // 设置视频的存储路径
        videoUri = fileUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Limits capture to 20 seconds, and quality 1 requests the high-quality setting.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 执行拍摄
        startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    /**
     * Builds, but does not create, a time-stamped .mp4 file in a subfolder of the public Movies
     * directory. If that folder cannot be made, it returns null.
     */
    private File createMediaFile() throws IOException {
        File file ;
        // 指定路径
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Quyuan");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // The file name takes the form "VID_" plus a yyyyMMdd_HHmmss stamp plus ".mp4".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String videoFileName = "VID_" + timeStamp;
            String videoFormat = ".mp4";
            // 创建文件
            file = new File(mediaStorageDir + File.separator + videoFileName + videoFormat);
        } else {
            return null;
        }
        return file;
    }


    //录像所需权限的请求码
    private int RECORD_VIDEO_REQUESTCODE = 203;
    /**
     * Permissions needed for recording a video, requested with code 203.
     */
    private String[] permissions2 = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarded first so that PermissionManager can invoke listeners such as the one in
        // showPopupspWindow_shipin, which calls recordVideo.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // For code 1, only the first result is checked. A denial shows a toast about
                // microphone access.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogDetect.send(LogDetect.DataType.noType, "01160","再次权限");
                } else {
                    Toast.makeText(this, "您已关闭麦克风访问权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 321:
                // For the startup request 321, only the first permission's result is checked, and
                // nothing happens below API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                    } else {
                        LogDetect.send(LogDetect.DataType.noType,"01160", "再次权限");
                    }
                }
                break;
        }
    }

}

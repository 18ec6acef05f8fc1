/*
 * Runs the in-call screen of a one-to-one video chat inside a host activity, which supplies user
 * data through IUserInfoHandler and the video engine through IVideoHandler. onCreateView binds the
 * layout, attaches the local and remote SurfaceViews, starts the call clock and asks whether the
 * current user follows the remote one. After that, engine callbacks, button taps, a local
 * broadcast and background request threads report back through two main-thread Handlers. Beauty
 * settings are read from SharedPreferences and pushed to XJGArSdkApi, and the sliders, filter list
 * and sticker list change them live. A once-per-second Timer drives the clock, per-minute reports
 * to IGukeVideoListener and an optional 60-second countdown that ends the call; onDestroyView
 * releases all of it.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IActivityListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IAgoraVideoEventListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IGukeVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IO2oCtrlHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IUserInfoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IVideoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.ClickUtils;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.FilterRecyclerViewAdapter;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.FilterTypeHelper;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.GPUCamImgOperator;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.LuoGLCameraView;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.MenuAdapter;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.MenuBean;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.ZIP;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaojigou.luo.xjgarsdk.XJGArSdkApi;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the fragment lifecycle, the class handles drags of the small video window, host events
 * such as onKeyUp, video engine callbacks, and the start and stop calls for the last-minute
 * countdown.
 */
public class GukeVideoFragment extends Fragment implements View.OnTouchListener
                                                     , IActivityListener
                                                     , IAgoraVideoEventListener
                                                     , IO2oCtrlHandler
{
    /**
     * Comes from a static getter on GukeActivity, not from the host cast. Every call site checks
     * it for null, so when it is missing, page entry, timing, minute and hang-up reports are
     * simply not sent.
     */
    private IGukeVideoListener videoListener;
    /**
     * Both handlers are the host activity cast in onCreateView, so a host that does not implement
     * IUserInfoHandler and IVideoHandler fails there with a ClassCastException.
     */
    private IUserInfoHandler userInfoHandler;
    private IVideoHandler videoHandler;
    private FrameLayout localContainer;
    private FrameLayout remoteContainer;
    private TextView txt_timer;
    private TextView txtOneMiniteCount;
    private RelativeLayout layMuteRemoteVideo;
    private LinearLayout layOneMiniteCount;
    /**
     * While true, each timer tick shows and advances the last-minute countdown. Only
     * startOneMiniteTimer and stopOneMiniteTimer change it.
     */
    private boolean isOneMiniteCount=false;
    /**
     * Created with the fragment. onDestroyView cancels it, and a cancelled java.util.Timer rejects
     * any later schedule call.
     */
    private  Timer timerCounter = new Timer();
    /**
     * Counts minutes begun rather than minutes finished. It goes up at elapsed 0 s, 60 s, 120 s
     * and so on, so after 75 s it is 2. It is written on the Timer thread and read by both hang-up
     * reports.
     */
    private  int minitesCount=0;
    private RelativeLayout activity_video_chat_view;
    private Activity baseActivity;
    private View fragmentView;
    private DisplayImageOptions options;
    private TextView nickname;
    private ImageView img_headpic;
    /**
     * Screen width in pixels, filled in by initUIandEvent. onTouch needs it because the dragged
     * window is placed by its right margin, not its left.
     */
    private int sWidth;
    private ImageView attention;
    private LinearLayout is_attention;
    /**
     * 1 when the current user follows the remote user, otherwise 0. Only server replies in handler
     * set it, and the follow button reads it to choose between add and cancel.
     */
    private int is_already_attention = 0;

    private GPUCamImgOperator gpuCamImgOperator;
    private SurfaceView localSurface;
    private SurfaceView remoteSurface;

    private RecyclerView mFilterListView;
    private FilterRecyclerViewAdapter mAdapter;
    private RecyclerView mMenuView;
    private MenuAdapter mStickerAdapter;
    private ArrayList<MenuBean> mStickerData;
    private LinearLayout mFilterLayout;
    private LinearLayout mFaceSurgeryLayout;
    private SeekBar mFaceSurgeryFaceShapeSeek;
    private SeekBar mFaceSurgeryBigEyeSeek;
    private SeekBar mSkinSmoothSeek;
    private SeekBar mSkinWihtenSeek;
    private SeekBar mRedFaceSeek;

    /**
     * Each panel button flips its flag before animating, so the flag always holds the state being
     * animated towards.
     */
    private boolean bShowFaceSurgery = false;
    private boolean bShowImgFilters = false;

    /**
     * Acquired by startAwake in onCreateView and held until stopAwake in onDestroyView.
     */
    PowerManager.WakeLock wakeLock;

    private SharedPreferences sharedPreferences;
    /**
     * Current beauty slider values. A field changes on every progress change, is restored from
     * preferences in initMeiyan, and reaches the SDK only when a drag ends.
     */
    private int meibai;
    private int hongrun;
    private  int mopi;
    private int shoulian;
    private int dayan;
    /**
     * Current filter name and sticker path, where an empty string means none. Both are loaded from
     * preferences and then updated by the filter and sticker lists.
     */
    private String vFilter,tieZhi;

    /**
     * The filter list shows filters in this order, because FilterRecyclerViewAdapter receives this
     * array. A picked entry is turned back into a name by FilterTypeHelper.
     */
    private  final GPUCamImgOperator.GPUImgFilterType[] types= new GPUCamImgOperator.GPUImgFilterType[] {
            GPUCamImgOperator.GPUImgFilterType.NONE,
            GPUCamImgOperator.GPUImgFilterType.HEALTHY,
            GPUCamImgOperator.GPUImgFilterType.NOSTALGIA,
            GPUCamImgOperator.GPUImgFilterType.COOL,
            GPUCamImgOperator.GPUImgFilterType.EMERALD,
            GPUCamImgOperator.GPUImgFilterType.EVERGREEN,
            GPUCamImgOperator.GPUImgFilterType.CRAYON
    };

    /**
     * Applies the chosen filter to the SDK by name at once and keeps the name in vFilter.
     */
    private FilterRecyclerViewAdapter.onFilterChangeListener onFilterChangeListener = new FilterRecyclerViewAdapter.onFilterChangeListener()
    {
        @Override
        public void onFilterChanged(GPUCamImgOperator.GPUImgFilterType filterType)
        {
            String filtername = FilterTypeHelper.FilterType2FilterName(filterType);
            XJGArSdkApi.XJGARSDKChangeFilter(filtername);
            vFilter = filtername;
        }
    };

    /**
     * Order matters here. initUIandEvent must bind txt_timer and the other views before
     * onEnterVideoPage can start a clock that writes to them. initAgoraEngineAndJoinChannel
     * creates localContainer, and initMeiyan needs fragmentView to be inflated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        baseActivity = getActivity();

        userInfoHandler=(IUserInfoHandler)baseActivity;
        videoHandler=(IVideoHandler)baseActivity;
        videoListener=GukeActivity.getGukeVideoListener();
        fragmentView=inflater.inflate(R.layout.activity_agora_rtc,null);
        SurfaceView remoteSurface=videoHandler.getRemoteSurfaceView();
        // A remote surface can already exist when the view is built, and then it is attached here.
        // Otherwise it is attached when onFirstRemoteVideoDecoded arrives. setupRemoteVideo has to
        // run first, because it is what finds remoteContainer.
        if(remoteSurface!=null){
            setupRemoteVideo();
            this.remoteSurface=remoteSurface;
            if(this.remoteSurface!=null){
                remoteContainer.addView(this.remoteSurface);
            }
        }
        initUIandEvent();
        // The wake lock is taken before the call starts and kept for the life of the view.
        startAwake();
        initAgoraEngineAndJoinChannel();
        /**
         * 进入视频页
         */
        onEnterVideoPage();
        // The reply sets the follow icon and is_already_attention. Until it arrives the flag stays
        // at 0.
        search_is_attention();
        initMeiyan();
        // Gift requests arrive as local broadcasts with the action "qiushang". onDestroyView
        // unregisters this receiver, so each registration here has exactly one matching removal.
        msgReceiver=new MsgOperReciverlw();
        IntentFilter intentFilter=new IntentFilter("qiushang");
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(msgReceiver,intentFilter);
        return fragmentView;
    }

    /**
     * Binds the beauty and filter panels and restores the saved effect state. Each slider stores
     * its value in a field while dragging and sends it to XJGArSdkApi only on release, so one drag
     * makes one SDK call. Saved values go to the SDK first, and then the sliders are moved to
     * match. setProgress fires onProgressChanged, which only writes the same value back to the
     * same field.
     */
    private void initMeiyan() {
        fragmentView.findViewById(R.id.btn_camera_beauty).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        bShowFaceSurgery = !bShowFaceSurgery;
                        showFaceSurgery(bShowFaceSurgery);
                    }
                });

        fragmentView.findViewById(R.id.btn_camera_filter).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        bShowImgFilters = !bShowImgFilters;
                        showFilters(bShowImgFilters);
                    }
                });

        mFaceSurgeryLayout = (LinearLayout) fragmentView.findViewById(R.id.layout_facesurgery);
        mFaceSurgeryFaceShapeSeek = (SeekBar) fragmentView.findViewById(R.id.faceShapeValueBar);
        mFaceSurgeryBigEyeSeek = (SeekBar) fragmentView.findViewById(R.id.bigeyeValueBar);
        mSkinSmoothSeek = (SeekBar) fragmentView.findViewById(R.id.skinSmoothValueBar);
        mSkinWihtenSeek = (SeekBar) fragmentView.findViewById(R.id.skinWhitenValueBar);
        mRedFaceSeek = (SeekBar) fragmentView.findViewById(R.id.redFaceValueBar);

        mFilterLayout = (LinearLayout) fragmentView.findViewById(R.id.layout_filter);
        mFilterListView = (RecyclerView) fragmentView.findViewById(R.id.filter_listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(linearLayoutManager);
        mAdapter = new FilterRecyclerViewAdapter(baseActivity, types);
        mFilterListView.setAdapter(mAdapter);
        mAdapter.setOnFilterChangeListener(onFilterChangeListener);

        mStickerData = new ArrayList<MenuBean>();
        // 主菜单列表
        mMenuView = (RecyclerView) fragmentView.findViewById(R.id.mMenuView);
        mMenuView.setLayoutManager(new LinearLayoutManager(baseActivity,LinearLayoutManager.HORIZONTAL, false));
        mStickerAdapter = new MenuAdapter(baseActivity, mStickerData);
        mStickerAdapter.setOnClickListener(new ClickUtils.OnClickListener()
        {
            @Override
            public void onClick(View v, int type, int pos, int child) {
                // Picking the "无" entry, whose path is empty, turns stickers off. Any other entry
                // first unpacks its package under the SDK's private StickerPapers directory,
                // because the SDK is then switched to that sticker by path. Setting checkPos and
                // calling notifyDataSetChanged redraws the list so that only the chosen row is
                // marked.
                MenuBean m = mStickerData.get(pos);
                String name = m.name;
                String path = m.path;
                if (name.equals("无")) {
                    XJGArSdkApi.XJGARSDKSetShowStickerPapers(false);
                    tieZhi = "";
                    mStickerAdapter.checkPos = pos;
                    v.setSelected(true);
                }
                else{
                    // Unpacking happens on every pick of a sticker, on the main thread, before the
                    // SDK is told to show it.
                    String stickers_path = XJGArSdkApi.getPrivateResDataDir(baseActivity.getApplicationContext());
                    ZIP.unzipAStickPaperPackages(stickers_path + "/StickerPapers/" + path);
                    XJGArSdkApi.XJGARSDKSetShowStickerPapers(true);
                    XJGArSdkApi.XJGARSDKChangeStickpaper(path);
                    tieZhi = path;
                    mStickerAdapter.checkPos = pos;
                    v.setSelected(true);
                }
                mStickerAdapter.notifyDataSetChanged();
            }
        });
        mMenuView.setAdapter(mStickerAdapter);
        initEffectMenu();
        // The same pattern is used for all five sliders: remember the value while dragging, and
        // apply it when the finger lifts.
        mFaceSurgeryFaceShapeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shoulian = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XJGArSdkApi.XJGARSDKSetThinChinParam(shoulian);
            }
        });

        mFaceSurgeryBigEyeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                dayan = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XJGArSdkApi.XJGARSDKSetBigEyeParam(dayan);
            }
        });

        mSkinSmoothSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mopi = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XJGArSdkApi.XJGARSDKSetSkinSmoothParam(mopi);
            }
        });

        mSkinWihtenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int value;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                meibai = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XJGArSdkApi.XJGARSDKSetWhiteSkinParam(meibai);
            }
        });

        mRedFaceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                hongrun = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XJGArSdkApi.XJGARSDKSetRedFaceParam(hongrun);
            }
        });

        // This file only reads these keys. The file name "acitivity" and the key names must match
        // wherever the values are written, or every setting falls back to 0 or an empty string.
        sharedPreferences = baseActivity.getSharedPreferences("acitivity",Context.MODE_PRIVATE);

        hongrun = sharedPreferences.getInt("hongrun",0);
        meibai = sharedPreferences.getInt("meibai",0);
        mopi = sharedPreferences.getInt("mopi",0);
        shoulian = sharedPreferences.getInt("shoulian",0);
        dayan = sharedPreferences.getInt("dayan",0);
        vFilter = sharedPreferences.getString("filter","");
        tieZhi = sharedPreferences.getString("tiezhi","");
        XJGArSdkApi.XJGARSDKSetRedFaceParam(hongrun);
        XJGArSdkApi.XJGARSDKSetWhiteSkinParam(meibai);
        XJGArSdkApi.XJGARSDKSetSkinSmoothParam(mopi);
        XJGArSdkApi.XJGARSDKSetThinChinParam(shoulian);
        XJGArSdkApi.XJGARSDKSetBigEyeParam(dayan);
        // An empty saved filter or sticker means none, so the SDK is left as it is instead of
        // being given an empty name.
        if(!vFilter.isEmpty()) {
            XJGArSdkApi.XJGARSDKChangeFilter(vFilter);
        }
        if(!tieZhi.isEmpty()) {
            String stickers_path = XJGArSdkApi.getPrivateResDataDir(baseActivity.getApplicationContext());
            ZIP.unzipAStickPaperPackages(stickers_path + "/StickerPapers/" + tieZhi);
            XJGArSdkApi.XJGARSDKSetShowStickerPapers(true);
            XJGArSdkApi.XJGARSDKChangeStickpaper(tieZhi);
        }
        // Runs after the listeners are set, so the sliders show the restored values without
        // sending anything extra to the SDK.
        mRedFaceSeek.setProgress(hongrun);
        mSkinWihtenSeek.setProgress(meibai);
        mSkinSmoothSeek.setProgress(mopi);
        mFaceSurgeryFaceShapeSeek.setProgress(shoulian);
        mFaceSurgeryBigEyeSeek.setProgress(dayan);
    }
    /**
     * Slides the beauty panel by its own height over 200 ms. Showing moves translationY from that
     * height to 0, and hiding moves it from 0 to that height. The panel becomes visible when
     * showing starts, and invisible when hiding ends or is cancelled, so it does not catch touches
     * while off screen. Before layout getHeight is 0, and the panel then appears without moving.
     */
    private void showFaceSurgery(final boolean isShow)
    {
        ObjectAnimator a = ObjectAnimator.ofFloat(mFaceSurgeryLayout, "translationY",
                new float[] {isShow ? mFaceSurgeryLayout.getHeight() : 0f, isShow ? 0f:mFaceSurgeryLayout.getHeight()});
        a.setDuration(200);
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isShow) mFaceSurgeryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isShow) mFaceSurgeryLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (!isShow) mFaceSurgeryLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        a.start();
    }

    /**
     * The same slide and visibility rules as showFaceSurgery, applied to the filter panel.
     */
    private void showFilters(final boolean isShow)
    {
        ObjectAnimator a = ObjectAnimator.ofFloat(mFilterLayout, "translationY",
                new float[] {isShow ? mFilterLayout.getHeight() : 0f, isShow ? 0f:mFilterLayout.getHeight()});
        a.setDuration(200);
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isShow) mFilterLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isShow) mFilterLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (!isShow) mFilterLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        a.start();
    }
    /**
     * Builds the fixed sticker menu. Position 0 is the "无" entry with an empty path, which the
     * click handler treats as stickers off. Every other path names a package under the SDK's
     * StickerPapers directory.
     */
    protected void initEffectMenu() {
        MenuBean bean = new MenuBean();
        bean.name = "无";
        bean.path = "";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "天使";
        bean.path = "angel";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "财神爷";
        bean.path = "caishen";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "罐头狗";
        bean.path = "cangou";
        mStickerData.add(bean);


        bean = new MenuBean();
        bean.name = "潜水镜";
        bean.path = "diving";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "花环";
        bean.path = "huahuan";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "蕾丝";
        bean.path = "leisi";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "路飞";
        bean.path = "lufei";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "鹿花";
        bean.path = "lvhua";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "梦兔";
        bean.path = "mengtu";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = "血族女";
        bean.path = "xuezunv";
        mStickerData.add(bean);

        bean = new MenuBean();
        bean.name = " 西瓜猫";
        bean.path = "stpaper900224";
        mStickerData.add(bean);

        mStickerAdapter.notifyDataSetChanged();
    }

    private PopupWindow popupWindow;
    private MsgOperReciverlw msgReceiver;
    /**
     * Shows a confirm dialog for the gift described by content, a comma-separated string with at
     * least five fields. Field 1 is shown as the name, field 2 as the price, field 3 is loaded as
     * the image, and field 4 is kept as id. Fewer fields throw ArrayIndexOutOfBoundsException. OK
     * starts a give_gift request on a new thread with fields 2 and 0, and the reply goes to
     * lwhandler.
     */
    public void showPopupspWindow_dashang(final View parent, final String content, final String msgid)
    {
        // lwhandler reads id and contents when the reply arrives, so they hold the values of
        // whichever popup was shown last.
        id=content.split(",")[4];
        contents=content;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_want_gift, null);
        TextView giftName = (TextView) contentView.findViewById(R.id.gift_name);
        TextView giftPrice = (TextView) contentView.findViewById(R.id.price);
        ImageView gift_type=(ImageView)contentView.findViewById(R.id.giftImg);

        View btnOK = contentView.findViewById(R.id.ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //点击确定
                String mode="give_gift";
                // The parameters are the current user, the remote user, field 2 and field 0 of
                // content, in that order.
                String[]  params={Util.userid,userInfoHandler.getFromUserId(),content.split(",")[2],content.split(",")[0]};
                LogDetect.send("01205","赠送礼物， 参数："+params[0]+"   "+params[1]+"   "+params[2]+"    "+params[3]);
                UsersThread_01196 usersThread=new UsersThread_01196(mode,params,lwhandler);
                Thread thread=new Thread(usersThread.runnable);
                thread.start();
                popupWindow.dismiss();
            }
        });
        View btnCancle = contentView.findViewById(R.id.cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //点击取消
                popupWindow.dismiss();
            }
        });
        // RGB_565 uses half the memory of ARGB_8888 for the gift image, and the image is cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(content.split(",")[3],gift_type,options);
        giftName.setText((content.split(","))[1]);
        giftPrice.setText("赠送该礼物需要" + (content.split(","))[2] + "呼币");

        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
        if (popupWindow!=null) popupWindow.dismiss();
        // Focusable, with a background and outside touches allowed, so a tap outside the window or
        // the back key dismisses it. Any earlier popup is dismissed first, so only one is ever
        // open.
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
        // 设置PopupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Binds the call controls, the header and the follow button. A head picture that contains
     * "http" is loaded as it is, and any other value is added to a fixed image base path. Glide
     * shows the picture cropped to a circle and falls back to the default image if loading fails.
     */
    private void initUIandEvent(){
        layMuteRemoteVideo=(RelativeLayout)fragmentView.findViewById(R.id.lay_remote_mute);
        txt_timer=(TextView)fragmentView.findViewById(R.id.timer);
        ImageView btn_dashang=(ImageView) fragmentView.findViewById(R.id.btn_dashang);
        btn_dashang.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                GiftPannelManager_01205.getInstance().ShowGiftPannel(getActivity(),txt_timer, Util.userid, userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic(), true);
            }
        });
        // sWidth is only used by the drag arithmetic in onTouch.
        DisplayMetrics metric = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        sWidth = metric.widthPixels;
        layOneMiniteCount=(LinearLayout)fragmentView.findViewById(R.id.lay_onemcount);
        txtOneMiniteCount=(TextView)fragmentView.findViewById(R.id.txt_onemcount);
        fragmentView.findViewById(R.id.btn_endcall).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onEncCallClicked(view);
            }
        });
        fragmentView.findViewById(R.id.guanbi).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onLocalVideoMuteClicked(view);
            }
        });
        fragmentView.findViewById(R.id.btn_camera_switch).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onSwitchCameraClicked(view);
            }
        });
        fragmentView.findViewById(R.id.mute_sound).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                enableLocalAudio(view);
            }
        });
        fragmentView.findViewById(R.id.mute_mic).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onLocalAudioMuteClicked(view);
            }
        });
        activity_video_chat_view = (RelativeLayout)fragmentView.findViewById(R.id.activity_video_chat_view);
        fragmentView.findViewById(R.id.btn_dashang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPannelManager_01205.getInstance().ShowGiftPannel(getActivity(), activity_video_chat_view, Util.userid,
                        userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic(), true);
            }
        });
        // Sends the saved whitening and smoothing values to the SDK early; initMeiyan later sends
        // these and the other saved settings again.
        sharedPreferences = getActivity().getSharedPreferences("acitivity",Context.MODE_PRIVATE);
        int meibai = sharedPreferences.getInt("meibai",0);
        int mopi = sharedPreferences.getInt("mopi",0);
        XJGArSdkApi.XJGARSDKSetWhiteSkinParam(meibai);
        XJGArSdkApi.XJGARSDKSetSkinSmoothParam(mopi);

        LogDetect.send(LogDetect.DataType.basicType, "01198", "touxiang start");
        img_headpic = (ImageView) fragmentView.findViewById(R.id.img_headpic);
        if (userInfoHandler.getFromUserHeadpic().contains("http")){
            Glide
                    .with(getActivity())
                    .load(userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);
        }else{
            Glide
                    .with(getActivity())
                    .load("http://www1.app-host.example/img/imgheadpic/" + userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);
        }
        LogDetect.send(LogDetect.DataType.basicType, "01198", "touxiang end");
        LogDetect.send(LogDetect.DataType.basicType, "01198", userInfoHandler.getFromUserName());
        nickname = (TextView) fragmentView.findViewById(R.id.nickname);
        nickname.setText(userInfoHandler.getFromUserName());
        attention = (ImageView) fragmentView.findViewById(R.id.attention);
        is_attention = (LinearLayout) fragmentView.findViewById(R.id.is_attention);
        // The tap goes by is_already_attention. That flag is 0 until the search_is_attention reply
        // comes back, so a tap before then sends add_attention.
        is_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_already_attention == 0) {
                    add_attention();
                } else {
                    cancel_attention();
                }
            }
        });
    }
    /**
     * Each of these three requests runs on a new thread and replies through handler. The log
     * labels in handler pair what 120 with this query, 130 with following and 140 with cancelling.
     */
    private void search_is_attention() {
        String mode = "search_is_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    private void add_attention() {
        String mode = "add_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    private void cancel_attention() {
        String mode = "cancel_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }
    /**
     * 视图销毁时
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(msgReceiver);
        handler.removeCallbacksAndMessages(null);
        timerCounter.cancel();
        stopAwake();
        leaveChannel();
    }
    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. acquire without a timeout
     * holds it until stopAwake.
     */
    private void startAwake(){
        PowerManager powerManager=(PowerManager)baseActivity.getSystemService(Context.POWER_SERVICE);
        wakeLock=powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"TAG");
        wakeLock.acquire();
    }
    private void stopAwake(){
        if (wakeLock!=null){
            wakeLock.release();
        }
    }
    /**
     * Finger-to-edge offsets saved at ACTION_DOWN, so the window keeps its grip point instead of
     * jumping under the finger.
     */
    private int xDelta,yDelta;
    /**
     * Moves the local video window by changing its right and top margins. Down records how far the
     * finger is from those margins, and Move subtracts the same offsets. Example: with sWidth
     * 1080, a down at x=900 with rightMargin 30 gives xDelta 150; moving to x=800 sets rightMargin
     * to 1080-800-150 = 130, so the window moves 100 px left. Returning false lets the container's
     * click listener still get the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Log.d("TT", "onTouch: x= " + x + "y=" + y);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams lParams;
                lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                xDelta = sWidth - x - lParams.rightMargin;
                yDelta = y - lParams.topMargin;
                Log.d("TT", "ACTION_DOWN: xDelta= " + xDelta + "yDelta=" + yDelta);
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                int xDistance = sWidth - x - xDelta;
                int yDistance = y - yDelta;
                Log.d("TT", "ACTION_MOVE: xDistance= " + xDistance + "yDistance=" + yDistance);
                layoutParams.rightMargin = xDistance;
                layoutParams.topMargin = yDistance;
                view.setLayoutParams(layoutParams);
                break;
        }
        return false;
    }
    /**
     * Attaches the local preview and gives its view to a new GPUCamImgOperator, which
     * onSwitchCameraClicked uses later. The local surface must be a LuoGLCameraView for the cast
     * to work. setZOrderMediaOverlay(true) draws the small local window above the full-size remote
     * one.
     */
    private void initAgoraEngineAndJoinChannel() {
        setupLocalVideo();
        localSurface=videoHandler.getLocalSurfaceView();

        gpuCamImgOperator = new GPUCamImgOperator();
        LuoGLCameraView view = (LuoGLCameraView)localSurface;
        gpuCamImgOperator.context = view.getContext();
        gpuCamImgOperator.luoGLBaseView = view;

        if(localSurface!=null){
            localSurface.setZOrderMediaOverlay(true);
            localContainer.addView(localSurface);
        }
        videoHandler.enableAudio();
    }
    /**
     * 对方视频出现了
     */
    @Override
    public void onFirstRemoteVideoDecoded() {
        setupRemoteVideo();
        remoteSurface=videoHandler.getRemoteSurfaceView();
        if(remoteSurface!=null){
            remoteSurface.setZOrderMediaOverlay(false);
            remoteContainer.addView(remoteSurface);
        }
    }

    @Override
    public void onUserOffline() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserLeft();
            }
        });
    }

    @Override
    public void onUserJoined() {
    }

    @Override
    public void onJoinChannelSuccess() {
    }

    @Override
    public void onUserMuteVideo(final boolean muted) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVideoMuted(muted);
            }
        });
    }
    /**
     * Replaces whatever the remote container holds with the new surface. If the view is not built
     * yet, the container is skipped, but remoteSurface is still updated so a later swap uses the
     * new surface.
     */
    public void updateRemoteSurfaceView(final SurfaceView surface){
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remoteSurface=surface;
                if(remoteContainer!=null){
                    remoteContainer.removeAllViews();
                    remoteContainer.addView(remoteSurface);
                }
            }
        });
    }
    /**
     * Makes the small container both the drag target and the swap button. The remote container's
     * tag records the layout: "remote" means it holds the remote surface. A tap swaps the two
     * surfaces, changes which one is the media overlay so the small window stays on top, and flips
     * the tag. Nothing happens until both surfaces and both containers exist.
     */
    private void setupLocalVideo() {
        FrameLayout container = (FrameLayout) fragmentView.findViewById(R.id.local_video_view_container);
        localContainer =container;
        localContainer.setOnTouchListener(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(localSurface!=null && remoteSurface!=null&&remoteContainer!=null&&localContainer!=null){
                    localContainer.removeAllViews();
                    remoteContainer.removeAllViews();
                    String tag=(String)remoteContainer.getTag();
                    if("remote".equals(tag)){
                        remoteContainer.addView(localSurface);
                        localContainer.addView(remoteSurface);
                        localSurface.setZOrderMediaOverlay(false);
                        remoteSurface.setZOrderMediaOverlay(true);
                        remoteContainer.setTag("local");
                    }else if("local".equals(tag)){
                        remoteContainer.addView(remoteSurface);
                        localContainer.addView(localSurface);
                        localSurface.setZOrderMediaOverlay(true);
                        remoteSurface.setZOrderMediaOverlay(false);
                        remoteContainer.setTag("remote");
                    }
                }
            }
        });
    }

    /**
     * The "remote" tag marks the starting layout that the swap in setupLocalVideo depends on;
     * calling this again resets it.
     */
    private void setupRemoteVideo() {
        remoteContainer=(FrameLayout) fragmentView.findViewById(R.id.remote_video_view_container);
        remoteContainer.setTag("remote");
    }

    private void leaveChannel() {
        videoHandler.leaveChannel();
    }
    /**
     * 对方挂断
     */
    private void onRemoteUserLeft() {
        onZhuboHangup();
        leaveChannel();
        getActivity().finish();
    }
    /**
     * 开关摄像头
     * @param view
     */
    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
        }

        videoHandler.muteLocalVideoStream(iv.isSelected());
        localSurface.setZOrderMediaOverlay(!iv.isSelected() && localSurface.getParent() == localContainer);
        localSurface.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Selected means the microphone stream is muted, and the icon is tinted with colorPrimary
     * while selected.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;

        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        videoHandler.muteLocalAudioStream(iv.isSelected());
    }

    public void onSwitchCameraClicked(View view) {
        gpuCamImgOperator.switchCamera();
    }

    /**
     * Uses the same toggle-and-tint pattern as the mic button, but passes the selected state as
     * the argument to enableLocalAudio.
     */
    public void enableLocalAudio(View view) {
        ImageView iv = (ImageView) view;

        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        videoHandler.enableLocalAudio(iv.isSelected());
    }

    /**
     * 本人手动挂断
     * @param view
     */
    public void onEncCallClicked(View view) {
        onLocalHangup();
        leaveChannel();
        baseActivity.finish();
    }

    /**
     * Shows the layer that covers the remote video while the other side has its camera off.
     */
    private void onRemoteUserVideoMuted(boolean muted) {
        if (muted){
            layMuteRemoteVideo.setVisibility(View.VISIBLE);
        }else{
            layMuteRemoteVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last back press that showed the warning toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long firstTime=0;
    /**
     * Hanging up takes two back presses within 2000 ms. A press at 0 ms shows the toast, a press
     * at 1500 ms ends the call, and a press at 2500 ms shows the toast again and starts a new
     * window. Back is always consumed so one press cannot close the screen; other keys return
     * false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                long secondTime=System.currentTimeMillis();
                if (secondTime-firstTime>2000){
                    Toast.makeText(baseActivity,"再次点击挂断",Toast.LENGTH_SHORT).show();
                    firstTime=secondTime;
                }else{
                    onEncCallClicked(null);
                    return true;
                }
                return true;

        }
        return false;
    }
    //礼物
    @SuppressLint("HandlerLeak")
    private Handler lwhandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            int ecodeType = 0;
            switch (msg.what) {
                case 9://赠送礼物
                {
                    String reqJson=(String)msg.obj;
                    LogDetect.send("01205", " 赠送礼物反馈消息 "+reqJson);
                    JSONObject json= null;
                    try {
                        json = new JSONObject(reqJson);
                        String ecode=json.getString("success");
                        switch (ecode){
                            case "0":
                                ecodeType = 0;
                                break;
                            case "1":
                                ecodeType = 1;
                                break;
                            case "2":
                                ecodeType = 2;
                                break;
                            default:
                                ecodeType = -1;
                                break;
                        }
                        switch (ecodeType){
                            case 0:
                                Toast.makeText(getActivity(),"余额不足!",Toast.LENGTH_LONG).show();
                                break;
                            case 1: {
                                ChatMsgDao msgDao = new ChatMsgDao(getActivity());
                                msgDao.tobeback("" + id);
                                ChatModelImpl chatModel = new ChatModelImpl(getActivity(), userInfoHandler.getFromUserId(), userInfoHandler.getFromUserHeadpic(), userInfoHandler.getFromUserName());
                                chatModel.sendGiftM(contents.split(",")[0] + "," + contents.split(",")[1] + "," + contents.split(",")[2] + "," + contents.split(",")[3], "msg_send_gift");
                                Toast.makeText(getActivity(), "赠送成功！", Toast.LENGTH_LONG).show();
                                break;
                            }
                            case 2:
                                Toast.makeText(getActivity(),"赠送异常！",Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };
    private String id="";
    private String contents="";
    /**
     * Each broadcast carries the gift string in "content". The popup is shown on the UI thread,
     * anchored to txt_timer.
     */
    private class MsgOperReciverlw extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String content=intent.getStringExtra("content");
            final String msgid=intent.getStringExtra("msgid");
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopupspWindow_dashang(txt_timer,content,msgid);
                }
            });
        }
    }


    /**
     * Handles the follow replies. A reply counts as success if it contains the character "1"
     * anywhere. A successful follow sets is_already_attention to 1 with the nor icon, a successful
     * cancel sets 0 with the act icon, and 120 sets both from the current state without a toast.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String toast_success = "";
            String toast_error = "";
            switch (msg.what){
                case 140:{
                    String result=(String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "取消关注---Handler", result);
                    if(result.contains("1")){
                        is_already_attention = 0;
                        toast_success = "取消关注成功!";
                        Toast toast = Toast.makeText(baseActivity, toast_success, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                    }else{
                        toast_error = "取消关注失败!";
                        Toast toast = Toast.makeText(baseActivity, toast_error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                }
                case 130:{
                    String result=(String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "关注---Handler", result);
                    if(result.contains("1")){
                        is_already_attention = 1;
                        toast_success = "关注成功!";
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        Toast toast = Toast.makeText(baseActivity, toast_success, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }else{
                        toast_error = "关注失败!";
                        Toast toast = Toast.makeText(baseActivity, toast_error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                }
                case 120:{
                    String result=(String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "是否已关注---Handler", result);
                    if(result.contains("1")){
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        is_already_attention = 1;
                    }else{
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                        is_already_attention = 0;
                    }
                    break;
                }
            }
        }
    };
    /**
     * 在当前页面正式发起视频通话
     */
    private void onEnterVideoPage() {
        String mode = "removep2pvideo";
        String[] paramsMap = new String[]{"", userInfoHandler.getRoomid()};
        UsersThread_01198B usersThread = new UsersThread_01198B(mode, paramsMap, new Handler());
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
        if (videoListener!=null){
            videoListener.videoPageEnter(userInfoHandler.getDirect());
        }
        if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onStartTimecount();
                }
            }, 500);
        }else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE){
            onStartTimecount();
        }
    }
    /**
     * 在视频页开始计时，无论是主播还是客户都需要计时
     */
    private void onStartTimecount() {
        /**
         * 启动计时器(从开始发起视频通话计时)
         */
        timerCounter.schedule(new TimerTask() {
            // Elapsed milliseconds, raised by 1000 after each tick is formatted, so the first tick
            // shows 00:00. Example: t = 75000 formats as "01:15".
            long t = 0;
            // Number of countdown ticks. It is written on the UI thread and reset to 0 on any tick
            // while the countdown is off, so a restarted countdown begins again at 60.
            int oneMinuteCounter=0;
            public void run() {
                // True at t = 0, 60000, 120000 and so on, so onMinuteCallback runs on the Timer
                // thread at the start of every minute, including the first.
                if (t / 1000 % 60 == 0) {
                    //每1分钟统计一次
                    minitesCount++;
                    onMinuteCallback();
                }
                final String curtime = String.format("%02d:%02d", t / 60000, t / 1000 % 60);
                t += 1000;
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_timer.setText(curtime);
                        //当前指还有xx秒
                        if (isOneMiniteCount) {
                            // Shows 60 on the first countdown tick and 0 on the 61st. That tick
                            // raises the counter to 61, which ends the call.
                            txtOneMiniteCount.setText(""+(60-oneMinuteCounter));
                            oneMinuteCounter++;
                            if (oneMinuteCounter>60){
                                onEncCallClicked(null);
                            }
                            if (layOneMiniteCount.getVisibility()==View.GONE)
                                layOneMiniteCount.setVisibility(View.VISIBLE);
                        } else {
                            oneMinuteCounter = 0;
                        }
                    }
                });
            }
        }, 0, 1000);
        // Reported once, when the schedule is set up, not on every tick.
        if (videoListener!=null){
            videoListener.videoPageStartTimecount(userInfoHandler.getDirect());
        }
    }
    /**
     * 每分钟回调
     */
    private void onMinuteCallback() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Called on the Timer thread with the call direction, call type, peer id, price and this
        // fragment. The fragment's startOneMiniteTimer and stopOneMiniteTimer turn the countdown
        // on and off.
        if (videoListener!=null){
            videoListener.videoPageMinuteCallback(userInfoHandler.getDirect(),userInfoHandler.getCallType(),userInfoHandler.getFromUserId(),userInfoHandler.getPrice(),this);
        }
    }
    /**
     * 本段挂断
     */
    private void onLocalHangup() {
        // The toast is queued to the UI thread, but the listener is told right away, with the
        // clock text and minute count as they are now.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseActivity, "挂断" + txt_timer.getText()+","+minitesCount+"分钟", Toast.LENGTH_SHORT).show();
            }
        });
        if (videoListener!=null){
            videoListener.videoPageHangup(userInfoHandler.getDirect(),userInfoHandler.getCallType(),txt_timer.getText().toString(),minitesCount,userInfoHandler.getFromUserId(),userInfoHandler.getFromUserName(),
                    userInfoHandler.getFromUserHeadpic(),userInfoHandler.getPrice());
        }
    }
    /**
     * 对方挂断
     */
    private void onZhuboHangup() {
        // Works like onLocalHangup, but reports through videoPageZhuboHangup because the remote
        // side ended the call.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseActivity, "对方挂断" + txt_timer.getText()+","+minitesCount+"分钟", Toast.LENGTH_SHORT).show();
            }
        });
        if (videoListener!=null){
            videoListener.videoPageZhuboHangup(userInfoHandler.getDirect(),userInfoHandler.getCallType(),txt_timer.getText().toString(),minitesCount,userInfoHandler.getFromUserId(),userInfoHandler.getFromUserName(),
                    userInfoHandler.getFromUserHeadpic(),userInfoHandler.getPrice());
        }
    }

    @Override
    public void startOneMiniteTimer() {
        // Only sets the flag. The countdown appears on the next timer tick.
        isOneMiniteCount=true;
    }

    @Override
    public void stopOneMiniteTimer() {
        // Hides nothing at once. The next tick only resets the counter, and the countdown layout
        // keeps its current visibility.
        isOneMiniteCount=false;
    }
}

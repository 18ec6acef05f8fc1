/*
 * Collects the rest of a new account's profile (avatar, nickname, age, city and gender), registers
 * it, and on success opens Aipeng_fragement_01198. Each request runs on its own background thread
 * from UsersThread_01198A or UploadFileTask_01198A. Its reply comes back to requestHandler on the
 * main thread, keyed by msg.what, and the next step is chosen there. Registration is a chain. The
 * login button checks the nickname (reply 230), which sends user_register (reply 170), which
 * either looks the account up by phone (reply 160) or goes on directly. Install and wake-up data
 * from OpenInstall fill the channel and invite code that user_register sends, and a successful
 * login writes the account into Util's static fields and the "activity" SharedPreferences.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.JsonBean_01198A;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadFileTask_01198A;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01198A;
import com.beldarex.tuiwo.redirect.resolverA.interface4.PickView;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01066;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.sf.json.JSONObject;

import org.json.JSONArray;

/**
 * Acts as the click listener for every tappable view bound in onCreate; onClick picks the action
 * by view id.
 */
public class Perfect_data_01198 extends Activity implements View.OnClickListener {

    private LinearLayout return_linear;

    private ImageView set_photo;

    /**
     * Holds the Uri from the last Intent passed to upimg; upimg reads the file path back through
     * it.
     */
    private Uri photoUri;

    private static final int TAKE_PICTURE = 1;

    /**
     * First holds the launching Intent while onCreate reads its extras; the reply handler later
     * replaces it with the Intent that opens the next screen.
     */
    private Intent intent;

    String path = "";
    private SharedPreferences share;
    private EditText nickname;
    private ImageView clear_name;
    private RelativeLayout dice;
    private RelativeLayout age_select;
    private TextView age;
    private RelativeLayout city_select;
    private TextView address;
    private ImageView boy_border;
    private ImageView girl_border;
    private String tx;
    /**
     * Stays empty until an upload reply (case 101) stores an image address; if it is still empty
     * at registration, case 230 puts in a default picture chosen by gender.
     */
    private String user_photo = "";

    /**
     * Asked for together under request code 321 when any one of them is missing.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private DisplayImageOptions options = null;
    private LinearLayout login;
    /**
     * Working value of the age wheel; it reaches the age TextView only when the popup's confirm
     * button is pressed.
     */
    private String user_age = "";
    /**
     * Set only by showPopupspWindow_province_city; the user_register request sends dizhi, not this
     * field.
     */
    private String user_address = "";
    /**
     * Starts as "男" and changes only through the two gender buttons, so a user who never taps them
     * registers with "男".
     */
    private String user_gender = "男";
    private String user_phone = "";
    /**
     * Last reply to search_info_by_phone; only element 0 is read.
     */
    private ArrayList<User_01198> list = new ArrayList<>();
    /**
     * Suggested nicknames from select_names; the dice button cycles through them using select.
     */
    private ArrayList<User_01198> nameList = new ArrayList<>();
    /**
     * Lets the gender notice popup appear only on the first tap of the girl button for this
     * activity instance.
     */
    private boolean prompt = true;
    private PopupWindow popupWindow;
    private PickView minute_pv;
    private PickView minute_pv1;
    private TextView protocol;
    /**
     * These three lists run in parallel: options2Items.get(p) holds the city names of province p,
     * and options3Items.get(p).get(c) holds the areas of city c in province p.
     */
    private ArrayList<JsonBean_01198A> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Stays null until the first MSG_LOAD_DATA, so that message starts at most one background
     * parse thread.
     */
    private Thread mThread;
    /**
     * 请求成功
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * 请求失败
     */
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The only load message with a case in requestHandler; MSG_LOAD_SUCCESS and MSG_LOAD_FAILED
     * have none, so they are dropped there.
     */
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Empty when the launching Intent has no "id". After registration this decides whether the
     * account is first looked up by phone (empty) or the app goes straight on (non-empty).
     */
    private String user_id = "";
    /**
     * A nickname passed in by the caller; when non-empty it takes the place of the server's first
     * suggestion in case 220.
     */
    private String givenNickname = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_data_01198);

        // Preferences file "activity", private to the app, where case 160 and case 230 store the
        // login and profile values.
        share = getSharedPreferences("activity", Context.MODE_PRIVATE);

        return_linear = (LinearLayout) this.findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        set_photo = (ImageView) this.findViewById(R.id.set_photo);
        set_photo.setOnClickListener(this);

        nickname = (EditText) this.findViewById(R.id.nickname);
        clear_name = (ImageView) this.findViewById(R.id.clear_name);
        clear_name.setOnClickListener(this);
        dice = (RelativeLayout) this.findViewById(R.id.dice);
        dice.setOnClickListener(this);
        // Starts the request for nickname suggestions before the other views are bound. Its reply
        // (case 220) only touches nickname, which was bound just above.
        select_names();
        age_select = (RelativeLayout) this.findViewById(R.id.age_select);
        age_select.setOnClickListener(this);
        age = (TextView) this.findViewById(R.id.age);
        city_select = (RelativeLayout) this.findViewById(R.id.city_select);
        city_select.setOnClickListener(this);
        address = (TextView) this.findViewById(R.id.address);
        boy_border = (ImageView) this.findViewById(R.id.boy_border);
        boy_border.setOnClickListener(this);
        girl_border = (ImageView) this.findViewById(R.id.girl_border);
        girl_border.setOnClickListener(this);

        login = (LinearLayout) this.findViewById(R.id.login);
        login.setOnClickListener(this);

        protocol = (TextView) this.findViewById(R.id.protocol);
        protocol.setOnClickListener(this);

        // Each missing extra becomes "" so the later equals checks and request params never see
        // null.
        intent = getIntent();
        user_phone = intent.getStringExtra("user_phone");
        if (user_phone == null) {
            user_phone = "";
        }

        user_id = intent.getStringExtra("id");
        if (user_id == null) {
            user_id = "";
        }

        givenNickname = intent.getStringExtra("nickname");
        if (givenNickname == null) {
            givenNickname = "";
        }

        // Parses the bundled city data on the UI thread at once, so the three option lists are
        // full before showCityPicker can be opened.
        initJsonData();

        // If any one of the three permissions is missing, all three are requested together once;
        // the OpenInstall calls, the searchmyinfo request and the address prefill below still run.
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                int ret = ContextCompat.checkSelfPermission(Perfect_data_01198.this, permissions[i]);
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Perfect_data_01198.this, permissions, 321);
                    break;
                }
            }
        }

        boolean needInstall = true;
        if (needInstall) {
            // On a fresh install, saves the channel, and when data is present and its text
            // contains "code", reads that key as the invite code into Util.yqcode.
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    //获取渠道数据
                    Util.channelcode = appData.getChannel();
                    //获取自定义数据
                    String bindData = appData.getData();
                    //数据不为空时才解析邀请码
                    if (!appData.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", appData.toString());
                        // This is a plain substring test on the raw data text, not a key lookup.
                        if (bindData.contains("code")) {
                            Util.yqcode = JSONObject.fromObject(bindData).getString("code");
                        } else {
                            Util.yqcode = "";
                        }
                        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", Util.yqcode);
                    }
                }
            });
        }
        // Also checks the launching Intent for wake-up data; onNewIntent does the same for later
        // Intents.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        // Sends the stored user id and location as a "searchmyinfo" request. It is given a new
        // bare Handler, so none of requestHandler's cases sees its reply.
        String mode = "searchmyinfo";
        String[] params = new String[]{Util.userid, Util.latitude + "", Util.lontitude + ""};
        UsersThread_01066 usersThread = new UsersThread_01066(mode, params, new Handler());
        Thread thread = new Thread(usersThread.runnable.get());
        thread.start();

        LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", Util.city + " " + Util.district);

        // Prefills the address text only when city and district are both non-null and neither is
        // "0". It does not set dizhi, so a prefilled city is sent at registration only if the
        // picker is also used.
        if (Util.city != null) {
            if (!Util.city.equals("0")) {
                if (Util.district != null) {
                    if (!Util.district.equals("0")) {
                        address.setText(Util.city + " " + Util.district);
                    }
                }
            }
        }

    }


    /**
     * Unlike the install callback, this one has no emptiness check. It sets Util.yqcode to ""
     * whenever the data lacks "code", so whichever of the two callbacks runs last decides the
     * invite code.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道数据
            Util.channelcode = appData.getChannel();
            //获取绑定数据
            String bindData = appData.getData();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", appData.toString());
            //解析绑定数据
            if (bindData.contains("code")) {
                Util.yqcode = JSONObject.fromObject(bindData).getString("code");
            } else {
                Util.yqcode = "";
            }
            LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", Util.yqcode);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference once the activity is gone.
        wakeUpAdapter = null;
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so it runs on
     * the main thread and each case may touch views. Request threads post their replies here with
     * msg.what naming the request and msg.obj carrying the result.
     */
    private Handler requestHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Reply from UploadFileTask_01198A: msg.obj is the image address, which becomes
                // the avatar to register.
                case 101:
                    String user_photo = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "图片地址:", Util.url + user_photo);
                    Perfect_data_01198.this.user_photo = user_photo;
                    // Shows the uploaded image cropped to a circle in set_photo; RESULT caching
                    // keeps the transformed image on disk.
                    Glide.with(Perfect_data_01198.this).load(Perfect_data_01198.this.user_photo).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(new CropCircleTransformation(Perfect_data_01198.this)).into(set_photo);
                    break;
                // Reply to search_info_by_phone. A non-empty list means the account exists, and
                // its first element becomes the logged-in user.
                case 160:
                    list = (ArrayList<User_01198>) msg.obj;
                    if (list != null && list.size() != 0) {
                        // Reports a completed registration to OpenInstall only on this successful
                        // path.
                        OpenInstall.reportRegister();
                        Util.userid = list.get(0).getId();
                        Util.gender = list.get(0).getGender();
                        Util.headpic = list.get(0).getUser_photo();
                        Util.nickname = list.get(0).getNickname();
                        Util.vip = list.get(0).getIs_member();
                        Util.iszhubo = list.get(0).getIs_goddess();
                        Util.ispaymember = list.get(0).getIs_paymember();
                        Util.isrealname = list.get(0).getIs_realname();
                        // Each value gets its own editor and a synchronous commit, so all of them
                        // are on disk before the next screen starts.
                        share.edit().putString("logintype", "phone").commit();
                        share.edit().putString("phone", list.get(0).getPhone()).commit();
                        share.edit().putString("id", list.get(0).getId()).commit();
                        share.edit().putString("userid", list.get(0).getId()).commit();
                        share.edit().putString("gender", list.get(0).getGender()).commit();
                        share.edit().putString("nickname", list.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list.get(0).getUser_photo()).commit();
                        share.edit().putString("vip", list.get(0).getIs_member()).commit();
                        share.edit().putString("iszhubo", list.get(0).getIs_goddess()).commit();

                        share.edit().putString("ispaymember", list.get(0).getIs_paymember()).commit();
                        share.edit().putString("isrealname", list.get(0).getIs_realname()).commit();

                        // Builds the IM login object from the Util fields just set; a failed put
                        // is ignored and leaves that key out.
                        org.json.JSONObject imUser = new org.json.JSONObject();
                        try {
                            imUser.put("id", Util.userid);
                            imUser.put("nickname", Util.nickname);
                            imUser.put("photo", Util.headpic);
                        } catch (Exception e) {
                        }
                        // Creates the IM manager only when none exists in this process, so an
                        // existing manager is kept as it is.
                        if (Util.imManager == null) {
                            Util.imManager = new IMManager();
                            Util.imManager.initIMManager(imUser, getApplicationContext());
                        }
                        // Opens the main screen with "select" set to "聊场" and finishes this one,
                        // so Back does not return to the form.
                        intent = new Intent();
                        intent.setClass(Perfect_data_01198.this, Aipeng_fragement_01198.class);
                        intent.putExtra("select", "聊场");
                        startActivity(intent);
                        Perfect_data_01198.this.finish();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "网络超时,请稍后再试!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                // Reply to select_names. A non-empty givenNickname wins over the first suggestion,
                // and with no suggestions a fixed literal name is used.
                case 220:
                    nameList = (ArrayList<User_01198>) msg.obj;
                    if (nameList != null && nameList.size() != 0) {
                        if (givenNickname.equals("")) {
                            nickname.setText(nameList.get(0).getSelect_name());
                        } else {
                            nickname.setText(givenNickname);
                        }
                    } else {
                        nickname.setText("旅行中海豚");
                    }
                    break;
                // Reply to user_register. Success is read as the reply text containing "1"
                // anywhere.
                case 170:
                    String reply = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "是否注册成功---Handler", reply);

                    if (reply.contains("1")) {
                        // With no user_id the new account's details are not known yet, so they are
                        // fetched by phone and the flow continues in case 160.
                        if ("".equals(user_id)) {

                            Perfect_data_01198.this.search_info();
                        } else {
                            // With a user_id, the current Util.userid is used as-is for the push
                            // alias (sequence 1) and the IM login, and the app goes straight to
                            // the main screen.
                            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                            org.json.JSONObject imUser = new org.json.JSONObject();
                            try {
                                imUser.put("id", Util.userid);
                                imUser.put("nickname", Util.nickname);
                                imUser.put("photo", Util.headpic);
                            } catch (Exception e) {
                                LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                            }
                            if (Util.imManager == null) {
                                Util.imManager = new IMManager();
                                Util.imManager.initIMManager(imUser, getApplicationContext());
                            }
                            intent = new Intent();
                            intent.setClass(Perfect_data_01198.this, Aipeng_fragement_01198.class);
                            intent.putExtra("select", "聊场");
                            startActivity(intent);
                            LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "login");
                            Perfect_data_01198.this.finish();
                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "网络超时,请稍后再试!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                // Reply to nickname_is_exit. A reply containing "1" means the name may be used,
                // and only then is registration sent.
                case 230:
                    String isname = (String) msg.obj;
                    if (isname.contains("1")) {

                        Util.gender = user_gender;
                        Util.nickname = nickname.getText().toString();
                        // Gives a user who never uploaded an avatar Util.url plus a
                        // gender-specific default image path, so user_photo is never empty when
                        // sent.
                        if ("男".equals(user_gender) && "".equals(Perfect_data_01198.this.user_photo)) {
                            Perfect_data_01198.this.user_photo = Util.url + "/img/nan.png";
                        } else if ("女".equals(user_gender) && "".equals(Perfect_data_01198.this.user_photo)) {
                            Perfect_data_01198.this.user_photo = Util.url + "/img/nv.png";
                        }

                        Util.headpic = Perfect_data_01198.this.user_photo;

                        share.edit().putString("gender", user_gender).commit();
                        share.edit().putString("nickname", nickname.getText().toString()).commit();
                        share.edit().putString("headpic", Perfect_data_01198.this.user_photo).commit();

                        // Param order is phone, photo, nickname, age text, dizhi, gender, invite
                        // code, channel, user_id. The age is whatever the age TextView shows, so
                        // an unpicked age sends the layout's own text.
                        String mode = "user_register";
                        String[] params = new String[]{user_phone, Perfect_data_01198.this.user_photo, nickname.getText().toString(), age.getText().toString(), dizhi, user_gender, Util.yqcode, Util.channelcode, user_id};
                        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, requestHandler);
                        Thread thread = new Thread(usersThread.runnable);
                        thread.start();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "昵称已被占用了哟!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                // Runs initJsonData again on a background thread. The mThread check means repeated
                // messages start only one thread.
                case MSG_LOAD_DATA:
                    if (mThread == null) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        mThread.start();
                    }
                    break;
            }
        }

    };

    /**
     * Looks the account up by the phone number from the launching Intent; the reply arrives as
     * case 160.
     */
    private void search_info() {

        String mode = "search_info_by_phone";
        String[] params = new String[]{user_phone};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }


    /**
     * Sends the typed nickname for an availability check; the reply arrives as case 230, which
     * continues registration.
     */
    private void nickname_is_exit() {

        String mode = "nickname_is_exit";
        String[] params = new String[]{nickname.getText().toString()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Asks for nickname suggestions with no params; the reply arrives as case 220.
     */
    private void select_names() {

        String mode = "select_names";
        String[] params = new String[]{};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Opens the Boxing picker for a single image with a camera entry and a crop step. An empty
     * cache directory path means storage is not available, and only a toast is shown.
     */
    public void pickIcon() {
        String cachePath = BoxingFileHelper.getCacheDir(this);
        if (TextUtils.isEmpty(cachePath)) {
            Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
        } else {
            //裁剪结果保存到缓存目录
            Uri destUri = new Uri.Builder()
                    .scheme("file")
                    .appendPath(cachePath)
                    .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                    .build();
            BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                    .needCamera(R.drawable.ic_boxing_camera_white)
                    .withCropOption(new BoxingCropOption(destUri))
                    .withMediaPlaceHolderRes(R.drawable.moren);
            // REQUEST_CODE (1024) sends the result into the upload branch of onActivityResult.
            Boxing.of(singleCropImgConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE);
        }
    }

    private static final int REQUEST_CODE = 1024;
    private static final int COMPRESS_REQUEST_CODE = 2048;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                Perfect_data_01198.this.finish();
                break;
            case R.id.set_photo:
                pickIcon();
                break;
            case R.id.dice:
                // Shows nameList[select], then moves select on and wraps it at the list size. With
                // 3 names: select 1 shows index 1 and becomes 2; the next tap shows 2 and,
                // reaching 3, wraps to 0.
                if (nameList != null && nameList.size() != 0) {
                    clear_name.setVisibility(View.VISIBLE);
                    nickname.setText(nameList.get(select).getSelect_name());
                    select++;
                    if (select == nameList.size()) {
                        select = 0;
                    }
                } else {
                    nickname.setText("旅行中海豚");
                }
                break;

            case R.id.age_select:
                showPopupspWindow_age(1, v);
                break;
            case R.id.city_select:
                showCityPicker();
                break;

            case R.id.boy_border:
                user_gender = "男";
                boy_border.setBackgroundResource(R.mipmap.male_act);
                girl_border.setBackgroundResource(R.mipmap.female_nor);
                break;
            case R.id.girl_border:
                // The notice popup opens only on the first tap; every tap still sets the gender to
                // "女" and swaps both button images.
                if (prompt) {
                    showPopupspWindow_gender(v);
                    prompt = false;
                }
                user_gender = "女";
                boy_border.setBackgroundResource(R.mipmap.male_nor);
                girl_border.setBackgroundResource(R.mipmap.female_act);

                break;

            case R.id.login://注册

                // Only a fully empty field is refused; a name of spaces still goes on to the
                // availability check.
                if ("".equals(nickname.getText().toString())) {
                    Toast toast = Toast.makeText(this, "请输入昵称!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Perfect_data_01198.this.nickname_is_exit();
                }
                break;
            case R.id.protocol:

                // Opens the user agreement page in Activity_web_01162, passing the title and the
                // page address in the bundle.
                Intent intent = new Intent();
                intent.setClass(Perfect_data_01198.this, Activity_web_01162.class);
                Bundle bundle = new Bundle();
                bundle.putString("photo_name", "用户协议");
                bundle.putString("photo_item", Util.url + "/share/xieyi.html");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.clear_name:
                nickname.setText("");
                break;
        }

    }

    /**
     * Starts at 1 because case 220 already shows suggestion 0, so the first dice tap moves on to
     * the next name.
     */
    private int select = 1;

    /**
     * Shows a centered notice with a single confirm button that only closes it.
     */
    public void showPopupspWindow_gender(View parent) {
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gender_select_prompt_01198, null);
        TextView sure = (TextView) layout.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A focusable popup takes key and touch focus, so Back closes it instead of the activity.
        popupWindow = new PopupWindow(layout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.4 alpha while the popup is open; the dismiss listener sets it
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A non-null background lets PopupWindow close on an outside touch on older platform
        // versions.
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
     * Shows a two-wheel province/city popup. Both choices start as "不限", and confirming writes
     * them to user_address and the address text.
     */
    private void showPopupspWindow_province_city(View parent) {
        sh1 = "不限";
        sh2 = "不限";
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.address_dialog_layout_01198, null);
        minute_pv = (PickView) layout.findViewById(R.id.minute_pv);
        minute_pv1 = (PickView) layout.findViewById(R.id.minute_pv1);
        List<String> data = HelpManager_01198A.getsheng();
        // Inserts "不限" at index 2 and selects it, so the wheel opens on that entry; the list must
        // already hold at least two items.
        data.add(2, "不限");
        minute_pv.setData(data);
        minute_pv.setSelected(2);
        minute_pv.setOnSelectListener(new PickView.onSelectListener() {
                                          @Override
                                          public void onSelect(String text) {
                                              // Picking a province resets the city choice to "不限"
                                              // and reloads the city wheel, with "不限" again at
                                              // index 2.
                                              if (!text.equals("不限")) {
                                                  sh1 = text;
                                                  sh2 = "不限";
                                                  List<String> data = HelpManager_01198A.getshi(text);
                                                  data.add(2, "不限");
                                                  minute_pv1.setData(data);
                                                  minute_pv1.setSelected(2);
                                              } else {
                                                  sh1 = "不限";
                                              }
                                          }
                                      }
        );

        List<String> data1 = new ArrayList<>();
        data1.add("不限");
        minute_pv1.setData(data1);
        minute_pv1.setSelected(0);
        minute_pv1.setOnSelectListener(new PickView.onSelectListener() {
                                           @Override
                                           public void onSelect(String text) {
                                               sh2 = text;
                                           }
                                       }
        );
        RelativeLayout tv_cancel = (RelativeLayout) layout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout tv_sure = (RelativeLayout) layout.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_address joins the two parts with no separator, while the shown text puts a
                // space between them.
                Perfect_data_01198.this.user_address = sh1 + sh2;
                address.setText(sh1 + " " + sh2);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(layout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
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
     * Shows an age wheel and writes the picked age to the age TextView on confirm. Only num 1
     * fills the list, and data.get(0) needs at least one entry.
     */
    public void showPopupspWindow_age(final int num, View parent) {
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.age_selects_01198, null);
        final PickView age_pv = (PickView) layout.findViewById(R.id.age_pv);
        final List<String> data = new ArrayList<>();
        switch (num) {
            case 1:
                // Ages 18 to 100 inclusive, 83 entries, in ascending order.
                for (int i = 18; i <= 100; i++) {
                    data.add(i + "");
                }
                break;

        }

        age_pv.setData(data);
        age_pv.setSelected(0);
        // Presets user_age to the first entry, so confirming without scrolling sets "18".
        user_age = data.get(0);
        age_pv.setOnSelectListener(new PickView.onSelectListener() {
                                       @Override
                                       public void onSelect(String text) {
                                           switch (num) {
                                               case 1:
                                                   user_age = text;
                                                   break;

                                           }
                                       }
                                   }
        );
        RelativeLayout tv_cancel = (RelativeLayout) layout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout tv_sure = (RelativeLayout) layout.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (num) {
                    case 1:
                        age.setText(user_age);
                        break;

                }

                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(layout, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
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
     * Handles only RESULT_OK returns, reading the Boxing result list; other result codes do
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // Single-image mode, so only the first selected item is used.
            BaseMedia baseMedia = medias.get(0);
            if (requestCode == REQUEST_CODE) {
                String path;
                // For images the thumbnail path is uploaded, which is not the original file path.
                if (baseMedia instanceof ImageMedia) {
                    path = ((ImageMedia) baseMedia).getThumbnailPath();
                } else {
                    path = baseMedia.getPath();
                }
                Log.e("ggggg", path);
                LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
                // Uploads the file with the current Util.userid; the task is handed
                // requestHandler, whose case 101 takes a String image address.
                UploadFileTask_01198A uploadFileTask = new UploadFileTask_01198A(this, requestHandler);
                uploadFileTask.execute(path, Util.userid);
            } else if (requestCode == COMPRESS_REQUEST_CODE) {
                String path;
                if (baseMedia instanceof ImageMedia) {
                    path = ((ImageMedia) baseMedia).getThumbnailPath();
                } else {
                    path = baseMedia.getPath();
                }
                Log.e("ggggg", path);
                LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
            }
        }
    }


    @SuppressLint("NewApi")
    protected void upimg(Intent data) {
        if (data != null) {
            photoUri = data.getData();// 获得图片的uri
            if (photoUri == null) {
                Toast.makeText(this, "选择文件格式错误", Toast.LENGTH_LONG).show();
            } else {
                String[] projection = {MediaStore.Images.Media.DATA};
                // Reads the DATA column (the file path) for the picked Uri; the cursor's lifecycle
                // is tied to this activity.
                Cursor cursor = managedQuery(this.photoUri, projection, null, null,
                        null);// 可读取图片的路径
                String path;
                if (cursor != null) {
                    int colunm_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(colunm_index);
                    // 若路径为空尝试其他获取路径方式
                    if (path == null) {
                        String id = DocumentsContract.getDocumentId(photoUri);

                        String[] split = id.split(":");

                        cursor = this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                MediaStore.Images.Media._ID + "=?",
                                new String[]{split[1]}, null);
                        cursor.moveToFirst();
                        colunm_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(colunm_index);
                    }

                    path = compressPic(path);
                } else {
                    // With no cursor, the Uri's encoded path is used directly as the file path.
                    path = data.getData().getEncodedPath();// 取 Uri 中的编码路径

                    path = compressPic(path);
                }

                LogDetect.send(LogDetect.DataType.specialType, "成功---------", "11111111111");
                UploadFileTask_01198A uploadFileTask = new UploadFileTask_01198A(this, requestHandler);
                uploadFileTask.execute(path, Util.userid);
            }
        } else {
            Toast.makeText(this, "未选择图片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shrinks files over 200 KB by decoding at reduced size and saving as JPEG. It returns the
     * path to upload, which is the input path when nothing is rewritten.
     */
    private String compressPic(String path) {
        LogDetect.send(LogDetect.DataType.specialType, "成功---------", "22222222222");
        File fileTemp = new File(path);
        // The limit is 200 * 1024 = 204800 bytes; smaller files, and paths that are not files
        // (length 0), skip all work.
        if (fileTemp.length() > 200 * 1024) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // The first decode only fills in the dimensions; no bitmap is allocated until
            // inJustDecodeBounds is turned off.
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, newOpts);
            newOpts.inJustDecodeBounds = false;
            // A sample size of 4 keeps every fourth pixel each way, so 4000x3000 decodes as
            // 1000x750, about a sixteenth of the pixels.
            newOpts.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
            try {
                FileOutputStream fos;
                File newFile = new File(Environment.getExternalStorageDirectory() + "/" + fileTemp.getName());

                // If the external storage root already has a file with this name, the original
                // file is overwritten and the original path returned. Otherwise the copy goes to
                // the storage root and that new path is returned.
                if (newFile.exists()) {
                    fos = new FileOutputStream(fileTemp);
                } else {
                    path = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
                    fos = new FileOutputStream(new File(path));
                }

                // Always writes JPEG at quality 80, whatever the file's name or original format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Frees the bitmap's pixel memory right away, since only the written file is
                // needed.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                }
            }

        }

        return path;
    }


    /**
     * Reads assets/province.json and fills the three picker levels in parallel, one entry per
     * province and one area list per city. It then sends MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean_01198A> jsonBean = parseData(JsonData);//用Gson 转成实体

        LogDetect.send(LogDetect.DataType.specialType, "省份:", jsonBean.toString());

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        requestHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Reads an asset file as text and returns the lines joined with no separator; JSON is
     * unaffected unless a line break falls inside a string.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Parses a JSON array of provinces, converting each element to JsonBean_01198A with Gson.
     */
    public ArrayList<JsonBean_01198A> parseData(String result) {//Gson 解析
        ArrayList<JsonBean_01198A> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean_01198A entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean_01198A.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Current wheel choices of the province/city popup, reset to "不限" each time it opens.
     */
    String sh1 = "不限";
    String sh2 = "不限";
    String mImagePath = "";//图片路径

    /**
     * City and area sent as the address by user_register; only the three-level picker sets it, and
     * it stays "" otherwise.
     */
    public String dizhi = "";

    /**
     * Shows the three-level province, city and area picker over the lists built by initJsonData;
     * the selected indexes point into those parallel lists.
     */
    private void showCityPicker() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2)
                        + " " + options3Items.get(options1).get(options2).get(options3);
                // The province is left out of the sent address. A city with no areas yields its
                // name followed by a trailing space, since its only area is "".
                dizhi = options2Items.get(options1).get(options2) + " " + options3Items.get(options1).get(options2).get(options3);
                address.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The picker needs the three lists aligned: level two entries match provinces one to one,
        // and each level three list matches its city list one to one.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}

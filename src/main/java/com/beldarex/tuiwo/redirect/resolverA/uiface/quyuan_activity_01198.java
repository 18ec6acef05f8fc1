/*
 * Serves as the app's entry and login screen. On create it drops duplicate launches, loads the
 * sound flags, creates the notification channel and starts location. If a stored user id and
 * gender exist, it restores the session into the static Util fields, queues a profile refresh and
 * then moves to the main screen; otherwise it shows the phone, WeChat and QQ login options.
 * Results come back as messages to `handler` from background runnables and login helpers, which
 * copy profile fields into Util and the "activity" preferences before navigating. OpenInstall
 * callbacks fill Util.channelcode and Util.yqcode, which the QQ and WeChat requests send along.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.core.YhApplication;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.LocationService;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.core.MyDialog_01198;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;
import com.beldarex.tuiwo.redirect.resolverB.util.PermissionManager;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01066;
import com.beldarex.tuiwo.redirect.resolverD.interface4.ShareHelp;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Map;

import net.sf.json.JSONObject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles clicks itself: onClick switches on the view id of the three login rows and the agreement
 * text, which onCreate registers only on the non-auto-login path.
 */
public class quyuan_activity_01198 extends Activity implements View.OnClickListener {
    
    /**
     * Created and shown by the QQ and WeChat clicks, and dismissed only in handler case 206, so a
     * 206 result relies on one of those clicks having run first.
     */
    private MyDialog_01198 myDialog_01198;
    
    private LinearLayout select_phone_login;
    private ImageView mImg_Background;
    /**
     * Shared by the auto-login runnable, handler cases 160 and 206 and the phone-login click; each
     * overwrites it before use.
     */
    private Intent intent;
    private LinearLayout select_wechat_login;
    private LinearLayout select_qq_login;

    /**
     * Taken from the YhApplication object only once location is allowed to start, so it can still
     * be null at onDestroy if permission was never granted.
     */
    private LocationService locationService;
    private LocationManager locationManager;

    String openid= "";
    /**
     * Starts empty and is assigned only in handler case 20001 from the QQ profile; case 160 tests
     * it and weixinLogin sends it.
     */
    private String gender = "";
    
    
    /**
     * Assigned in onCreate after the duplicate-launch checks, so every handler case that writes to
     * it runs against the same "activity" file.
     */
    private SharedPreferences share;
    
    
    /**
     * Replaced by the list carried in a case 160 message; case 206 uses its own local list of the
     * same name.
     */
    private ArrayList<User_01198> list = new ArrayList<>();
    
    /**
     * Latch so that only the first usable fix is copied into Util; it is never reset, so later
     * fixes delivered to this instance are ignored.
     */
    private boolean isgetlocation = false;

    /**
     * Marked for API 26 because NotificationChannel only exists there; the caller checks SDK_INT
     * before calling it.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance)
    {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not duplicate it, so running this on
        // every launch is harmless.
        notificationManager.createNotificationChannel(channel);
    }
    

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.quyuan_activity_01198);
        // When the launch only brought an existing task forward, this extra instance finishes at
        // once, before preferences, location or views are touched.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogDetect.send(LogDetect.DataType.basicType, "01198", "防止重复启动");
            finish();
            return;
        }
        // If the app's task already has another activity at its root, for example after the
        // launcher icon is tapped again, this copy closes and the running task stays on top.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The login handlers below write the same "activity" file.
        share = getSharedPreferences("activity", MODE_PRIVATE);
        
        
        // Both sound flags default to false when they were never stored.
        Util.isnovoice = share.getBoolean("isnovoice",false);
        Util.ismsgvoice = share.getBoolean("ismsgvoice",false);
        
        // Channel "chat" is created with high importance; it needs the API 26 guard because
        // channels do not exist below that level.
        if (Build.VERSION.SDK_INT >= 26) {//android 8.0通知栏提醒
            String channelId = "chat";
            String channelName = "聊天消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
        }
        

        //百度地图
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, location starts at once only if permission is already held;
            // otherwise request code 321 is used and onRequestPermissionsResult starts it. The
            // listener is registered before start() so the first fix reaches mListener.
            if (PermissionManager.checkSinglePermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationService = ((YhApplication) getApplication()).locationService;
                //注册监听
                locationService.registerListener(mListener);
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
            }else{
                //请求ACCESS_FINE_LOCATION权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},321);
            }
        } else {//6.0以下不用动态申请
            // Below API 23 the permission is granted at install time, so location starts directly,
            // with the same register, option, start order.
            locationService = ((YhApplication) getApplication()).locationService;
            //注册监听
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.start();
        }
        
        // Auto-login needs a stored userid that is neither the default "0" nor empty. Case 20000
        // writes "" here, so a WeChat login that never reached case 206 falls through to the login
        // screen on the next launch.
        if (!"0".equals(share.getString("userid", "0")) && !"".equals(share.getString("userid","0"))) {
            //自动登录
                    Util.phone =  share.getString("phone","0");
                    Util.userid = share.getString("userid","0");
                    Util.gender =  share.getString("gender","");
                // An empty stored gender skips the whole restore and falls through to the login
                // buttons; for example, userid "42" with gender "" shows the login screen.
                if (!Util.gender.equals("")) {
                            Util.nickname =  share.getString("nickname","");
                            Util.headpic =  share.getString("headpic","");
                            Util.vip =  share.getString("vip","");
                            Util.iszhubo =  share.getString("iszhubo","");
                            Util.ispaymember =  share.getString("ispaymember","");
                            Util.isrealname =  share.getString("isrealname","");
                        
                        //极光推送设置别名
                            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                            // Builds the id, nickname and photo object for the IM manager; if a
                            // put fails, the error is logged and the manager is still initialised
                            // with whatever was added.
                            org.json.JSONObject imUser = new org.json.JSONObject();
                            try {
                                imUser.put("id",Util.userid);
                                imUser.put("nickname", Util.nickname);
                                imUser.put("photo", Util.headpic);
                            } catch (Exception e) {
                                LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                            }
                            // Util.imManager is static, so it is created at most once for each
                            // process and later logins reuse it.
                            if (Util.imManager == null) {
                                Util.imManager = new IMManager();
                                Util.imManager.initIMManager(imUser, getApplicationContext());
                            }
                            // Runs on the main looper 3000 ms after onCreate: it opens the main
                            // screen with "select" set to "聊场" and finishes this screen. The
                            // profile request below is posted for 2000 ms, so it starts first.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    intent = new Intent();
                                    intent.setClass(quyuan_activity_01198.this,Aipeng_fragement_01198.class);
                                    intent.putExtra("select","聊场");
                                    startActivity(intent);
                                    LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "login");
                                    finish();
                                }
                            }, 3000);
                            // Coordinates are read when this runnable runs rather than when it is
                            // posted, so a fix that mListener stored within the first 2 s is sent;
                            // otherwise Util's earlier values go out.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    String mode = "searchmyinfo";
                                    // Order is user id, longitude, latitude; the result arrives as
                                    // handler case 2001.
                                    String[] params = new String[]{Util.userid, Util.lontitude + "", Util.latitude+""};
                                    UsersThread_01066 usersThread = new UsersThread_01066(mode, params, handler);
                                    Thread thread = new Thread(usersThread.runnable.get());
                                    thread.start();
                                }
                            }, 2000);
                    // Returning here also skips the login views and both OpenInstall calls below,
                    // so an auto-login launch never reads the invite code.
                    return;
                }
        }

      
            // The three login rows are wired to onClick only when no usable stored session exists.
            select_wechat_login = (LinearLayout)findViewById(R.id.select_wechat_login);
            select_wechat_login.setOnClickListener(this);
            select_wechat_login.setVisibility(View.VISIBLE);
        
            select_phone_login = (LinearLayout)findViewById(R.id.select_phone_login);
            select_phone_login.setOnClickListener(this);
            select_phone_login.setVisibility(View.VISIBLE);
        
            select_qq_login = (LinearLayout)findViewById(R.id.select_qq_login);
            select_qq_login.setOnClickListener(this);
            select_qq_login.setVisibility(View.VISIBLE);
        
                ((LinearLayout)findViewById(R.id.shengminglin)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.zhucelin)).setVisibility(View.VISIBLE);
        
       
        
        
            // Colours characters 11 to 18 of the agreement text yellow; the text must be at least
            // 19 characters long or setSpan throws.
            TextView xieyi = (TextView) findViewById(R.id.xieyi);
            SpannableStringBuilder style= new SpannableStringBuilder(xieyi.getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.YELLOW),11,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyi.setText(style);
            xieyi.setOnClickListener(quyuan_activity_01198.this);


        //openinstall邀请码
        if (true) {
            // Reads install attribution: the channel is always copied into Util; the data is
            // parsed only when the result is not empty. The "code" check is a substring match on
            // the raw data string, and a data string without it clears Util.yqcode.
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    Util.channelcode = appData.getChannel();
                    LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", Util.channelcode);
                    final String bindData = appData.getData();
                    LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", appData.toString());
                    if (!appData.isEmpty()) {
                        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", appData.toString());
                        if (bindData.contains("code")) {
                            //提取邀请码
                            Util.yqcode = JSONObject.fromObject(bindData).getString("code");
                        } else {
                            Util.yqcode = "";
                        }
                        LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", Util.yqcode);
                    }
                }
            });
        }
      //getWakeup
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

    }

              /**
               * Does the same extraction for wake-ups without the isEmpty check; onCreate and
               * onNewIntent pass it the current intent, and onDestroy nulls it.
               */
              AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
                  @Override
                  public void onWakeUp(AppData appData) {
                      Util.channelcode = appData.getChannel();
                      LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", Util.channelcode);
                      final String bindData = appData.getData();
                      Log.d("OpenInstall","getWakeUp : wakeupData = " + appData.toString());
                      LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", appData.toString());
                      // For example, data {"code":"AB12"} sets Util.yqcode to "AB12", while data
                      // without "code" resets it to "".
                      if (bindData.contains("code")) {
                          //提取邀请码
                          Util.yqcode = JSONObject.fromObject(bindData).getString("code");
                          
                      } else {
                          Util.yqcode = "";
                      }
                      LogDetect.send(LogDetect.DataType.basicType, "OpenInstall:", Util.yqcode);
                  }
              };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager receives every result first so its own pending callbacks run; only
        // request 321 is handled here.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);//调用PermissionManager中的回调函数
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23) {//判断一下版本
                    // Only one permission is requested under 321, so only the first result is
                    // checked. On denial or an interrupted request (no results), location stays
                    // off and Util keeps its earlier coordinates.
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        
                        LogDetect.send(LogDetect.DataType.noType, "01160", "再次权限");
                        
                    }
                    else{
                        // Once permission is granted, this starts the same register, option and
                        // start sequence that onCreate skipped.
                        Toast.makeText(quyuan_activity_01198.this,"权限获取成功",Toast.LENGTH_SHORT).show();
                        locationService = ((YhApplication) getApplication()).locationService;
                        //注册监听
                        locationService.registerListener(mListener);
                        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                        locationService.start();
                        
                    }
                }
                break;
            default:
        }
    }

    private void initlatlog() {


    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Wake-up data is read from the newly delivered intent, since getIntent() still returns
        // the one this instance was created with.
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }
    
    
    /***获取定位
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is used only if it is non-null, not a server error and the first one;
            // otherwise nothing is stored.
            if (null != location && location.getLocType() != BDLocation.TypeServerError&&isgetlocation == false) {
                isgetlocation = true;
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());

                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());

                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());

                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                // Latitude and longitude go into the static Util fields, which the delayed profile
                // request reads later.
                Util.latitude = location.getLatitude();

                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                Util.lontitude = location.getLongitude();

                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());

                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());

                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());

                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());

                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                // City and district are also kept in Util for use outside this screen; they can be
                // null when the fix carries no address.
                Util.city = location.getCity();

                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                Util.district = location.getDistrict();

                LogDetect.send(LogDetect.DataType.basicType, "wakeupData:", Util.city + " " + Util.district);

                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());

                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());

                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());

                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向

                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息

                sb.append("\nPoi: ");// POI信息
                Log.i("exp", Util.latitude+":"+Util.lontitude);
                LogDetect.send(LogDetect.DataType.noType,"latitude lontitude: ", "纬度:" + Util.latitude+ "---经度:" + Util.lontitude+ "---城市:" + Util.city);

                String[] params = new String[]{Util.userid, Util.latitude + "", Util.lontitude + "", Util.city};
               
            } else {
                String[] params = new String[]{Util.userid, Util.latitude + "", Util.lontitude + "", Util.city};
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService belongs to the application object and outlives this activity, so the
        // listener must be unregistered or it would keep writing Util and holding this instance.
        wakeUpAdapter = null;
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
        }
    }

    
    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Background work reports
     * with codes: 2001 for the raw profile JSON, 160 for a user list, 20000 and 20001 for the
     * WeChat and QQ profile maps, and 206 for the login result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    String json = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "ActivityLogin_01158: ", json);
                    // An empty string means the request returned nothing, and only a toast is
                    // shown.
                    if (json.equals("")) {
                        Toast.makeText(quyuan_activity_01198.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only text containing "id" is parsed, as a JSON array whose first object
                        // is the profile; a parse failure is logged and nothing is stored.
                        if (json.contains("id")) {
                            try {
                                JSONArray mJsonArray = new JSONArray(json);
                                org.json.JSONObject profile = mJsonArray.getJSONObject(0);
                                String userId = profile.getString("id");
                                // A blank id leaves Util and the preferences unchanged.
                                if (!userId.equals("")) {
                                    String name = profile.getString("nickname");
                                    String headpic = profile.getString("user_photo");
                                    Util.userid =  userId;
                                    Util.gender =  profile.getString("gender");
                                    Util.nickname =  name;
                                    Util.headpic =  headpic;
                                    Util.vip =  profile.getString("is_member");
                                    Util.ispaymember =  profile.getString("is_paymember");
                                    Util.iszhubo =  profile.getString("is_goddess");
                                    Util.isrealname =  profile.getString("is_realname");
                                    // Each commit() is a separate synchronous write, performed
                                    // here on the UI thread.
                                    share.edit().putString("userid", userId).commit();
                                    share.edit().putString("nickname", name).commit();
                                    share.edit().putString("headpic", headpic).commit();
                                    share.edit().putString("vip", profile.getString("is_member")).commit();
                                    share.edit().putString("gender", profile.getString("gender")).commit();
                                    share.edit().putString("ispaymember", profile.getString("is_paymember")).commit();
                                    share.edit().putString("isrealname", profile.getString("is_realname")).commit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("TT", "exception: " + e);
                            }
                        }
                    }
                    break;
                case 160:
                    list = (ArrayList<User_01198>) msg.obj;
                    // A null or empty list means no account was found, so the phone register and
                    // login screen opens and this screen stays.
                    if (list == null || list.size() == 0) {
                        intent = new Intent();
                        intent.setClass(quyuan_activity_01198.this,Phone_register_login_01198.class);
                        startActivity(intent);
                    } else {
                        // With gender still empty, the profile form is opened, and the code then
                        // goes on to store the user and open the main screen as well, the main
                        // screen last.
                        if ("".equals(gender)){//没填写资料
                            intent = new Intent();
                            intent.setClass(quyuan_activity_01198.this, Perfect_data_01198.class);
                            intent.putExtra("user_phone", Util.phone);
                            startActivity(intent);
                        }
                        // Only the first user in the list is used; it is stored in the preferences
                        // and then copied into Util.
                        share.edit().putString("userid", list.get(0).getId()).commit();
                        share.edit().putString("nickname", list.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list.get(0).getUser_photo()).commit();
                        share.edit().putString("vip", list.get(0).getIs_member()).commit();
                        share.edit().putString("iszhubo", list.get(0).getIs_goddess()).commit();
                        Util.userid =list.get(0).getId();
                        Util.gender =  list.get(0).getGender();
                        Util.nickname =  list.get(0).getNickname();
                        Util.headpic =  list.get(0).getUser_photo();
                        Util.vip =  list.get(0).getIs_member();
                        Util.iszhubo =  list.get(0).getIs_goddess();
                        
                        //极光推送设置别名
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                        
                        intent = new Intent();
                        intent.setClass(quyuan_activity_01198.this, Aipeng_fragement_01198.class);
                        intent.putExtra("select","聊场");
                        startActivity(intent);
                        LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "login");
                        finish();
                    }
                    break;
                case 20000:
                    //微信回调
                    Map<Object, Object> maps = (Map) msg.obj;
                    LogDetect.send("微信登录返回的值maps ", maps);
                    Log.v("TT", maps.toString());

                    String openid = (String) maps.get("openid");
                    String nickname = (String) maps.get("nickname");
                    String headimgurl = (String) maps.get("headimgurl");
                    // The sex value must be numeric text; for example, 2 becomes "2", and anything
                    // else throws NumberFormatException.
                    String sex = "" + Integer.parseInt(maps.get("sex").toString());

                    Log.v("TT", "yqcode: " + Util.yqcode);
                    // An invite code of "0" is turned into "" before it is stored and sent.
                    if (Util.yqcode.equals("0")) Util.yqcode="";
                    //保存或更新用户信息
                    share.edit().putString("userid", "").commit();
                    share.edit().putString("openid", openid).commit();
                    share.edit().putString("nickname", nickname).commit();
                    share.edit().putString("headpic", headimgurl).commit();
                    share.edit().putString("vip", "").commit();
                    share.edit().putString("iszhubo", "").commit();
                    share.edit().putString("yqcode", Util.yqcode).commit();
                    share.edit().putString("ispaymember", "").commit();
                    share.edit().putString("isrealname", "").commit();
                    weixinLogin(openid, nickname, headimgurl, gender);
                    break;
                case 20001:
                    //QQ登录回调
                    Log.v("TT", "qq callback");
                    Map<Object, Object> maps1 = (Map) msg.obj;
                    LogDetect.send("QQ登录返回的值maps ", maps1);
                    String openid1 = (String) maps1.get("openid");
                    String nickname1 = (String) maps1.get("nickname");
                    String headimgurl1 = (String) maps1.get("figureurl_qq_1");
                    // Overwrites the gender field, so the QQ gender is what the request below
                    // sends and what case 160 later checks.
                    gender = (String) maps1.get("gender");
                    qqLogin(openid1, nickname1, headimgurl1, gender);
                    LogDetect.send("01205", "20001 : " + openid1 + "  "+nickname1+"  "+headimgurl1+"  "+gender);
                    break;

                // Handles the login result: it dismisses the progress dialog, stores the first
                // user's fields in preferences and Util, then chooses the next screen.
                case 206:
                    ArrayList<User_01198> list = (ArrayList<User_01198>) msg.obj;
                   String is_new = list.get(0).getIs_new();
                   String wx_id = list.get(0).getWechat();
                   String id = list.get(0).getId();
                    myDialog_01198.dismiss();
                    share.edit().putString("userid", list.get(0).getId()).commit();
                    share.edit().putString("gender", list.get(0).getGender()).commit();
                    share.edit().putString("nickname", list.get(0).getNickname()).commit();
                    share.edit().putString("headpic", list.get(0).getUser_photo()).commit();
                    share.edit().putString("vip", list.get(0).getIs_member()).commit();
                    share.edit().putString("iszhubo", list.get(0).getIs_goddess()).commit();
                    share.edit().putString("ispaymember", list.get(0).getIs_paymember()).commit();
                    share.edit().putString("isrealname", list.get(0).getIs_realname()).commit();
                    Util.gender =  list.get(0).getGender();
                    Util.userid =list.get(0).getId();
                    Util.nickname =  list.get(0).getNickname();
                    Util.headpic =  list.get(0).getUser_photo();
                    Util.vip =  list.get(0).getIs_member();
                    Util.iszhubo =  list.get(0).getIs_goddess();
                    Util.ispaymember =  list.get(0).getIs_paymember();
                    Util.isrealname =  list.get(0).getIs_realname();
                // New accounts, or those without a gender, report a registration and open the
                // profile form with the wechat id and user id; this screen is not finished. For
                // example, is_new "1" takes this branch even when gender is set.
                if ("1".equals(is_new) || Util.gender.equals("")){
                    //新用户的话跳转完善资料界面
                    OpenInstall.reportRegister();

                    intent = new Intent();
                    intent.setClass(quyuan_activity_01198.this,Perfect_data_01198.class);
                    intent.putExtra("wx_id", wx_id);
                    intent.putExtra("id", id);
                    intent.putExtra("user_phone", "");
                    intent.putExtra("nickname", list.get(0).getNickname());
                    startActivity(intent);
                    
                }else {
                    //极光推送设置别名
                    JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                    
                    org.json.JSONObject imUser = new org.json.JSONObject();
                    try {
                        imUser.put("id",Util.userid);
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
                    intent.setClass(quyuan_activity_01198.this, Aipeng_fragement_01198.class);
                    intent.putExtra("select","聊场");
                    startActivity(intent);
                    LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "login");
                    finish();
                }
                    
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.select_qq_login:
                ShareHelp help1 = new ShareHelp();
                // Passes the handler so the QQ result can come back; case 20001 reads that profile
                // map.
                help1.QQ_login(handler,"0");
                // The dialog stays open until case 206 dismisses it.
                myDialog_01198 = new MyDialog_01198(this);
                myDialog_01198.show();
                break;
            case R.id.select_wechat_login:
                ShareHelp help = new ShareHelp();
                // Passes the handler for the WeChat result, which case 20000 reads.
                help.wx_login(handler,"0");
                myDialog_01198 = new MyDialog_01198(this);
                myDialog_01198.show();
                break;
            case R.id.select_phone_login:
                // Phone login leaves this screen open underneath the new one.
                intent = new Intent();
                intent.setClass(quyuan_activity_01198.this,Phone_register_login_01198.class);
                startActivity(intent);
                break;
            case R.id.xieyi:
                // Uses a local intent that shadows the field, and opens the web screen with the
                // agreement title and the page at Util.url plus "/share/xieyi.html".
                Intent intent = new Intent();
                intent.setClass(this, Activity_web_01162.class);
                Bundle bundle = new Bundle();
                bundle.putString("photo_name", "用户协议");
                bundle.putString("photo_item", Util.url + "/share/xieyi.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a phone-number lookup on a new thread; the shown handler reads a user list for this
     * kind of result in case 160.
     */
    private void init(String phone) {
        String mode = "search_info_by_phone";
        String[] params = new String[]{phone};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Sends openid, nickname, image url, gender, invite code and channel code, in that order, on a
     * new thread; the reply is handled as a user list in case 206.
     */
    private void weixinLogin(String openid, String nikename, String imgUrl, String xingbie) {
        String mode = "weixinLogin";
        String[] params = new String[]{openid,nikename, imgUrl, xingbie, Util.yqcode,Util.channelcode};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Same request as weixinLogin with mode "qqLogin", so Util.yqcode and Util.channelcode must
     * already be filled by the OpenInstall callbacks when it runs.
     */
    private void qqLogin(String openid, String nikename, String imgUrl, String xingbie) {
        String mode = "qqLogin";
        String[] params = new String[]{openid,nikename, imgUrl, xingbie, Util.yqcode,Util.channelcode};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    
}

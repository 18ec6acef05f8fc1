/*
 * Shows and edits one user's account settings and keeps the screen in step with the server. On
 * create, the view rows are bound and init() starts a background request whose member-list reply
 * (message 201) fills the bound-account texts, the two toggle groups and the cache-size label. The
 * public-contact and message-reminder toggles flip their views and the fields publicContact and
 * messageReminder first, then post a change_status request whose reply arrives as message 202.
 * WeChat binding comes back through the same requestHandler as message 20000, and two broadcast
 * receivers update the phone, WeChat and QQ texts while the activity lives.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.view.View.OnClickListener;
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
import java.math.BigDecimal;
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
 * Activity backing the settings screen; every row's click is routed to onClick, and all background
 * replies go through requestHandler on the main thread.
 */
public class system_setup_girl_01182 extends Activity implements OnClickListener {

	/**
	 * Task that loads the settings; rebuilt on every init() call, including after the cache is
	 * cleared.
	 */
	UsersThread_01182 settingsTask;
	/**
	 * Task for the most recent toggle request; both toggles overwrite this field, so it only ever
	 * refers to the latest one.
	 */
	UsersThread_01182 statusTask;
	UsersThread_01182 spareTask;


	private View mBaseView;
	private Context mContext;
	private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
	private ArrayList<Member_01182> list;
	private LinearLayout return_linear;
	private LinearLayout lin_black;
	private LinearLayout lin_message;
	private LinearLayout lin_aboutme;
	private LinearLayout message;
	private LinearLayout lin_clear;
	private LinearLayout connect;
	private LinearLayout tuichu;
	private LinearLayout lin_ispublic;
	private LinearLayout lin_phone;
	private LinearLayout lin_wechat;
	private LinearLayout lin_qq;
	private TextView weixinname;
	private TextView phone;
	private TextView wechat;
	private TextView qq;
	private TextView clear;
	/**
	 * Single-slot argument array for the settings load, refilled with Util.userid by each init()
	 * call.
	 */
	private String[] params = new String[1];
	/**
	 * Preferences file "activity"; this class writes the "isnovoice" flag here and the logout
	 * popup clears the account keys in it.
	 */
	private SharedPreferences share;
	Thread thread;
	Thread thread2;
	Thread thread3;
	private TextView color_yellowon;
	private TextView color_whiteon;
	private TextView color_yellowdown;
	private TextView color_whitedown;

	private TextView color_yellowoner;
	private TextView color_whiteoner;
	private TextView color_yellowdowner;
	private TextView color_whitedowner;

	private DisplayImageOptions options;
	/**
	 * Holds "0" or "1" once message 201 has arrived; onClick toggles it locally so consecutive
	 * taps alternate without waiting for the server.
	 */
	private String publicContact = "";
	private String messageReminder = "";

	private RelativeLayout guanyuwomen;

	MyDialog_01198 myDialog_01198;
	private LinearLayout bindwx;
	private LinearLayout lin_bangdingweixin;
	/**
	 * Both receivers are instances of the same class, one per broadcast action, and each is
	 * unregistered in onDestroy.
	 */
	private MsgOperReciver1 receiver, receiver2;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setup_girl_01182);

		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);

		lin_bangdingweixin = (LinearLayout) findViewById(R.id.lin_bangdingweixin);
		lin_bangdingweixin.setOnClickListener(this);

		lin_black = (LinearLayout) findViewById(R.id.lin_black);
		lin_black.setOnClickListener(this);

		lin_ispublic = (LinearLayout) findViewById(R.id.lin_ispublic);
		lin_ispublic.setOnClickListener(this);

		lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
		lin_phone.setOnClickListener(this);

		lin_wechat = (LinearLayout) findViewById(R.id.lin_wechat);
		lin_wechat.setOnClickListener(this);

		lin_qq = (LinearLayout) findViewById(R.id.lin_qq);
		lin_qq.setOnClickListener(this);

		lin_message = (LinearLayout) findViewById(R.id.lin_message);
		lin_message.setOnClickListener(this);

		lin_clear = (LinearLayout) findViewById(R.id.lin_clear);
		lin_clear.setOnClickListener(this);

		lin_aboutme = (LinearLayout) findViewById(R.id.lin_aboutme);
		lin_aboutme.setOnClickListener(this);

		connect = (LinearLayout) findViewById(R.id.connect);
		connect.setOnClickListener(this);

		message = (LinearLayout) findViewById(R.id.message);
		message.setOnClickListener(this);

		guanyuwomen = (RelativeLayout) findViewById(R.id.guanyuwomen);
		guanyuwomen.setOnClickListener(this);

		tuichu = (LinearLayout) findViewById(R.id.tuichu);
		tuichu.setOnClickListener(this);

		bindwx = (LinearLayout) findViewById(R.id.bindwx);
		bindwx.setOnClickListener(this);

		// Must be assigned before init() runs, because the 201 branch of requestHandler writes
		// "isnovoice" through it.
		share = getSharedPreferences("activity", Activity.MODE_PRIVATE);

		weixinname = (TextView) findViewById(R.id.weixinname);
		phone = (TextView) findViewById(R.id.phone);
		wechat = (TextView) findViewById(R.id.wechat);
		// The text views themselves are clickable as well as their rows, and onClick routes both
		// ids to the same screen.
		wechat.setOnClickListener(this);
		qq = (TextView) findViewById(R.id.qq);
		qq.setOnClickListener(this);
		clear = (TextView) findViewById(R.id.clear);

		color_yellowon = (TextView) findViewById(R.id.color_yellowon);
		color_whiteon = (TextView) findViewById(R.id.color_whiteon);
		color_yellowdown = (TextView) findViewById(R.id.color_yellowdown);
		color_whitedown = (TextView) findViewById(R.id.color_whitedown);

		color_yellowoner = (TextView) findViewById(R.id.color_yellowoner);
		color_whiteoner = (TextView) findViewById(R.id.color_whiteoner);
		color_yellowdowner = (TextView) findViewById(R.id.color_yellowdowner);
		color_whitedowner = (TextView) findViewById(R.id.color_whitedowner);

		// Starts the load only after every view is bound, since the 201 reply writes into these
		// views.
		init();

		receiver = new MsgOperReciver1();
		IntentFilter filter = new IntentFilter("payinfo");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws for a receiver that was never registered.
		registerReceiver(receiver, filter);

		receiver2 = new MsgOperReciver1();
		IntentFilter filter2 = new IntentFilter("payinfo_two");
		registerReceiver(receiver2, filter2);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		unregisterReceiver(receiver2);
	}

	public void init() {
		String mode = "se_systemset";
		// Copies the current user id at call time, so after logout resets Util.userid to "0" a
		// later init() would send "0".
		params[0] = Util.userid;
		LogDetect.send(LogDetect.DataType.specialType,"-- --params----",params[0]);
		settingsTask = new UsersThread_01182(mode, params, requestHandler);
		// The task supplies its runnable, which is run on a plain new thread; results come back
		// only through requestHandler.
		thread = new Thread(settingsTask.runnable.get());
		thread.start();
	}

	/**
	 * Runs on the main thread, so each case may touch views directly; the case is chosen by
	 * msg.what: 201 carries the settings list, 202 a JSON save reply, 20000 the WeChat login map.
	 */
	private Handler requestHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String json;
			switch (msg.what) {
				case 201:
					// Only the first member is read. An empty list (no reply) changes nothing.
					list = (ArrayList<Member_01182>) msg.obj;
					if (list.size() == 0) break;
					// When the name is empty, the label keeps whatever text the layout gave it.
					if (!"".equals(list.get(0).getWechat_name())){
						weixinname.setText(list.get(0).getWechat_name().toString());
						LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----", "weixinname1");
						LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----", list.get(0).getWechat_name().toString());
					}

					// Any value other than "0" or "1" leaves both view pairs exactly as they were.
					if ("0".equals(list.get(0).getIs_public_contact())) {
						LogDetect.send(LogDetect.DataType.specialType, "getIs_public_contact", "0");
						LogDetect.send(LogDetect.DataType.specialType, "getIs_public_contact", list.get(0).getIs_public_contact().toString());
						color_yellowdown.setVisibility(View.VISIBLE);
						color_whitedown.setVisibility(View.VISIBLE);
						color_whiteon.setVisibility(View.GONE);
						color_yellowon.setVisibility(View.GONE);

					} else if ("1".equals(list.get(0).getIs_public_contact())) {
						LogDetect.send(LogDetect.DataType.specialType, "getIs_public_contact", "1");
						LogDetect.send(LogDetect.DataType.specialType, "getIs_public_contact", list.get(0).getIs_public_contact().toString());
						color_whiteon.setVisibility(View.VISIBLE);
						color_yellowon.setVisibility(View.VISIBLE);
						color_yellowdown.setVisibility(View.GONE);
						color_whitedown.setVisibility(View.GONE);
					}

					// Empty phone, WeChat and QQ values are replaced by fixed placeholder texts,
					// and those placeholders are then what onClick passes to the edit screens.
					if (!"".equals(list.get(0).getPhone())) {
						phone.setText(list.get(0).getPhone().toString());
					} else {
						phone.setText("未绑定");
					}
					if (!"".equals(list.get(0).getWechat())) {
						wechat.setText(list.get(0).getWechat().toString());
					} else {
						wechat.setText("未填写");
					}
					if (!"".equals(list.get(0).getQq())) {
						qq.setText(list.get(0).getQq().toString());
					} else {
						qq.setText("未填写");
					}

					// Keeps the static Util.isnovoice and the stored "isnovoice" preference equal
					// to the server's value; "0" clears both and "1" sets both.
					if ("0".equals(list.get(0).getIs_message_reminder())) {
						Util.isnovoice = false;
						share.edit().putBoolean("isnovoice",false).commit();
						color_whiteoner.setVisibility(View.VISIBLE);
						color_yellowoner.setVisibility(View.VISIBLE);
						color_yellowdowner.setVisibility(View.GONE);
						color_whitedowner.setVisibility(View.GONE);
					} else if ("1".equals(list.get(0).getIs_message_reminder())) {
						Util.isnovoice = true;
						share.edit().putBoolean("isnovoice",true).commit();
						color_yellowdowner.setVisibility(View.VISIBLE);
						color_whitedowner.setVisibility(View.VISIBLE);
						color_whiteoner.setVisibility(View.GONE);
						color_yellowoner.setVisibility(View.GONE);
					}

					// Until this message arrives, publicContact and messageReminder are still "". A
					// click on connect or message then changes no view and sends an empty value.
					messageReminder = list.get(0).getIs_message_reminder();
					publicContact = list.get(0).getIs_public_contact();
					try {
						// Recomputed on every 201 message, so after the cache is cleared and
						// init() reruns, the label shows the new size; any failure leaves the old
						// text.
						clear.setText(getTotalCacheSize(getApplicationContext()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case 202:
					json = (String) msg.obj;
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(json);
						LogDetect.send(LogDetect.DataType.specialType, "-01076==：", jsonObject);
						// Throws JSONException when "success" is missing, and the catch below then
						// shows no toast at all; only the exact string "1" counts as saved.
						String result = jsonObject.getString("success");
						LogDetect.send(LogDetect.DataType.basicType, "01182","保存成功");
						if (result.equals("1")) {
							Toast.makeText(system_setup_girl_01182.this, "保存成功", Toast.LENGTH_LONG)
									.show();
							LogDetect.send(LogDetect.DataType.basicType, "01182","保存成功");
						} else {
							LogDetect.send(LogDetect.DataType.basicType, "01182","保存失败");
							Toast.makeText(system_setup_girl_01182.this,
									"保存失败", Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e1) {
						e1.printStackTrace();

					}
					break;
				case 20000:
					// Map produced by the WeChat login started in the bindwx branch of onClick;
					// only "openid" and "nickname" are read.
					Map<Object,Object> maps = (Map<Object,Object>)msg.obj;
					LogDetect.send("微信登录返回的值maps ", maps);
					Log.v("TT", maps.toString());
					final String  openid = (String) maps.get("openid");
					final String nickname = (String) maps.get("nickname");
					OkHttpClient okHttpClient_add = new OkHttpClient();
					// Empty form body; every value travels in the query string instead.
					RequestBody requestBody_add = new FormBody.Builder()
							.build();
					// query values are encoded so characters like '&' or '#' in the nickname cannot alter the request
					Request request_pay = new Request.Builder()
							.url(Util.url + "/uiface/member01165?mode0=A-user-add&mode1=bind_wx&userid="+ Util.userid+"&openid="+Uri.encode(openid)+"&nickname="+Uri.encode(nickname))
							.post(requestBody_add)
							.build();
					Call call_pay = okHttpClient_add.newCall(request_pay);
					call_pay.enqueue(new okhttp3.Callback() { // qualified: inside the Handler, Callback is Handler.Callback
						@Override
						public void onFailure(Call call, IOException e) {
							Log.v("GG", "onFailure");

							// Both callbacks dismiss the dialog that the bindwx click opened.
							myDialog_01198.dismiss();
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// The body is read here on OkHttp's worker thread; only the view and
							// toast work is handed to the UI thread.
							final String json = response.body().string();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myDialog_01198.dismiss();
									if (json.isEmpty()){
										Toast.makeText(system_setup_girl_01182.this,
												"网络连接失败",Toast.LENGTH_SHORT).show();
									}else {
										// Digits are tested in the order 0, 1, 2 as substrings,
										// and the first match wins; a body such as "10" contains
										// "0" and therefore takes the first branch.
										if (json.contains("0")){
											Toast toast = Toast.makeText(system_setup_girl_01182.this,
													"新绑定和已经绑定的没变化，可以直接登录", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER,0,0);
											toast.show();
										}else if (json.contains("1")){
											Toast toast = Toast.makeText(system_setup_girl_01182.this,
													"绑定成功", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER,0,0);
											toast.show();
											// Only a successful bind updates the displayed
											// nickname.
											weixinname.setText(nickname);
										}else if (json.contains("2")){
											Toast toast = Toast.makeText(system_setup_girl_01182.this,
													"此微信号已绑定到其他账号", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER,0,0);
											toast.show();
										}


									}

								}
							});

						}
					});
					break;
				default:

					break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		// Target value sent with a toggle request; it stays "" when the current state is not yet
		// known.
		String newPublicContact;
		String newMessageReminder;
		String mode;
		switch (arg0.getId()) {
			case R.id.return_linear:
				finish();
				break;
			case R.id.bindwx:
				// The login reply reaches requestHandler as message 20000, and the waiting dialog
				// opened just below is dismissed only there.
				ShareHelp shareHelp = new ShareHelp();

				shareHelp.wx_login(requestHandler, "0");
				myDialog_01198 = new MyDialog_01198(system_setup_girl_01182.this);
				myDialog_01198.show();
				break;

			// The views and publicContact flip before the request is sent, so the screen shows
			// the new state even if saving fails. The reply comes back as message 202.
			case R.id.connect:
				newPublicContact = "";
				mode = "change_status";
				// Three request arguments: user id, new value, and a fixed label naming which
				// setting changed.
				String[] params2 = new String[3];
				if ("0".equals(publicContact)) {
					newPublicContact = "1";
					color_whiteon.setVisibility(View.VISIBLE);
					color_yellowon.setVisibility(View.VISIBLE);
					color_yellowdown.setVisibility(View.GONE);
					color_whitedown.setVisibility(View.GONE);
					publicContact = "1";
				} else if ("1".equals(publicContact)) {
					newPublicContact = "0";
					color_yellowdown.setVisibility(View.VISIBLE);
					color_whitedown.setVisibility(View.VISIBLE);
					color_whiteon.setVisibility(View.GONE);
					color_yellowon.setVisibility(View.GONE);
					publicContact = "0";
				}

				params2[0] = Util.userid;
				params2[1] = newPublicContact;
				params2[2] = "公开联系方式";
				LogDetect.send(LogDetect.DataType.specialType,"-- --params----",params2[0]);
				statusTask = new UsersThread_01182(mode, params2, requestHandler);
				// Each toggle tap starts its own thread, so two quick taps can have two requests
				// in flight with their 202 replies arriving in either order.
				thread2 = new Thread(statusTask.runnable.get());
				thread2.start();
				break;
			case R.id.lin_phone:
				Intent intent = new Intent(this, bangding_phone_01182.class);
				// Passes the text as currently shown, which may be the placeholder when no phone
				// is bound.
				String phonenum = phone.getText().toString();
				LogDetect.send(LogDetect.DataType.basicType,"phonenum",phonenum);
				intent.putExtra("phonenum", phonenum);
				startActivity(intent);
				break;
			case R.id.wechat:
			case R.id.lin_wechat:
				Intent intent2 = new Intent(this, bangding_wechat_01182.class);
				String wechatnum = wechat.getText().toString();
				intent2.putExtra("wechatnum", wechatnum);
				startActivity(intent2);
				break;
			case R.id.qq:
			case R.id.lin_qq:
				Intent intent3 = new Intent(this, bangding_qq_01182.class);
				String qqnum = qq.getText().toString();
				intent3.putExtra("qqnum", qqnum);
				startActivity(intent3);
				break;
			case R.id.lin_black:
				Intent intent4 = new Intent(this, blacklist_01182.class);
				LogDetect.send(LogDetect.DataType.specialType,"lin_black:",lin_black);
				startActivity(intent4);
				LogDetect.send(LogDetect.DataType.specialType,"startActivity:",intent4);
				break;
			case R.id.lin_clear:
				// Anchors the confirmation popup to the clicked row.
				showPopupspWindow_clear(lin_clear);
				break;
			case R.id.guanyuwomen:
				Intent intent5 = new Intent(this, about_us_01215.class);
				LogDetect.send(LogDetect.DataType.specialType,"lin_black:",lin_black);
				startActivity(intent5);
				break;
			case R.id.message:
				newMessageReminder = "";
				mode = "change_status";
				String[] params3 = new String[3];

				// Besides the views, this toggle updates Util.isnovoice and the stored preference
				// immediately, before the server confirms.
				if ("0".equals(messageReminder)) {
					newMessageReminder = "1";
					color_yellowdowner.setVisibility(View.VISIBLE);
					color_whitedowner.setVisibility(View.VISIBLE);
					color_whiteoner.setVisibility(View.GONE);
					color_yellowoner.setVisibility(View.GONE);
					Util.isnovoice = true;
					share.edit().putBoolean("isnovoice",true).commit();
					messageReminder = "1";
				} else if ("1".equals(messageReminder)) {
					newMessageReminder = "0";

					color_whiteoner.setVisibility(View.VISIBLE);
					color_yellowoner.setVisibility(View.VISIBLE);
					Util.isnovoice = false;
					share.edit().putBoolean("isnovoice",false).commit();
					color_yellowdowner.setVisibility(View.GONE);
					color_whitedowner.setVisibility(View.GONE);
					messageReminder = "0";
				}

				// Same three-argument layout as the public-contact toggle, differing only in value
				// and label.
				params3[0] = Util.userid;
				params3[1] = newMessageReminder;
				params3[2] = "消息振动提醒";
				LogDetect.send(LogDetect.DataType.specialType,"-- --params----",params3[0]);
				statusTask = new UsersThread_01182(mode, params3, requestHandler);
				thread2 = new Thread(statusTask.runnable.get());
				thread2.start();
				break;
			case R.id.tuichu:
				showPopupspWindow_tuichu(tuichu);
				break;


		}
	}

	/**
	 * Shows a confirmation popup for clearing the cache; cancel just dismisses it, and confirm
	 * deletes both cache directories, shows a toast, reloads the settings through init() and then
	 * dismisses.
	 */
	public void showPopupspWindow_clear(View view) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 用于PopupWindow的View
		View layout = inflater.inflate(R.layout.system_setup_qingchuhuancun_01215, null);
		RelativeLayout quxiao = (RelativeLayout) layout
				.findViewById(R.id.quxiao);
		RelativeLayout queding = (RelativeLayout) layout
				.findViewById(R.id.queding);

		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// popupwindow退出
				popupWindow.dismiss();

			}
		});
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				clearAllCache(getApplicationContext());
				Toast.makeText(system_setup_girl_01182.this, "清除缓存成功",
						Toast.LENGTH_LONG).show();
				// Reloading makes the 201 reply rewrite the cache-size label with the post-clear
				// total.
				init();
				popupWindow.dismiss();
			}
		});

		// Stored in the shared popupWindow field, which the button listeners read at click time.
		popupWindow = new PopupWindow(layout,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 40% opacity while the popup is up; the dismiss listener below sets
		// it back to full.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));


		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether from either button or from touching outside the
				// focusable popup.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Shared by both popups; whichever showPopupspWindow method ran last owns it.
	 */
	PopupWindow popupWindow;

	/**
	 * Adds the internal cache directory to the external one, but only while external storage is
	 * mounted, and formats the sum; e.g. 1,048,576 bytes internal plus 524,288 external gives
	 * "1.50MB".
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * Deletes the same two directories getTotalCacheSize measures, under the same mounted check.
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes depth first: every child is removed before the directory itself, and the first child
	 * that fails stops the walk, returning false and leaving the remaining entries in place. A
	 * null directory counts as success.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (int i = 0, size = children.length; i < size; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
		}
		// Plain files skip the branch above and are deleted here directly.
		return dir == null ? true : dir.delete();
	}

	/**
	 * Sums file lengths recursively; a null argument or any exception inside is caught and yields
	 * whatever had been counted so far, so a missing external cache dir adds 0.
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;

		try {

			File[] fileList = file.listFiles();
			if (fileList != null) {
				for (int i = 0, size2 = fileList.length; i < size2; i++) {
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

	public static String getFormatSize(double size) {
		// Each step divides by 1024 and returns at the first unit whose value is below 1024,
		// rounded half-up to two decimals.
		double kiloByte = size / 1024;
		// Anything under 1024 bytes prints as "0K"; e.g. 500 bytes gives 0.49, which is below 1.
		if (kiloByte < 1) {
			return "0K";
		}

		double megaByte = kiloByte / 1024;
		// Example: 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the result is
		// "1.50KB".
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		// Example: 5,242,880 bytes gives megaByte 5.0 and gigaByte about 0.005, so the result is
		// "5.00MB".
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
		// Reached only from 1024 GB upward; e.g. 1.5 TB prints as "1.50TB".
		BigDecimal result4 = new BigDecimal(teraBytes);

		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";

	}

	/**
	 * Shows a logout confirmation popup; confirming clears the stored account values, the push
	 * alias, the WeChat session and the chat connection, then restarts the task at
	 * quyuan_activity_01198.
	 */
	public void showPopupspWindow_tuichu(View view) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 用于PopupWindow的View
		View layout = inflater.inflate(R.layout.tuichu_denglu_01182, null);
		RelativeLayout quxiao = (RelativeLayout) layout
				.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		RelativeLayout queding = (RelativeLayout) layout
				.findViewById(R.id.queding);

		quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// popupwindow退出
				popupWindow.dismiss();

			}
		});
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mySharePreferences;
				mySharePreferences = getSharedPreferences("acitivity",
						Activity.MODE_PRIVATE);
				SharedPreferences share;
				// Same "activity" preferences file as the field share, opened here under a local
				// name.
				share = getSharedPreferences("activity", Activity.MODE_PRIVATE);
				String username = share.getString("userid", "0");
				// Each key is committed on its own, one synchronous write per call; userid becomes
				// "0" and the other keys become "".
				share.edit().putString("userid","0").commit();
				share.edit().putString("openid","").commit();
				share.edit().putString("phone","").commit();
				share.edit().putString("gender","").commit();
				// Points the JPush alias at "0", using 1 as the operation's sequence number, so
				// pushes no longer follow this account.
				JPushInterface.setAlias(system_setup_girl_01182.this, 1, "0");
				ShareHelp share1 = new ShareHelp();
				share1.wx_delete();
				LogDetect.send(LogDetect.DataType.specialType,"share: ",share.getString("userid",""));

				// Reset after the preferences so that static state and stored state both show
				// logged out.
				Util.userid = "0";
				// Disconnects only when a manager exists, then drops the reference either way.
				if (Util.imManager!=null){
					Util.imManager.xmppDisconnect();
				}
				Util.imManager = null;
				Toast.makeText(system_setup_girl_01182.this, "退出成功",
						Toast.LENGTH_SHORT).show();
				Intent i = new Intent(system_setup_girl_01182.this,
						quyuan_activity_01198.class);
				ComponentName cn = i.getComponent();
				// Builds an intent that clears the current task and starts the given activity as
				// its new root, so the back stack does not return to this settings screen.
				Intent mainIntent = IntentCompat.makeRestartActivityTask(cn);
				startActivity(mainIntent);


				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(layout,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));


		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Updates one contact text from a broadcast's extras: type "0" sets phone from "phonenum", "1"
	 * sets wechat from "wechatnum", "2" sets qq from "qqnum".
	 */
	private class MsgOperReciver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收数据
			String type = intent.getStringExtra("type");
			// Any other type, or no type, changes nothing.
			if ("0".equals(type)) {
				String msgBody = intent.getStringExtra("phonenum");
				LogDetect.send(LogDetect.DataType.specialType, "phonenum:",
						msgBody);
				// The extra is shown exactly as received, with no placeholder for an empty value.
				phone.setText(msgBody);
				LogDetect.send(LogDetect.DataType.specialType,
						"phone.setText(msgBody);:", phone.getText().toString());
			}

			if ("1".equals(type)) {
				String msgBody = intent.getStringExtra("wechatnum");
				LogDetect.send(LogDetect.DataType.specialType, "wechatnum:",
						msgBody);
				wechat.setText(msgBody);
				LogDetect.send(LogDetect.DataType.specialType,
						"phone.setText(msgBody);:", wechat.getText().toString());
			}

			if ("2".equals(type)) {
				String msgBody = intent.getStringExtra("qqnum");
				LogDetect.send(LogDetect.DataType.specialType, "qqnum:", msgBody);
				qq.setText(msgBody);
				LogDetect.send(LogDetect.DataType.specialType,
						"phone.setText(msgBody);:", qq.getText().toString());
			}
		}


	}
}

/*
 * Shows a contact-support screen. On creation it starts two background requests. A Handler on the
 * UI thread fills the contact views and the status field from their replies, which it tells apart
 * by msg.what. Tapping a contact row opens a centered popup that either copies the ID and launches
 * another app or opens the dialer with the fetched number. Feedback goes out on a third background
 * request only when the fetched status matches a fixed approved value, and a successful reply sets
 * submitted. Leaving with unsent text asks for confirmation in a popup, and every popup dims the
 * window until it is dismissed.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01215;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01215;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Aipeng_lianxikefu_01215 extends Activity implements View.OnClickListener{

	private LinearLayout back;
	private RelativeLayout weixin;
	private RelativeLayout dianhua;
	private TextView weixinhao;
	private TextView dianhuahao;
	private TextView tijiao;
	/**
	 * Request name handed to each UsersThread_01215. It is reassigned before every request, so
	 * replies are identified by msg.what rather than by this value.
	 */
	private String mode="";
	/**
	 * Holds whichever popup was created last. All three popups share this field and t1/t2, so each
	 * dismiss handler acts on the popup that is currently showing.
	 */
	private PopupWindow mPopWindow;
	private TextView t1;
	private TextView t2;
	/**
	 * Support phone number from a 205 reply. It stays empty until that reply arrives, and until
	 * then the dial popup shows nothing and dials a bare "tel:".
	 */
	private String tel="";
	private String feedback="";
	private String result="";
	JSONObject item;
	private EditText editText;
	private TextView maxview;
	/**
	 * Verification status from a 207 reply. Submission is allowed only when it equals the fixed
	 * approved text, so submission is refused while this is still empty.
	 */
	private String stat="";
	/**
	 * Set to "1" after a successful submission, and tuichu then closes the screen without asking.
	 */
	private String submitted="0";
	private TextView tel1;
	private String json;
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01215:", "lianxikefu_01215");
		setContentView(R.layout.lianxikefu_01215);
		LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01215:", "lianxikefu_01215");
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		weixin = (RelativeLayout) findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		dianhua = (RelativeLayout) findViewById(R.id.dianhua);
		dianhua.setOnClickListener(this);
		weixinhao  = (TextView) findViewById(R.id.weixinhao);
		dianhuahao  = (TextView) findViewById(R.id.dianhuahao);
		tijiao = (TextView) findViewById(R.id.tijiao);
		tijiao.setOnClickListener(this);
		// Both requests report to requestHandler. The constructor receives mode at this point, so
		// reassigning mode for the second request leaves the first one unchanged.
		mode = "se_kefuweixin";
		String parames[]={Util.userid};
		UsersThread_01215 b = new UsersThread_01215(mode,parames,requestHandler);
		Thread thread = new Thread(b.runnable);
		thread.start();

		mode = "se_namestate";
		String parames2[]={Util.userid};
		UsersThread_01215 b2 = new UsersThread_01215(mode,parames2,requestHandler);
		Thread thread2 = new Thread(b2.runnable);
		thread2.start();

		editText=(EditText)findViewById(R.id.editText);
		maxview=(TextView)findViewById(R.id.max_num);
		maxview.setText("0/120");
		// Drives the counter under the box: onTextChanged records the new length and
		// afterTextChanged shows it, so typing "abc" shows 3/120. The listener only counts
		// characters and does not cut the text itself.
		editText.addTextChangedListener(new TextWatcher() {
			private int current_Length = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				current_Length = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				maxview.setText(current_Length+"/120");
			}

			@Override
			public void afterTextChanged(Editable s) {
				maxview.setText(current_Length+"/120");
			}
		});

	}

	/**
	 * Created during construction on the UI thread, so it is bound to the main looper and
	 * handleMessage can update views with the worker threads' replies. A 205 reply fills the ID
	 * and phone views, a 207 reply fills stat, and a 206 reply parses the submission result.
	 */
	private Handler requestHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 205:
					ArrayList<Member_01215> members = (ArrayList<Member_01215>)msg.obj;
					// Only the first member is read; the phone number is kept in tel so the dial
					// popup can show and dial it later. An empty reply leaves both unset.
					if(members!=null&&members.size()!=0){
						weixinhao.setText(members.get(0).getWeixin().toString());
						tel=members.get(0).getTel().toString();

						dianhuahao.setText(tel);
					}
					break;
				case 207:
					ArrayList<Member_01215> members2 = (ArrayList<Member_01215>)msg.obj;
					if(members2!=null&&members2.size()!=0){
						// Only the first member's status is kept, and an empty or null list leaves
						// stat as it was.
						stat=members2.get(0).getStat().toString();
					}
					break;
				case 206:
					json = (String)msg.obj;
					try {
						 item = new JSONObject(json);
						LogDetect.send(LogDetect.DataType.specialType, "-01076==：", item);
						// getString throws JSONException when "success" is absent, so a reply
						// without that key also ends in the failure toast in the catch block.
						result = item.getString("success");
						LogDetect.send(LogDetect.DataType.basicType, "01215", "提交成功");
						// Only a "success" value of "1" counts as success; any other value, or a
						// reply that is not JSON, shows the failure toast.
						if("1".equals(result)){
							Toast.makeText(Aipeng_lianxikefu_01215.this, "提交成功",
									Toast.LENGTH_LONG).show();
							LogDetect.send(LogDetect.DataType.basicType, "01215", "提交成功");
							submitted="1";
						}else{
							LogDetect.send(LogDetect.DataType.basicType, "01215", "提交失败");
							Toast.makeText(Aipeng_lianxikefu_01215.this, "提交失败",
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Aipeng_lianxikefu_01215.this, "提交失败",
								Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		tuichu(back);
	}

	/**
	 * Decides how leaving works. Empty or whitespace-only text, or an earlier successful
	 * submission, closes the screen at once. Otherwise the keyboard is hidden and a confirmation
	 * popup is anchored on ll, where t2 closes the activity and t1 only dismisses the popup.
	 */
	private void tuichu(View ll) {
		if ("".equals(editText.getText().toString().trim())) {
			finish();
		} else if("1".equals(submitted)){
			finish();
		}else{
		hideKeyboard();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow1——01215：", "弹出框昵称布局开始");
		View layout = inflater.inflate(R.layout.lianxikefu_weibaocun_01215, null);
		t1 = (TextView) layout.findViewById(R.id.t1);
		t2 = (TextView) layout.findViewById(R.id.t2);
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		t1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWindow.dismiss();
			}
		});

		// The popup spans the parent's width and wraps its content height. The final true makes it
		// focusable, so it receives key presses such as back while it is shown.
		mPopWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);

		// Dims the whole activity window to 40% opacity while the popup is open. The dismiss
		// listener below sets alpha back to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// Gives the popup a background, which older Android versions require before a touch
		// outside the popup can dismiss it.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		mPopWindow.showAtLocation(ll, Gravity.CENTER, 0, 0);
		mPopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						getWindow().setAttributes(lp);
					}
				});

		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				tuichu(back);
				break;
			case R.id.weixin:
				showPopupspWindowWeixin(weixin);
				break;
			case R.id.dianhua:
				showPopupspWindowTel(dianhua);
				break;
			// Checks run in this order: empty text is rejected with a toast, then stat must equal
			// the approved text. Unlike tuichu, this check does not trim, so text of only spaces
			// is sent.
			case R.id.tijiao:
				mode = "add_yijianfankui";
				// parames holds the user id and the feedback. The second slot is filled only on
				// the path that sends the request.
				String parames[]=new String[2];
				parames[0]=Util.userid;
				feedback =editText.getText().toString();
				if("".equals(feedback)){
					Toast.makeText(Aipeng_lianxikefu_01215.this, "您输入的意见反馈不能为空", Toast.LENGTH_SHORT).show();
				}else if("已通过".equals(stat)){
					parames[1]=feedback;
					 UsersThread_01215 b = new UsersThread_01215(mode,parames,requestHandler);
					Thread thread = new Thread(b.runnable);
					thread.start();
				}else{
					Toast.makeText(Aipeng_lianxikefu_01215.this, "您还没有进行实名认证，认证通过后才可以继续操作", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Builds the phone popup showing tel. t1 only closes it, while t2 opens the dialer with the
	 * number filled in, which does not place the call, and then closes the popup.
	 */
	private void showPopupspWindowTel(RelativeLayout parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow1——01215：", "弹出框昵称布局开始");
		View layout = inflater.inflate(R.layout.lianxikefu_fuzhidianhua_01215, null);
		tel1 = (TextView) layout.findViewById(R.id.tel1);
		tel1.setText(tel);
		t1 = (TextView) layout.findViewById(R.id.t1);
		t2 = (TextView) layout.findViewById(R.id.t2);
		t1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopWindow.dismiss();
			}
		});
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent dialIntent = new Intent(
						Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
				startActivity(dialIntent);
				mPopWindow.dismiss();
			}
		});
		mPopWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mPopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						getWindow().setAttributes(lp);
					}
				});
	}
	/**
	 * Builds the ID popup. t1 only closes it, while t2 copies the shown ID to the clipboard and
	 * then tries to open another app.
	 */
	private void showPopupspWindowWeixin(View parent) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow1——01215：", "弹出框昵称布局开始");
		View layout = inflater.inflate(R.layout.lianxikefu_fuzhiweixin_01215, null);
		t1 = (TextView) layout.findViewById(R.id.t1);
		t2 = (TextView) layout.findViewById(R.id.t2);

		t1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopWindow.dismiss();
			}
		});
		t2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClipData mClipData = ClipData.newPlainText("Label",weixinhao.getText().toString().trim()); //创造剪切板对象
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				// The ID is copied before the launch attempt, so it stays on the clipboard even
				// when the app is missing.
				try {
					LogDetect.send(LogDetect.DataType.specialType, "showPopupspWindow1——01215：", weixinhao.getText().toString().trim());

					// Explicit launcher intent for a fixed package and activity, started in its
					// own task. If that activity is not installed, startActivity throws
					// ActivityNotFoundException and a toast is shown instead.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);

					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
				}
				// Runs on both paths, so the popup closes whether or not the launch worked.
				mPopWindow.dismiss();
			}
		});
		mPopWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mPopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						getWindow().setAttributes(lp);
					}
				});
	}
	/**
	 * Hides the soft keyboard from the focused view's window. It does nothing when no view has
	 * focus or that view has no window token, because both are checked before they are used.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}

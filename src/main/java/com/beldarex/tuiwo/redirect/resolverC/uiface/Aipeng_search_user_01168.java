/*
 * Searches users by the entered nickname or ID. The search button starts a background
 * UsersThread_01182 request, and the reply arrives as message 300 on a Handler bound to the UI
 * thread. An empty result shows the no-results view and hides the list. Otherwise a new
 * Aipeng_Adapter_01168 is built over the returned users and set on the list, and it also receives
 * the same Handler. The clear row empties the input field.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.Aipeng_Adapter_01168;

import java.util.ArrayList;

public class Aipeng_search_user_01168 extends Activity implements View.OnClickListener{

	private TextView search_user;
	private LinearLayout return_linear;
	private EditText phone;
	private Intent intent;
	private RelativeLayout shanchu;
	private String str="";
	private ListView lv;
	private Aipeng_Adapter_01168 adapter;
	private LinearLayout no_search;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01168:", "进入Aipeng_search_user页面1");
		setContentView(R.layout.aipeng_search_user_01215);
		LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01168:", "进入Aipeng_search_user页面2");
		search_user = (TextView) findViewById(R.id.search_user);
		search_user.setOnClickListener(this);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.phone);
		// The input is registered for clicks but has no case in onClick, so tapping it falls to
		// the default branch.
		phone.setOnClickListener(this);
		shanchu = (RelativeLayout) findViewById(R.id.shanchu);
		shanchu.setOnClickListener(this);
		no_search = (LinearLayout) findViewById(R.id.no_serach);
		lv = (ListView) findViewById(R.id.lv);
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_linear:
				finish();
				break;
			case R.id.search_user:
				// The text is not trimmed, so only a fully empty field is rejected and a query of
				// only spaces is sent.
				str =phone.getText().toString();
				if ("".equals(str)) {
					Toast.makeText(Aipeng_search_user_01168.this, "请先输入昵称或ID",
							Toast.LENGTH_SHORT).show();
				}else{
					search(str);
					// Hidden after the request starts; hideKeyboard does nothing if no view has
					// focus.
					hideKeyboard();
				}
				break;
			case R.id.shanchu:
				phone.setText("");
				break;
			default:
				break;

		}
	}

	/**
	 * Each call starts a new thread for a fresh UsersThread_01182, and every 300 reply it delivers
	 * replaces the list's adapter.
	 */
	private void search(String str){
		String mode = "search_user";
		String[] parames = {str};
		/**申请请求**/
		UsersThread_01182 b = new UsersThread_01182(mode,parames,requestHandler);
		/**执行线程**/
		Thread thread = new Thread(b.runnable.get());
		thread.start();
	}

	/**
	 * Created during construction on the UI thread, so it runs on the main looper and
	 * handleMessage can change views directly.
	 */
	private Handler requestHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 300:
					ArrayList<Member_01182> users = (ArrayList<Member_01182>) msg.obj;
					LogDetect.send(LogDetect.DataType.specialType, "我的粉丝:", users);
					// An empty list leaves only the no-results layout visible, and a non-empty
					// list leaves only the ListView visible.
					if(users.size()==0) {
						no_search.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}else{
						lv.setVisibility(View.VISIBLE);
						no_search.setVisibility(View.GONE);
						LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01168:", "有粉丝");
						/**初始化适配器**/
						adapter = new Aipeng_Adapter_01168(users, Aipeng_search_user_01168.this,requestHandler);
						/**添加进listview**/
						lv.setAdapter(adapter);
					}
					break;
			}
		}
	};
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Aipeng_search_user_01168.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}

/*
 * Hosts the tab pages in one container and swaps them with fragment transactions keyed by tab
 * name. Each page is built on its first visit and later only hidden or shown. The tab comes from
 * the "select" extra in onCreate and onNewIntent, or from a click on a tab view. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, shows a toast for incoming chat
 * events. The two nested fragments start a background search or load local sessions and refresh
 * their own views.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A;
import com.beldarex.tuiwo.redirect.resolverA.interface4.PickView;
import com.beldarex.tuiwo.redirect.resolverB.interface4.ClickToast;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.message_Adapter_01192;
import com.beldarex.tuiwo.redirect.resolverC.uiface.chat_boy_er_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.personal_page_01192;
import com.beldarex.tuiwo.redirect.resolverC.uiface.personal_page_g_01192;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen after login: four tabs (聊场, 求撩, 消息, 我的). The extra "select" names the tab;
 * it is read again when the screen is started while open.
 */
public class Aipeng_fragement_01198 extends FragmentActivity implements View.OnClickListener {
	/**
	 * TABS and TAB_IDS are parallel; index i pairs a tab name, which is also its fragment tag,
	 * with its view id.
	 */
	private static final String[] TABS = {"聊场", "求撩", "消息", "我的"};
	private static final int[] TAB_IDS = {R.id.tab_liaochang, R.id.tab_qiuliao, R.id.tab_xiaoxi, R.id.tab_wode};

	// An incoming message or call invitation while the app is open (managerlistener "chatshow").
	private BroadcastReceiver chatshow = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ClickToast.showToast(Aipeng_fragement_01198.this, Toast.LENGTH_LONG, intent.getStringExtra("name"),
					intent.getStringExtra("photo"), intent.getStringExtra("type"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aipeng_fragement_01198);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
		// activity.
		registerReceiver(chatshow, new IntentFilter("chatshow"));
		select(getIntent().getStringExtra("select"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras.
		setIntent(intent);
		select(intent.getStringExtra("select"));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Matches the clicked view to its position in TAB_IDS to get the tab name.
			if (v.getId() == TAB_IDS[i]) {
				select(TABS[i]);
			}
		}
	}

	/** Shows the tab named tab (聊场 when none) and hides the others; each page is made once and kept. */
	private void select(String tab) {
		// indexOf returns -1 for null or an unknown name, and max turns that into 0, the first
		// tab.
		int index = Math.max(0, Arrays.asList(TABS).indexOf(tab));
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TABS.length; i++) {
			// Pages are found by tag, so a page already added is reused, not rebuilt.
			Fragment page = getSupportFragmentManager().findFragmentByTag(TABS[i]);
			if (i != index && page != null) {
				t.hide(page);
			} else if (i == index && page == null) {
				t.add(R.id.main_content, newPage(index), TABS[i]);
			} else if (i == index) {
				t.show(page);
			}
			// Marks only the chosen tab view as selected, so its drawable state shows it.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// Unlike commit, this does not throw when called after the activity state is saved, as can
		// happen when a new intent arrives; such a tab change may be lost on restore.
		t.commitAllowingStateLoss();
	}

	private Fragment newPage(int index) {
		switch (index) {
			case 1:
				return new Qiuliao();
			case 2:
				return new Xiaoxi();
			case 3:
				// Gender is read only when the page is first made; since pages are kept, a later
				// change of Util.gender does not swap it.
				return "男".equals(Util.gender) ? new personal_page_01192() : new personal_page_g_01192();
			default:
				return new chat_boy_er_01182();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(chatshow);
		super.onDestroy();
	}

	/**
	 * 求撩: choose video or voice and a price per minute, then wait for a goddess to take it
	 * (Seek_tease_01196A, with the goddesses free for that kind of call as "list").
	 */
	public static class Qiuliao extends Fragment {
		/**
		 * Price per minute as text; it starts at 20 and changes only when the picker reports a new
		 * choice.
		 */
		private String price = "20";
		private TextView go;

		/**
		 * Made with the fragment, so it runs on that thread's looper; it expects what 5 with an
		 * ArrayList of User_01196 as obj.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The null check drops a reply that comes after the fragment left its activity; go
				// is re-enabled only on this path.
				if (msg.what == 5 && getActivity() != null) {
					go.setEnabled(true);
					ArrayList<User_01196> list = (ArrayList<User_01196>) msg.obj;
					Intent intent = new Intent(getActivity(), Seek_tease_01196A.class);
					intent.putExtra("list", list);
					intent.putExtra("jiage", price);
					intent.putExtra("type", isVideo() ? "视频聊天" : "语音聊天");
					startActivity(intent);
				}
			}
		};
		private RadioGroup kind;

		private boolean isVideo() {
			// Any other choice, or none checked, counts as voice.
			return kind.getCheckedRadioButtonId() == R.id.qiu_video;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.aipeng_qiuliao_01198, container, false);
			kind = (RadioGroup) v.findViewById(R.id.qiu_kind);
			PickView pick = (PickView) v.findViewById(R.id.qiu_price);
			List<String> prices = new ArrayList<String>();
			// Offers 10 to 60 in steps of 10; "20" is at index 1, so the wheel opens on it.
			for (int p = 10; p <= 60; p += 10) {
				prices.add(String.valueOf(p));
			}
			pick.setData(prices);
			pick.setSelected(prices.indexOf(price));
			pick.setOnSelectListener(new PickView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					price = text;
				}
			});
			go = (TextView) v.findViewById(R.id.qiu_go);
			go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button stays disabled until the reply arrives, so a second tap cannot
					// start another search.
					go.setEnabled(false);
					// Sends the user id and the call kind, "0" for video and "1" for voice.
					String[] params = {Util.userid, isVideo() ? "0" : "1"};
					new Thread(new UsersThread_01196("seek_chat", params, handler).runnable).start();
				}
			});
			return v;
		}
	}

	/** 消息: my conversations, newest first; a row opens the chat with that member. */
	public static class Xiaoxi extends Fragment {
		private ListView listView;
		private TextView empty;
		/**
		 * Replaced on every load.
		 */
		private List<Session> sessions = new ArrayList<Session>();

		private BroadcastReceiver refresh = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				load();
			}
		};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.aipeng_xiaoxi_01198, container, false);
			listView = (ListView) v.findViewById(R.id.msg_list);
			empty = (TextView) v.findViewById(R.id.msg_empty);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes sessions, because the adapter rows were built in the same
					// order.
					Session s = sessions.get(position);
					Intent intent = new Intent(getActivity(), ChatActivity_KF.class);
					intent.putExtra("id", s.getFrom());
					intent.putExtra("nickname", s.getName());
					intent.putExtra("photo", s.getHeadpic());
					startActivity(intent);
				}
			});
			// Either broadcast action reloads the list.
			IntentFilter filter = new IntentFilter("com.android.qq.addfriend");
			filter.addAction("com.android.qq.msgoper");
			// Registered on the activity while this fragment's view exists; onDestroyView removes
			// it.
			getActivity().registerReceiver(refresh, filter);
			load();
			return v;
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reloads on return so changes made elsewhere show; on first show this runs after the
			// load in onCreateView.
			load();
		}

		@Override
		public void onDestroyView() {
			getActivity().unregisterReceiver(refresh);
			super.onDestroyView();
		}

		/** Session rows become message_Adapter_01192 rows (nickname, content, time, head_photo). */
		private void load() {
			// Reads the sessions of the user in Util.userid from the local store each time.
			sessions = new SessionDao(getActivity()).getSessionList(Util.userid);
			JSONArray rows = new JSONArray();
			try {
				for (Session s : sessions) {
					// A null value removes the key from the object, so that bean field keeps its
					// default.
					rows.put(new JSONObject().put("nickname", s.getName())
							.put("content", s.getContent()).put("time", s.getTime()).put("head_photo", s.getHeadpic()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Goes through JSON so that toList fills the String and int fields of
			// Member_aipeng_01192 whose names match these keys.
			ArrayList<Member_aipeng_01192> list = HelpManager_01196A.toList(rows.toString(), Member_aipeng_01192.class);
			listView.setAdapter(new message_Adapter_01192(list, getActivity(), null));
			// The empty hint shows only when no rows were made.
			empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}

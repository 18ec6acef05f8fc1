/*
 * Base fragment for the chat list pages. onCreateView inflates layout() and calls load().
 * request() posts the URL with its params from a worker thread, turns the JSON into Member_01182
 * rows with toList, and sends them as what 1. The handler stores them, calls show() and toggles
 * list_empty, and it passes every other code to reply(). Subclasses override layout, load, show
 * and reply.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.Aipeng_Adapter_01168;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;

/**
 * Page 0 of chat_boy_er_01182 (女神堂): the certified goddesses; a row opens the member's profile.
 */
public class chat_boy_nvshentang_list_01182 extends Fragment {
	protected View view;
	/**
	 * Each what 1 reply replaces this list, so reads by index use the latest load.
	 */
	protected ArrayList<Member_01182> list = new ArrayList<Member_01182>();
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				list = (ArrayList<Member_01182>) msg.obj;
				// After the view is gone or the fragment is detached, a reply still replaces list
				// but draws nothing.
				if (view != null && getActivity() != null) {
					show();
					// Every subclass layout must contain list_empty.
					view.findViewById(R.id.list_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				}
			} else {
				reply(msg);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// layout() is virtual, so a subclass's layout is the one inflated here.
		view = inflater.inflate(layout(), container, false);
		load();
		return view;
	}

	protected int layout() {
		return R.layout.chat_boy_nvshentang_list_01182;
	}

	protected void load() {
		request("member01182?mode0=A-user-search&mode1=senvsheng", Util.userid);
	}

	/** Posts the member rows of the reply as what 1 (an empty list when there is none). */
	protected void request(final String url, final String... params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The POST is synchronous, which is why it runs on this worker thread.
				String json = new OkHttp().requestPostBySyn(url, params);
				// The handler runs this message on the main thread, where it was created.
				handler.sendMessage(handler.obtainMessage(1, toList(json, Member_01182.class)));
			}
		}).start();
	}

	/**
	 * The adapter gets handler, so its messages other than what 1 end up in reply().
	 */
	protected void show() {
		((ListView) view.findViewById(R.id.list)).setAdapter(new Aipeng_Adapter_01168(list, getActivity(), handler));
	}

	/** Other replies of the page's own requests. */
	protected void reply(Message msg) {
	}
}

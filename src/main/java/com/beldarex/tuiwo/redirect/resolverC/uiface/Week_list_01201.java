/*
 * Shows the weekly ranking inside a fragment. onCreateView wires the two tabs and calls load().
 * load() marks the active tab and requests the ranking named by mode. The handler passes what 100
 * replies to show(), which fills the three top slots and gives ranks 4 to 10 to the adapter for
 * that mode.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.week_list_Adapter1_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.week_list_Adapter2_01201;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Page 2 of chat_boy_er_01182 (周榜): this week's goddesses by income (女神榜) or members by spending
 * (富豪榜). Ranks 1-3 are drawn here, ranks 4-10 by the week-list adapters.
 */
public class Week_list_01201 extends Fragment implements View.OnClickListener {
	/**
	 * These are the holders for ranks 1 to 3 in order, and show() fills TOP[i] from list element
	 * i.
	 */
	private static final int[] TOP = {R.id.week_top1, R.id.week_top2, R.id.week_top3};
	private View view;
	/**
	 * This picks the ranking that is shown. It starts on the goddess list and a tap on a tab
	 * switches it.
	 */
	private String mode = "week_list1_search";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// view is null until onCreateView has run, and a reply that arrives before then is
			// dropped.
			if (msg.what == 100 && view != null) {
				show((ArrayList<Member_01201>) msg.obj);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.week_list_01201, container, false);
		view.findViewById(R.id.week_goddess).setOnClickListener(this);
		view.findViewById(R.id.week_rich).setOnClickListener(this);
		load();
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the two tabs have this listener, so any id other than week_rich selects the goddess
		// list.
		mode = v.getId() == R.id.week_rich ? "week_list2_search" : "week_list1_search";
		load();
	}

	private void load() {
		view.findViewById(R.id.week_goddess).setSelected(mode.equals("week_list1_search"));
		view.findViewById(R.id.week_rich).setSelected(mode.equals("week_list2_search"));
		// Only the user id is sent, and mode alone picks the ranking.
		new Thread(new UsersThread_01201B(mode, new String[]{Util.userid}, handler).runnable).start();
	}

	private void show(final ArrayList<Member_01201> list) {
		for (int i = 0; i < TOP.length; i++) {
			View top = view.findViewById(TOP[i]);
			// INVISIBLE keeps the empty slots in place. With two entries only TOP[2] is hidden,
			// and the first two slots keep their layout.
			top.setVisibility(i < list.size() ? View.VISIBLE : View.INVISIBLE);
			if (i < list.size()) {
				final Member_01201 m = list.get(i);
				((TextView) top.findViewById(R.id.week_name)).setText(m.getNickname());
				((TextView) top.findViewById(R.id.week_num)).setText(m.getWeekinout());
				ImageLoader.getInstance().displayImage(m.getUser_photo(), (ImageView) top.findViewById(R.id.week_photo));
				top.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The profile screen gets the ranked member's id as "user_id".
						startActivity(new Intent(getActivity(), Personal_details_01198.class).putExtra("user_id", m.getId()));
					}
				});
			}
		}
		// For 12 entries this gives subList(3, 10), which is ranks 4 to 10; for 2 entries it gives
		// subList(2, 2), which is empty. The copy no longer shares the reply list.
		ArrayList<Member_01201> rest = new ArrayList<Member_01201>(list.subList(Math.min(3, list.size()), Math.min(10, list.size())));
		((ListView) view.findViewById(R.id.week_list)).setAdapter(mode.equals("week_list1_search")
				? new week_list_Adapter1_01201(rest, getActivity()) : new week_list_Adapter2_01201(rest, getActivity()));
		// The empty view shows only when no one is ranked at all.
		view.findViewById(R.id.week_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

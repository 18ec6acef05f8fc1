/*
 * Builds on the base list fragment with its own layout, load URL, show and reply. The base handler
 * stores the rows sent as what 1 in list and calls show(). The adapter receives the same handler,
 * so greet and grab taps reach reply() with a row index in msg.obj. A grab sends rob_chat, and the
 * what 6 answer either opens the chat or reports that the request was taken.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface4.KuailiaoAdapter_01066;

import java.util.ArrayList;

/**
 * Page 1 of chat_boy_er_01182 (快聊): the open chat requests (求撩) of the members; a host grabs
 * one (抢单), which tells the member who asked (grab_chat) and opens the chat with him. A certified
 * woman's header opens her grab page (Rob_order_01196). A man sees the certified women instead and
 * greets one (打招呼, a msg_type_dazhaohu message).
 */
public class chat_boy_kuailiao_list_01182 extends chat_boy_nvshentang_list_01182 {
	/**
	 * Set on 305 and read when the what 6 reply arrives. Only one grab is tracked at a time, so a
	 * second grab replaces it.
	 */
	private Member_01182 grabbed;

	@Override
	protected int layout() {
		return R.layout.chat_boy_kuailiao_list_01182;
	}

	@Override
	protected void load() {
		// This goes through the base request(), so the rows come back as what 1.
		request("member196?mode=A-user-search&model=qiuliao_list", Util.userid);
	}

	@Override
	protected void show() {
		RecyclerView recycler = (RecyclerView) view.findViewById(R.id.list);
		recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter shares handler, and the cases below read msg.obj as an index into list.
		KuailiaoAdapter_01066 adapter = new KuailiaoAdapter_01066(new ArrayList<String>(), getActivity(), false, list, handler);
		TextView head = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.chat_boy_kuailiao_head_01182, recycler, false);
		// Men get the greeting hint, hosts (iszhubo "1") get a link to the grab page, and anyone
		// else keeps the layout's header text.
		if ("男".equals(Util.gender)) {
			head.setText("认证女神，打个招呼等她回复");
		} else if ("1".equals(Util.iszhubo)) {
			head.append("　去抢单 >");
			head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), Rob_order_01196.class));
				}
			});
		}
		adapter.setHeaderView(head);
		recycler.setAdapter(adapter);
	}

	@Override
	protected void reply(Message msg) {
		switch (msg.what) {
			case 301:// 打招呼
				Member_01182 her = list.get((Integer) msg.obj);
				// The greeting is sent as a typed message to the chosen goddess's id.
				CallCmd.sendTyped(her.getId(), "打招呼", "msg_type_dazhaohu");
				Toast.makeText(getActivity(), "已向" + her.getNickname() + "打招呼", Toast.LENGTH_SHORT).show();
				break;
			case 305:// 抢单
				grabbed = list.get((Integer) msg.obj);
				// Sends my id and the requester's id, and the case 6 reply below reads grabbed.
				new Thread(new UsersThread_01196("rob_chat", new String[]{Util.userid, grabbed.getId()}, handler).runnable).start();
				break;
			case 6:
				// "1" means the grab succeeded. The getActivity() check skips the UI work once the
				// fragment is detached.
				if ("1".equals(msg.obj) && getActivity() != null) {
					CallCmd.sendTyped(grabbed.getId(), Util.userid, "grab_chat");// ends the seeker's waiting page
					Intent intent = new Intent(getActivity(), ChatActivity_KF.class);
					intent.putExtra("id", grabbed.getId());
					intent.putExtra("nickname", grabbed.getNickname());
					intent.putExtra("photo", grabbed.getUser_photo());
					startActivity(intent);
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "已被抢走了", Toast.LENGTH_SHORT).show();
				}
				// The list reloads on either outcome, so it shows the server's state after the
				// attempt.
				load();
				break;
		}
	}
}

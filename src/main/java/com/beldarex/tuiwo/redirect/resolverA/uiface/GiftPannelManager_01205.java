/*
 * Runs one gift popup at a time through a singleton. ShowGiftPannel builds the panel, starts a
 * background fetch of the gift list and wires the send button. A Handler bound to the calling
 * thread receives both the list and each give or ask result. The selected gift is shared by the
 * page grids, which set it, and the send button, which reads it. On success the matching chat
 * message goes to the peer and the popup closes; on failure the popup stays open for another try.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.GridViewAdapter_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface4.TuijianGridViewAdapter_01196;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.interface4.FaceVPAdapter;
import com.beldarex.tuiwo.redirect.resolverC.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板: a bottom popup with the gift catalogue (reward_gift) in pages. give = 打赏: give_gift,
 * then the gift message to the peer (msg_send_gift); else 求赏: ask_gift, then the gift request
 * message (msg_apply_gift). Both messages carry "id,name,price,photo".
 */
public class GiftPannelManager_01205 {
    /**
     * Made on first use and kept for the process; popupWindow and selected belong to the panel
     * shown last.
     */
    private static GiftPannelManager_01205 instance;
    private PopupWindow popupWindow;
    private Gift_01162 selected;//选中的礼物

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized GiftPannelManager_01205 getInstance() {
        if (instance == null) {
            instance = new GiftPannelManager_01205();
        }
        return instance;
    }

    /** 查询礼物数量: sentGifts true = 送出, false = 收到; the caller's handler gets what 11 {"count":n}. */
    public static void SearchUserGiftCount(String userId, boolean sentGifts, Handler handler) {
        // The flag is sent as "1" for sent gifts and "0" for received ones.
        String[] params = {userId, sentGifts ? "1" : "0"};
        new Thread(new UsersThread_01196("gift_count", params, handler).runnable).start();
    }

    public void ShowGiftPannel(final Activity activity, View anchor, final String myUserId, final String peerId,
                               String peerName, String peerHeadpic, final boolean give) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.gift_pannel_01205, null);
        final ViewPager pager = (ViewPager) layout.findViewById(R.id.gift_pager);
        ((TextView) layout.findViewById(R.id.gift_title)).setText(give ? "打赏礼物" : "求赏礼物");
        TextView send = (TextView) layout.findViewById(R.id.gift_send);
        send.setText(give ? "赠送" : "求赏");
        // Chat model for the peer, used only to send the gift message after a successful call.
        final ChatModelImpl chatModel = new ChatModelImpl(activity, peerId, peerHeadpic, peerName);
        // A one-element array, so the click listener can set a value that the handler later reads;
        // both are inner classes and can capture only final locals.
        final String[] sending = {""};//发送中的礼物 "id,name,price,photo"
        // Clears a choice left from an earlier panel, so send asks for a new pick.
        selected = null;

        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 12://礼物列表
                        showPages(activity, pager, (ArrayList<Gift_01162>) msg.obj);
                        break;
                    case 9://赠送 {"success":"0"余额不足 "1"成功 "2"异常}
                    case 8://求赏 {"success":"1"成功 "0"失败}
                        String success = "";
                        try {
                            // A reply that is not JSON or lacks "success" leaves success empty,
                            // which reports 求赏失败 for asking and 赠送异常 for giving.
                            success = new JSONObject((String) msg.obj).getString("success");
                        } catch (JSONException e) {
                            LogDetect.send(LogDetect.DataType.exceptionType, "01205", msg.obj);
                        }
                        // Only "1" sends the message and closes the popup; on any other value the
                        // popup stays open so the user can pick again.
                        if ("1".equals(success)) {
                            // what 9 came from give_gift and sends msg_send_gift; what 8 came from
                            // ask_gift and sends msg_apply_gift.
                            chatModel.sendGiftM(sending[0], msg.what == 9 ? "msg_send_gift" : "msg_apply_gift");
                            ToastUtil.showToast(activity, msg.what == 9 ? "赠送成功！" : "求赏成功！");
                            popupWindow.dismiss();
                        } else if (msg.what == 8) {
                            ToastUtil.showToast(activity, "求赏失败！");
                        } else {
                            ToastUtil.showToast(activity, "0".equals(success) ? "余额不足!" : "赠送异常！");
                        }
                        break;
                }
            }
        };

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null) {
                    ToastUtil.showToast(activity, "请选择礼物");
                    return;
                }
                Gift_01162 g = selected;
                // For example, gift 3 named rose with price 10 and photo p gives "3,rose,10,p".
                sending[0] = g.getId() + "," + g.getGift_name() + "," + g.getGift_price() + "," + g.getGift_photo();
                // The two calls take price and id in opposite order: give_gift gets price then id,
                // ask_gift gets id then price.
                String[] params = give ? new String[]{myUserId, peerId, g.getGift_price(), g.getId()}
                        : new String[]{myUserId, peerId, g.getId(), g.getGift_price()};
                // Each tap starts a new request, and sending[0] holds the gift of the latest tap.
                new Thread(new UsersThread_01196(give ? "give_gift" : "ask_gift", params, handler).runnable).start();
            }
        });
        // Starts loading the catalogue before the popup appears; its reply arrives as what 12.
        new Thread(new UsersThread_01196("reward_gift", new String[]{myUserId}, handler).runnable).start();

        // Passing true makes the popup focusable, so it gets key input such as back.
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setAnimationStyle(R.style.mystyle);
        // Shown at the bottom of the window that holds anchor, across its full width.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** 推荐 page (the first nine, when there are nine) then pages of eight; a tap selects one gift. */
    private void showPages(Activity activity, ViewPager pager, final ArrayList<Gift_01162> gifts) {
        final List<View> pages = new ArrayList<>();
        final List<BaseAdapter> adapters = new ArrayList<>();
        // The recommended page needs at least nine gifts; with fewer it is left out.
        if (gifts.size() >= 9) {
            adapters.add(new TuijianGridViewAdapter_01196(activity, gifts));
        }
        // One page per eight gifts, rounded up; 20 gifts give pages 0, 1 and 2, four pages with
        // the recommended one, and no gifts give no pages.
        for (int i = 0; i * 8 < gifts.size(); i++) {
            // Each adapter gets the whole list and its page number.
            adapters.add(new GridViewAdapter_01196(activity, gifts, i));
        }
        for (BaseAdapter adapter : adapters) {
            GridView grid = new GridView(activity);
            // The recommended grid has 3 columns, the others have 4.
            grid.setNumColumns(adapter instanceof TuijianGridViewAdapter_01196 ? 3 : 4);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every mark first, so only one gift is flagged across all pages.
                    for (Gift_01162 g : gifts) {
                        g.setIsselect(false);
                    }
                    // Relies on each adapter's getItem returning the Gift_01162 at that position.
                    selected = (Gift_01162) parent.getItemAtPosition(position);
                    selected.setIsselect(true);
                    // Every page is redrawn, so a mark on another page disappears.
                    for (BaseAdapter a : adapters) {
                        a.notifyDataSetChanged();
                    }
                }
            });
            pages.add(grid);
        }
        pager.setAdapter(new FaceVPAdapter(pages));
    }
}

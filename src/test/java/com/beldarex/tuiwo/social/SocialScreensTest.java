/*
 * Drives the social screens under Robolectric the way a user would. signIn sets the static Util
 * fields that the screens read for the current user, and open builds an activity through setup
 * with a given intent. next opens whatever activity the previous screen started, using the intent
 * it was given, and waitFor pumps the main looper until a condition holds. Popups and toasts are
 * read from Robolectric shadows, while received queries gift_count directly so stored counts can
 * be compared before and after.
 */
package com.beldarex.tuiwo.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.getset.saypicts;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.ImagePagerActivity;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Liwugui_01162;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_follow_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_likeme_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_togetherlike_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_visitor_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Seek_tease_01196A;
import com.beldarex.tuiwo.redirect.resolverB.uiface.blacklist_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Aipeng_search_user_01168;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Report_01201B;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social screens opened as their callers open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Signs the user in as the launcher does from its saved profile. */
    private static void signIn(String id, String gender, String vip, String goddess) {
        // These are static fields, so each signIn changes the current user for every screen,
        // including screens already open.
        Util.userid = id;
        Util.gender = gender;
        Util.nickname = "u" + id;
        Util.headpic = Util.url + "/img/imgheadpic/" + id + ".jpg";
        Util.vip = vip;
        Util.iszhubo = goddess;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so
        // handler messages from background threads run. The condition is evaluated once more after
        // the loop so that a timeout fails with the message below.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("screen did not get there", done.call());
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setClass points the given intent at c within the application, and setup takes the
        // activity through create and resume, so the screen starts its own loading here.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The screen the user went to from this one, opened with the intent it was given. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once. If nothing was started, the intent is null and this
        // throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static View popup() {
        // Returns the latest popup of the whole application, which can be one shown earlier.
        // Callers therefore compare it with an earlier value or wait for a view that only the
        // expected popup has.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text still matches
        // until another toast replaces it.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static int received(String user) throws Exception {
        // Reads the count field from the JSON reply of gift_count; this bypasses the screens, so
        // it reflects what was stored.
        return new JSONObject((String) reply(11, h -> new UsersThread_01196("gift_count", p(user, "0"), h).runnable)).getInt("count");
    }

    /** 打赏/求赏 on the member's profile: the chat opens with type "0", which opens the gift panel; picks the first gift. */
    private static View panel(String peer) throws Exception {
        // Kept so the wait below can tell the new gift panel apart from a popup left over from an
        // earlier call.
        final View before = popup();
        final Personal_details_01198 pd = open(Personal_details_01198.class, new Intent().putExtra("user_id", peer));
        waitFor(() -> !text(pd, R.id.nickname).isEmpty());
        // Each call removes one queued intent, so the loop ends with the queue empty and the next
        // started screen is the chat.
        while (shadowOf(pd).getNextStartedActivity() != null) {
            // drops what the chat opened before (its permission request)
        }
        pd.findViewById(R.id.tip_select).performClick();
        // peek leaves the intent queued so that next can still open it.
        waitFor(() -> shadowOf(pd).peekNextStartedActivity() != null);
        assertEquals("0", next(pd).getIntent().getStringExtra("type"));
        waitFor(() -> popup() != before && popup().findViewById(R.id.gift_pager) != null);
        final ViewPager pager = (ViewPager) popup().findViewById(R.id.gift_pager);
        // Pages appear only after the gift list arrives, so the first grid is taken once the pager
        // has a child, and position 0 selects its first gift.
        waitFor(() -> pager.getChildCount() > 0);
        ((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
        return popup();
    }

    @Test
    public void giftPanelGivesAndAsks() throws Exception {
        signIn("10001", "男", "1", "0");
        // The count is taken before giving, so the check is relative to whatever 10004 already
        // had.
        int before = received("10004");
        View give = panel("10004");
        assertEquals("赠送", text(give, R.id.gift_send));
        give.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("赠送成功！"));
        assertEquals(before + 1, received("10004"));

        // Now 10004 asks 10001 for a gift. Asking does not add a received gift, so the expected
        // count stays at before plus the one given above.
        signIn("10004", "女", "0", "1");
        View ask = panel("10001");
        assertEquals("求赏礼物", text(ask, R.id.gift_title));
        ask.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("求赏成功！"));
        assertEquals(before + 1, received("10004"));
    }

    @Test
    public void giftAboveTheBalanceShowsNoBalance() throws Exception {
        signIn("10002", "男", "0", "0");   // 120 coins
        int before = received("10004");
        View give = panel("10004");
        GridView page = (GridView) ((ViewPager) give.findViewById(R.id.gift_pager)).getChildAt(0);
        // Selects the last gift of the first page, which must cost more than 10002 has, so the
        // count of 10004 must stay unchanged.
        page.performItemClick(null, page.getCount() - 1, 0);
        give.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("余额不足!"));
        assertEquals(before, received("10004"));
    }

    @Test
    public void searchOpensProfileWithPicturesGiftsAndVisit() throws Exception {
        signIn("10003", "男", "1", "0");
        Aipeng_search_user_01168 search = open(Aipeng_search_user_01168.class, new Intent());
        ((EditText) search.findViewById(R.id.phone)).setText("婷婷");
        search.findViewById(R.id.search_user).performClick();
        final ListView lv = (ListView) search.findViewById(R.id.lv);
        waitFor(() -> lv.getChildCount() == 1);
        lv.getChildAt(0).findViewById(R.id.personal_details).performClick();
        final Personal_details_01198 pd = next(search);
        waitFor(() -> text(pd, R.id.nickname).equals("婷婷") && ((GridView) pd.findViewById(R.id.gridView)).getCount() > 0);
        assertEquals("50呼币/分钟", text(pd, R.id.video_price));
        // tip_sum shows the received gift count in parentheses and is compared with received on
        // every poll; for example, 3 gifts shows as (3).
        waitFor(() -> text(pd, R.id.tip_sum).equals("(" + received("10005") + ")"));

        pd.findViewById(R.id.user_photo).performClick();
        ImagePagerActivity viewer = next(pd);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // user_photo opens the image viewer with a single page.
        assertEquals(1, pager.getAdapter().getCount());
        pd.findViewById(R.id.tip).performClick();
        Liwugui_01162 cabinet = next(pd);
        assertEquals("收到的礼物", text(cabinet, R.id.title));
        final GridView grid = (GridView) cabinet.findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("玫瑰", text(grid.getChildAt(0), R.id.name));

        signIn("10005", "女", "0", "1");   // she sees his visit, newest first
        My_visitor_01196A visitors = open(My_visitor_01196A.class, new Intent().putExtra("myphoto", "").putExtra("is_nvshen", "1").putExtra("gender", "女"));
        final GridView tiles = (GridView) visitors.findViewById(R.id.gdview);
        waitFor(() -> tiles.getChildCount() > 0);
        // The search above made 10003 visit 10005, so the first tile must start a screen with
        // user_id 10003.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        assertEquals("10003", shadowOf(visitors).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void profileFollowBlacklistAndReport() throws Exception {
        signIn("10008", "男", "0", "0");
        // 10008 and 10002 are both 男. The follow is refused without a reply, which is why the
        // toast is asserted at once instead of awaited.
        final Personal_details_01198 pd = open(Personal_details_01198.class, new Intent().putExtra("user_id", "10002"));
        waitFor(() -> text(pd, R.id.nickname).equals("小明"));
        pd.findViewById(R.id.is_attention).performClick();
        assertTrue(toast("不能对同性关注!"));
        final Personal_details_01198 her = open(Personal_details_01198.class, new Intent().putExtra("user_id", "10007"));
        waitFor(() -> text(her, R.id.nickname).equals("可儿"));
        her.findViewById(R.id.is_attention).performClick();
        waitFor(() -> toast("关注成功!"));
        her.findViewById(R.id.more).performClick();
        // The more popup's black entry blocks 可儿, and the blacklist screen must then show her in
        // its first row.
        popup().findViewById(R.id.black).performClick();
        waitFor(() -> toast("操作成功"));

        blacklist_01182 black = open(blacklist_01182.class, new Intent());
        final ListView rows = (ListView) black.findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.nickname).equals("可儿"));
        // The size is taken before removal so the wait can expect exactly one row fewer; for
        // example, 3 blocked rows must become 2.
        final int blocked = rows.getAdapter().getCount();
        rows.getChildAt(0).findViewById(R.id.jiechu).performClick();
        waitFor(() -> toast("已移出黑名单") && rows.getAdapter().getCount() == blocked - 1);

        // The profile of 可儿 is still open, and its more popup is opened again, this time for
        // report.
        her.findViewById(R.id.more).performClick();
        popup().findViewById(R.id.report).performClick();
        final Report_01201B report = next(her);
        // Submitting without a reason is refused at once with a toast, so no wait is needed.
        report.findViewById(R.id.submit).performClick();
        assertTrue(toast("请选择举报原因"));
        report.findViewById(R.id.add_photo).performClick();
        // add_photo starts a GET_CONTENT picker for a result. The result below returns a content
        // URI registered with three bytes, so the screen can read a picture.
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(report.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        final GridView photos = (GridView) report.findViewById(R.id.photos);
        waitFor(() -> photos.getAdapter().getCount() == 1);
        report.findViewById(R.id.reason1).performClick();
        report.findViewById(R.id.submit).performClick();
        // A successful report both shows its toast and finishes the report screen.
        waitFor(() -> toast("举报成功") && report.isFinishing());
    }

    @Test
    public void contactsCostCoinsAndKeepTheProfile() throws Exception {
        signIn("10002", "男", "0", "0");   // 120 coins, below the 520 a contact costs
        final Personal_details_01198 poor = open(Personal_details_01198.class, new Intent().putExtra("user_id", "10004"));
        waitFor(() -> text(poor, R.id.nickname).equals("小雪"));
        poor.findViewById(R.id.see_phone).performClick();
        // The price popup, titled in tt, appears instead of the phone number.
        waitFor(() -> popup() != null && text(popup(), R.id.tt).equals("查看手机需消耗呼币"));

        signIn("10001", "男", "1", "0");
        final Personal_details_01198 pd = open(Personal_details_01198.class, new Intent().putExtra("user_id", "10004"));
        waitFor(() -> text(pd, R.id.nickname).equals("小雪"));
        pd.findViewById(R.id.see_wechat).performClick();
        waitFor(() -> popup().findViewById(R.id.look) != null);
        // Confirming with look is expected to spend 10001's coins and replace the popup content
        // with the WeChat id.
        popup().findViewById(R.id.look).performClick();
        waitFor(() -> popup().findViewById(R.id.wechat) != null && text(popup(), R.id.wechat).equals("微信号：xiaoxue_88"));
        pd.findViewById(R.id.user_photo).performClick();   // still the member's own picture
        // image_urls passed to the viewer must still start with the profile's own picture, ending
        // in /nv.png, after the contact popup.
        ArrayList<saypicts> urls = (ArrayList<saypicts>) shadowOf(pd).getNextStartedActivity().getSerializableExtra("image_urls");
        assertTrue(urls.get(0).getPict().endsWith("/nv.png"));
    }

    @Test
    public void followLikeAndMutualLists() throws Exception {
        signIn("10001", "男", "1", "0");
        My_follow_01196A follow = open(My_follow_01196A.class, new Intent());
        final ListView rows = (ListView) follow.findViewById(R.id.listview);
        // 10001 must follow exactly two members, with 10005 in the first row.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.user).performClick();
        assertEquals("10005", shadowOf(follow).getNextStartedActivity().getStringExtra("user_id"));
        My_togetherlike_01196A mutual = open(My_togetherlike_01196A.class, new Intent());
        final ListView pairs = (ListView) mutual.findViewById(R.id.listview);
        waitFor(() -> pairs.getChildCount() == 1);
        assertEquals("小雪", text(pairs.getChildAt(0), R.id.nickname));
        // The grid of members who liked 10001 must show two tiles, and likenum must read 2.
        final My_likeme_01196A likes = open(My_likeme_01196A.class, new Intent().putExtra("myphoto", "").putExtra("vip_no_end", "1").putExtra("gender", "男"));
        waitFor(() -> ((GridView) likes.findViewById(R.id.gdview)).getChildCount() == 2);
        assertEquals("2", text(likes, R.id.likenum));
    }

    @Test
    public void chatRequestNeedsTheBalanceThenCounts() throws Exception {
        signIn("10002", "男", "0", "0");
        // The goddess list is fetched directly for 10002 and passed to the screen in the intent
        // extra list.
        ArrayList<User_01196> goddesses = reply(5, h -> new UsersThread_01196("seek_chat", p("10002", "0"), h).runnable);
        Intent ask = new Intent().putExtra("list", goddesses).putExtra("type", "视频聊天");
        // A price of 200 is above 10002's 120 coins, so the screen shows the recharge popup. With
        // 20 it goes on and shows how many goddesses were asked.
        open(Seek_tease_01196A.class, new Intent(ask).putExtra("jiage", "200"));
        waitFor(() -> popup() != null && text(popup(), R.id.tt).equals("您的余额不足,请充值！"));
        final Seek_tease_01196A wait = open(Seek_tease_01196A.class, new Intent(ask).putExtra("jiage", "20"));
        waitFor(() -> text(wait, R.id.number).equals("" + goddesses.size()));
        // register must finish the waiting screen.
        wait.findViewById(R.id.register).performClick();
        assertTrue(wait.isFinishing());
    }
}

package com.beldarex.tuiwo.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.saypicts;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverA.uiface.ImagePagerActivity;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Liwugui_01162;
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
        Util.userid = id;
        Util.gender = gender;
        Util.nickname = "u" + id;
        Util.vip = vip;
        Util.iszhubo = goddess;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("screen did not get there", done.call());
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static int received(String user) throws Exception {
        return new JSONObject((String) reply(11, h -> new UsersThread_01196("gift_count", p(user, "0"), h).runnable)).getInt("count");
    }

    /** Opens the gift panel as the chat and call screens do and picks the first gift of the first page. */
    private static View panel(String me, String peer, boolean give) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPannelManager_01205.getInstance().ShowGiftPannel(host, host.getWindow().getDecorView(), me, peer, "peer", "", give);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.gift_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(null, 0, 0);
        return popup.getContentView();
    }

    @Test
    public void giftPanelGivesAndAsks() throws Exception {
        signIn("10001", "男", "1", "0");
        int before = received("10004");
        View give = panel("10001", "10004", true);
        assertEquals("赠送", text(give, R.id.gift_send));
        give.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("赠送成功！"));
        assertEquals(before + 1, received("10004"));

        signIn("10004", "女", "0", "1");
        View ask = panel("10004", "10001", false);
        assertEquals("求赏礼物", text(ask, R.id.gift_title));
        ask.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("求赏成功！"));
        assertEquals(before + 1, received("10004"));
    }

    @Test
    public void giftAboveTheBalanceShowsNoBalance() throws Exception {
        signIn("10008", "男", "0", "0");
        int before = received("10004");
        View give = panel("10008", "10004", true);
        GridView page = (GridView) ((ViewPager) give.findViewById(R.id.gift_pager)).getChildAt(0);
        page.performItemClick(null, page.getCount() - 1, 0);
        give.findViewById(R.id.gift_send).performClick();
        waitFor(() -> toast("余额不足!"));
        assertEquals(before, received("10004"));
    }

    @Test
    public void pictureViewerAndGiftCabinet() throws Exception {
        signIn("10001", "男", "1", "0");
        ArrayList<saypicts> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            saypicts s = new saypicts();
            s.setPict(Util.url + "/img/imgheadpic/" + i + ".png");
            s.setUrl("" + i);
            urls.add(s);
        }
        ImagePagerActivity viewer = open(ImagePagerActivity.class, new Intent().putExtra("image_urls", urls).putExtra("image_index", 1));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());

        Liwugui_01162 cabinet = open(Liwugui_01162.class, new Intent().putExtra("userid", "10004").putExtra("others_gender", "女"));
        assertEquals("收到的礼物", text(cabinet.getWindow().getDecorView(), R.id.title));
        final GridView grid = (GridView) cabinet.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals("玫瑰", text(grid.getChildAt(0), R.id.name));
    }

    @Test
    public void reportWithReasonAndPhoto() throws Exception {
        signIn("10001", "男", "1", "0");
        final Report_01201B report = open(Report_01201B.class, new Intent().putExtra("others_id", "10004"));
        report.findViewById(R.id.submit).performClick();
        assertTrue(toast("请选择举报原因"));

        report.findViewById(R.id.add_photo).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(report.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        final GridView photos = (GridView) report.findViewById(R.id.photos);
        waitFor(() -> photos.getAdapter().getCount() == 1);

        report.findViewById(R.id.reason1).performClick();
        report.findViewById(R.id.submit).performClick();
        waitFor(() -> toast("举报成功") && report.isFinishing());
    }
}

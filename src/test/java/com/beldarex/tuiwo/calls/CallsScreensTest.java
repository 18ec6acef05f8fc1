package com.beldarex.tuiwo.calls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.Qiuliao_01160;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoGukeManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.GukeActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo.MeiyanSet_zhubo;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.listener.managerlistener;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Missed_call_01198;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.beldarex.tuiwo.redirect.Backend.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call screens opened as their callers open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallsScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static void signIn(String id, String name) {
        Util.userid = id;
        Util.nickname = name;
        Util.headpic = "http://img.example/" + id + ".png";
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("screen did not get there", done.call());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
    }

    /** A call command of the peer as it reaches managerlistener. */
    private void command(String from, String content) {
        received(from, content + "卍p2p_cmd卍2024-05-01 10:00:00卍name卍pic.png");
    }

    /** A chat message as it reaches managerlistener from the peer. */
    private void received(String from, String body) {
        Message m = new Message(Util.userid + "@localhost", Message.Type.chat);
        m.setFrom(from + "@localhost/android");
        m.setBody(body);
        new managerlistener(app).playmessage(m);
    }

    @Test
    public void aVoiceCallRingsIsAnsweredChargedByTheMinuteAndEndsWhenThePeerHangsUp() throws Exception {
        signIn("10003", "大伟");
        final int before = balance("10003", "10005");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        final String room = String.valueOf(System.currentTimeMillis());
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, 2, "40"), new VideoGukeManager(profile));
        ActivityController<? extends Activity> page = open(shadowOf(profile).getNextStartedActivity());
        final Activity call = page.get();

        assertEquals("婷婷", text(call, R.id.nickname));
        assertEquals("消耗40呼币/分钟", text(call, R.id.price));

        command("10005", room + ",10005,婷婷,t.png,1,2,40");  // she answers
        waitFor(() -> call.findViewById(R.id.btn_mutevoice) != null && balance("10003", "10005") == before - 40);
        assertEquals("婷婷", text(call, R.id.nickname));

        command("10005", room + ",10005,婷婷,t.png,2,2,40");  // she hangs up
        waitFor(call::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("对方挂断"));
        page.destroy();
    }

    @Test
    public void aCallNobodyAnswersTimesOutAfterAMinute() throws Exception {
        signIn("10003", "大伟");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        final String room = String.valueOf(System.currentTimeMillis() + 1);
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, 1, "50"), new VideoGukeManager(profile));
        Activity call = open(shadowOf(profile).getNextStartedActivity()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("女神超时未接听", text(call, R.id.target_wait));
        waitFor(() -> Backend.<String>reply(160, h -> new UsersThread_01198B("checkroominfo", Backend.p("", room), h).runnable)
                .contains("\"cmd\":\"3\""));
    }

    @Test
    public void aCallToTheHostOpensHerCallPageAndEndsWhenTheCallerHangsUp() throws Exception {
        signIn("10004", "小雪");
        command("10001", "77,10001,阿杰,a.png,0,2,20");
        ActivityController<? extends Activity> page = open(shadowOf(app).getNextStartedActivity());
        final Activity host = page.get();
        assertEquals("阿杰", text(host, R.id.nickname));
        assertEquals(2, Rob_order_01196.ZB_STATUS);
        command("10003", "78,10003,大伟,d.png,0,2,20");  // a second caller while she is busy
        assertNull(shadowOf(app).getNextStartedActivity());

        command("10001", "77,10001,阿杰,a.png,2,2,20");
        waitFor(host::isFinishing);
        assertEquals(1, Rob_order_01196.ZB_STATUS);
        page.destroy();
    }

    private static int row(ListView list, String seeker) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Qiuliao_01160) list.getAdapter().getItem(i)).getId().equals(seeker)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void hostsSeeTheOpenChatRequestsAndGrabOne() throws Exception {
        signIn("10002", "小明");
        assertEquals("1", new OkHttp().requestPostBySyn("member196?mode=A-user-add&model=add_qiuliao", new String[]{"10002", "30", "1"}));
        signIn("10004", "小雪");
        Activity rob = Robolectric.buildActivity(Rob_order_01196.class).setup().get();
        final ListView list = (ListView) rob.findViewById(R.id.listview);
        waitFor(() -> row(list, "10002") >= 0);

        received("10008", "0,50,10008卍ask_for_chat卍2024-05-01 10:00:00卍老王卍w.png");  // asked, but withdrawn since
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, row(list, "10008"));
        tap(list, 0);
        waitFor(() -> row(list, "10008") < 0);
        assertEquals("手慢了，已被抢走", ShadowToast.getTextOfLatestToast());

        tap(list, row(list, "10002"));
        waitFor(() -> row(list, "10002") < 0);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", shadowOf(rob).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void missedCallsAndBeautySettingsOpenFromMyPage() throws Exception {
        signIn("10004", "小雪");
        received("10002", "未接通话@!@@视频卍chat_text卍2024-05-01 10:00:00卍小明卍m.png");
        Activity missed = Robolectric.buildActivity(Missed_call_01198.class).setup().get();
        ListView list = (ListView) missed.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2);
        assertEquals("未接视频通话  2024-05-01 10:00:00", row.getText().toString());

        Activity beauty = Robolectric.buildActivity(MeiyanSet_zhubo.class).setup().get();
        ((SeekBar) beauty.findViewById(R.id.skinWhitenValueBar)).setProgress(35);
        assertEquals(35, app.getSharedPreferences("acitivity", Context.MODE_PRIVATE).getInt("meibai", 0));
    }
}

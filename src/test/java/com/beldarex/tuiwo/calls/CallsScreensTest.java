/*
 * Plays both sides of one-to-one calls and chat requests under Robolectric. setUp starts Backend
 * and replaces Util.imManager with a recorder, so whatever the app sends lands in sent. command
 * and received feed the peer's messages straight into managerlistener, as the chat server would
 * deliver them. Tests switch the signed-in user with signIn to act as caller or host in turn, and
 * relay carries one side's recorded messages to the other. tearDown clears imManager after each
 * test.
 */
package com.beldarex.tuiwo.calls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.Qiuliao_01160;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Aipeng_fragement_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoGukeManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IO2oCtrlHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.GukeActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo.MeiyanSet_zhubo;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.listener.managerlistener;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Pay_details_01201;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
    /** What the signed-in app sent over the chat server, in order; the other app gets it through received. */
    private final List<String> sent = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Every outgoing message is recorded instead of sent, and reported as delivered by
        // returning true.
        Util.imManager = new IMManager() {
            @Override
            public boolean sendMessage(String peerId, String body) {
                sent.add(body);
                return true;
            }
        };
    }

    @After
    public void tearDown() {
        Util.imManager = null;  // the recorder stays out of the other test classes
    }

    private static void signIn(String id, String name) {
        Util.userid = id;
        Util.nickname = name;
        // The head picture URL ends in the id plus .png, and that value reappears in the host's
        // answer message checked later.
        Util.headpic = "http://img.example/" + id + ".png";
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            // Unlike a plain idle, each round moves the main looper's clock on by 50 ms, so
            // delayed posts such as call timers can fire while polling. The limit is 200 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("screen did not get there", done.call());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Returns the controller rather than the activity, so a test can destroy the page later.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
    }

    /** A call command of the peer as it reaches managerlistener. */
    private void command(String from, String content) {
        // Joins the content with the p2p_cmd marker, a timestamp, a name and a picture, all
        // separated by 卍. For example, content "77,10001,..." from 10001 arrives as that user's
        // call command.
        received(from, content + "卍p2p_cmd卍2024-05-01 10:00:00卍name卍pic.png");
    }

    /** A chat message as it reaches managerlistener from the peer. */
    private void received(String from, String body) {
        // The current user is the recipient and the peer's id is the bare part of the from
        // address; a new managerlistener handles each message.
        Message m = new Message(Util.userid + "@localhost", Message.Type.chat);
        m.setFrom(from + "@localhost/android");
        m.setBody(body);
        new managerlistener(app).playmessage(m);
    }

    @Test
    public void aVoiceCallIsAnsweredChargedOnlyForPaidMinutesAndEndsWhenThePeerHangsUp() throws Exception {
        signIn("10008", "老王");  // 60 coins: one minute at 40, not two
        // The balance between the two users is read before the call and compared after each later
        // step.
        final int before = balance("10008", "10005");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        final String room = String.valueOf(System.currentTimeMillis());
        // The call starts from a bare activity, as a profile page would. ZhuboInfo carries the
        // peer's id, name, picture, the room, then 1, callType 2 (voice) and price "40".
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, 2, "40"), new VideoGukeManager(profile));
        ActivityController<? extends Activity> page = open(shadowOf(profile).getNextStartedActivity());
        final Activity call = page.get();

        assertEquals("婷婷", text(call, R.id.nickname));
        assertEquals("消耗40呼币/分钟", text(call, R.id.price));

        command("10005", room + ",10005,婷婷,t.png,1,2,40");  // she answers
        // The call counts as answered once the voice controls exist and the first minute's 40 has
        // been taken.
        waitFor(() -> call.findViewById(R.id.btn_mutevoice) != null && balance("10008", "10005") == before - 40);
        assertEquals("婷婷", text(call, R.id.nickname));
        final boolean[] unpaid = {false};
        // The 20 coins left cannot pay a second minute, so the test only expects
        // startOneMiniteTimer to be called. The balance check after the hang-up confirms that
        // nothing more was taken.
        GukeActivity.getGukeVideoListener().videoPageMinuteCallback(1, 2, "10005", "40", new IO2oCtrlHandler() {
            @Override public void startOneMiniteTimer() { unpaid[0] = true; }
            @Override public void stopOneMiniteTimer() { }
        });  // the second minute, as the page's clock hands it on
        waitFor(() -> unpaid[0]);

        command("10005", room + ",10005,婷婷,t.png,2,2,40");  // she hangs up
        waitFor(call::isFinishing);
        // Only the start of the hang-up toast, 对方挂断, is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("对方挂断"));
        page.destroy();
        assertEquals(before - 40, balance("10008", "10005"));
        final ListView spent = (ListView) Robolectric.buildActivity(Pay_details_01201.class).setup().get().findViewById(R.id.listView);
        waitFor(() -> spent.getAdapter() != null);
        // The first row of the spending list must describe the voice call with its 40-coin cost.
        assertEquals("和婷婷语音通话 -40呼币", ((TextView) spent.getAdapter().getView(0, null, spent).findViewById(R.id.msg)).getText().toString());
    }

    /** 大伟 calls 婷婷 (callType 1 video, 2 voice) and she answers: his call page. */
    private ActivityController<? extends Activity> answeredCall(String room, int callType) throws Exception {
        signIn("10003", "大伟");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, callType, "40"), new VideoGukeManager(profile));
        ActivityController<? extends Activity> page = open(shadowOf(profile).getNextStartedActivity());
        command("10005", room + ",10005,婷婷,t.png,1," + callType + ",40");
        return page;
    }

    /** Her gift request after the call page is gone only reaches his chat with her. */
    private void laterGiftRequestReachesTheChat() {
        received("10005", "3,玫瑰,10,http://img.example/rose.png卍msg_apply_gift卍2024-05-01 10:00:00卍婷婷卍t.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3,玫瑰,10,http://img.example/rose.png", lastChat());
    }

    @Test
    public void aVoiceCallTheHostLeavesAtOnceEndsCleanly() throws Exception {
        // Each test adds a different offset to the millisecond clock, so rooms stay distinct even
        // when tests start in the same millisecond.
        String room = String.valueOf(System.currentTimeMillis() + 3);
        ActivityController<? extends Activity> page = answeredCall(room, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().findViewById(R.id.btn_mutevoice) != null);
        command("10005", room + ",10005,婷婷,t.png,2,2,40");  // she leaves at once, before the clock starts
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
        page.destroy();
        // A second of looper time lets any leftover posts from the call page run before the later
        // gift request arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        laterGiftRequestReachesTheChat();
    }

    @Test
    public void aVideoCallSwappedByATapHidesOnlyMyPictureWhenMyCameraIsOffAndEndsCleanly() throws Exception {
        ActivityController<? extends Activity> page = answeredCall(String.valueOf(System.currentTimeMillis() + 4), 1);
        // A second of looper time lets the answered call fill both picture containers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity call = page.get();
        ViewGroup small = (ViewGroup) call.findViewById(R.id.local_video_view_container);
        ViewGroup big = (ViewGroup) call.findViewById(R.id.remote_video_view_container);
        View mine = small.getChildAt(0);
        View hers = big.getChildAt(0);

        small.performClick();  // the pictures swap places
        assertEquals(hers, small.getChildAt(0));
        call.findViewById(R.id.guanbi).performClick();  // my camera off
        // Only my own picture hides, even though after the swap it sits in the big container.
        assertEquals(View.GONE, mine.getVisibility());
        assertEquals(View.VISIBLE, hers.getVisibility());
        received("10005", "3,玫瑰,10,http://img.example/rose.png卍msg_apply_gift卍2024-05-01 10:00:00卍婷婷卍t.png");
        shadowOf(Looper.getMainLooper()).idle();  // her gift request during the call asks him
        // During the call, the gift request must open a popup naming the gift.
        assertEquals("玫瑰", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gift_name)).getText().toString());
        // Ending the call and destroying the page must leave the gift request going to the chat
        // afterwards.
        call.findViewById(R.id.btn_endcall).performClick();
        page.destroy();
        laterGiftRequestReachesTheChat();
    }

    @Test
    public void aCallNobodyAnswersTimesOutAfterAMinute() throws Exception {
        signIn("10003", "大伟");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        final String room = String.valueOf(System.currentTimeMillis() + 1);
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, 1, "50"), new VideoGukeManager(profile));
        Activity call = open(shadowOf(profile).getNextStartedActivity()).get();
        // Sixty seconds of looper time let the unanswered ring expire without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("女神超时未接听", text(call, R.id.target_wait));
        // The room must then be reported by checkroominfo with cmd 3; the request is repeated
        // because the server may record this after the screen text changes.
        waitFor(() -> Backend.<String>reply(160, h -> new UsersThread_01198B("checkroominfo", Backend.p("", room), h).runnable)
                .contains("\"cmd\":\"3\""));
    }

    @Test
    public void aCallToTheHostRingsHerAnswerOpensTheCallWhichEndsWhenTheCallerHangsUp() throws Exception {
        signIn("10004", "小雪");
        // 10001 calls in room 77 with 0, voice, at 20 a minute, and the app itself starts the
        // ringing page.
        command("10001", "77,10001,阿杰,a.png,0,2,20");
        ActivityController<? extends Activity> page = open(shadowOf(app).getNextStartedActivity());
        final Activity host = page.get();
        assertEquals("阿杰", text(host, R.id.nickname));
        assertEquals("邀请你语音通话", text(host, R.id.target_wait));
        assertEquals("20呼币/分钟", text(host, R.id.price));
        // While ringing, ZB_STATUS is 2; a second caller then gets no ringing page, so the next
        // started activity is null.
        assertEquals(2, Rob_order_01196.ZB_STATUS);
        command("10003", "78,10003,大伟,d.png,0,2,20");  // a second caller while she is busy
        assertNull(shadowOf(app).getNextStartedActivity());

        // Answering sends her own details back with 1 in the same place; the recorded body must
        // begin with exactly that command.
        host.findViewById(R.id.qiuliao).performClick();  // 接听
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.get(sent.size() - 1).startsWith("77,10004,小雪,http://img.example/10004.png,1,2,20卍p2p_cmd"));
        assertTrue(host.findViewById(R.id.btn_endcall) != null);  // her call page
        // The caller's command with 2 must close her page and set ZB_STATUS back to 1.
        command("10001", "77,10001,阿杰,a.png,2,2,20");
        waitFor(host::isFinishing);
        assertEquals(1, Rob_order_01196.ZB_STATUS);
        page.destroy();
    }

    @Test
    public void theHostDeclinesAndTheCallersPageEndsWithTheRefusalInBothChats() throws Exception {
        signIn("10003", "大伟");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        String room = String.valueOf(System.currentTimeMillis() + 2);
        GukeActivity.startCallZhubo(profile, new ZhuboInfo("10005", "婷婷", "t.png", room, 1, 2, "40"), new VideoGukeManager(profile));
        // His call page stays open while the test switches to her side.
        final Activity call = open(shadowOf(profile).getNextStartedActivity()).get();

        signIn("10005", "婷婷");  // her app gets his
        // relay hands her app every body his app recorded, including the call command that opens
        // her ringing page.
        relay("10003");
        ActivityController<? extends Activity> page = open(shadowOf(app).getNextStartedActivity());
        page.get().findViewById(R.id.jujue).performClick();  // 拒绝
        assertTrue(page.get().isFinishing());
        page.destroy();
        // Both sides share one Application here, so lastChat reads what each side writes in turn:
        // her refusal first, then his missed-call entry after relaying back.
        assertEquals("已拒绝@!@@语音", lastChat());
        assertEquals(1, Rob_order_01196.ZB_STATUS);

        signIn("10003", "大伟");  // his app gets hers
        relay("10005");
        // Relaying her recorded messages back to him must close his waiting page.
        waitFor(call::isFinishing);
        assertEquals("已拒接@!@@语音", lastChat());
    }

    /** Hands what the other app (from) sent to this one, as the chat server does. */
    private void relay(String from) {
        // The recorded bodies are copied and cleared before replay. Messages sent while handling
        // them are then kept for the next relay, and the loop never runs over a list it is adding
        // to.
        List<String> bodies = new ArrayList<String>(sent);
        sent.clear();
        for (String body : bodies) {
            received(from, body);
        }
    }

    /** The latest chat message between 10003 and 10005. */
    private String lastChat() {
        // Returns the content of the newest message in the chat between 10005 and 10003; an empty
        // chat throws.
        List<Msg> chat = new ChatMsgDao(app).queryMsg("10005", "10003", 0);
        return chat.get(chat.size() - 1).getContent();
    }

    /**
     * Returns the index of the request whose id equals seeker, or -1; every item is cast to
     * Qiuliao_01160.
     */
    private static int row(ListView list, String seeker) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Qiuliao_01160) list.getAdapter().getItem(i)).getId().equals(seeker)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ListView list, int i) {
        // Builds a fresh row view for position i and clicks it, using i as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void hostsSeeTheOpenChatRequestsAndGrabOne() throws Exception {
        signIn("10002", "小明");
        // 10002 posts a chat request straight to the server with "30" and "1"; the reply "1"
        // confirms the server accepted it.
        assertEquals("1", new OkHttp().requestPostBySyn("member196?mode=A-user-add&model=add_qiuliao", new String[]{"10002", "30", "1"}));
        signIn("10004", "小雪");
        Activity rob = Robolectric.buildActivity(Rob_order_01196.class).setup().get();
        final ListView list = (ListView) rob.findViewById(R.id.listview);
        waitFor(() -> row(list, "10002") >= 0);

        received("10008", "0,50,10008卍ask_for_chat卍2024-05-01 10:00:00卍老王卍w.png");  // asked, but withdrawn since
        shadowOf(Looper.getMainLooper()).idle();
        // The pushed request must appear at the top of the list, at index 0.
        assertEquals(0, row(list, "10008"));
        tap(list, 0);
        waitFor(() -> row(list, "10008") < 0);
        // Grabbing the withdrawn request must fail: its row disappears and the too-late toast
        // shows.
        assertEquals("手慢了，已被抢走", ShadowToast.getTextOfLatestToast());

        tap(list, row(list, "10002"));
        waitFor(() -> row(list, "10002") < 0);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        // Grabbing the real request must succeed, remove its row, and open a screen whose id extra
        // is the seeker's id.
        assertEquals("10002", shadowOf(rob).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void missedCallsListWhatTheBadgeCountsAndBeautySettingsOpenFromMyPage() throws Exception {
        signIn("10007", "可儿");
        // The account is set up as a female host, so the page shows the missed-call area.
        Util.gender = "女";
        Util.iszhubo = "1";
        ActivityController<Aipeng_fragement_01198> main = Robolectric.buildActivity(Aipeng_fragement_01198.class,
                new Intent(app, Aipeng_fragement_01198.class).putExtra("select", "我的")).setup().visible();
        final Activity my = main.get();
        waitFor(() -> my.findViewById(R.id.miss_show).getVisibility() == View.VISIBLE && text(my, R.id.missed_call_text).equals("未接来电"));
        // The badge number as shown must equal the number of rows in the missed-call list.
        int count = Integer.parseInt(text(my, R.id.miss_num));
        my.findViewById(R.id.vip).performClick();
        final ListView list = (ListView) open(shadowOf(my).getNextStartedActivity()).get().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getCount());
        assertEquals("小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        // Pausing and resuming the page after the list was viewed must hide the badge.
        main.pause().resume();
        waitFor(() -> my.findViewById(R.id.miss_show).getVisibility() == View.GONE);

        Activity beauty = Robolectric.buildActivity(MeiyanSet_zhubo.class).setup().get();
        ((SeekBar) beauty.findViewById(R.id.skinWhitenValueBar)).setProgress(35);
        // Moving the whitening bar to 35 must store 35 under meibai in the acitivity preferences;
        // reading with a default of 0 makes a missing save fail.
        assertEquals(35, app.getSharedPreferences("acitivity", Context.MODE_PRIVATE).getInt("meibai", 0));
    }
}

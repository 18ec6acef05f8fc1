/*
 * Exercises the launcher, the main tabbed activity and the screens they open. Robolectric builds
 * each screen from the intent the previous one recorded, not by a real activity start. Tests set
 * the signed-in user either through Util's static fields (signIn) or through stored preferences,
 * open the main activity on a named tab (main, page), then click and wait with await. await idles
 * the main looper while background requests to Backend complete. next takes the latest recorded
 * start and empties the queue, so the following check sees only starts made after it.
 */
package com.beldarex.tuiwo.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Activity_web_01162;
import com.beldarex.tuiwo.redirect.resolverA.uiface.My_follow_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Aipeng_fragement_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Perfect_data_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Phone_register_login_01198;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Seek_tease_01196A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.dongtai.Activity_wodedongtai_01215;
import com.beldarex.tuiwo.redirect.resolverA.uiface.quyuan_activity_01198;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Session;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.listener.managerlistener;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverC.uiface.chat_boy_er_01182;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, the main tabs and the main area's screens, opened as the app opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test; afterAMainScreenLeftEarly calls it a second time to route
        // requests back after Util.url was pointed at a port that never answers.
        Backend.start();
    }

    /** The intent a launcher sends. */
    static Intent launcher() {
        // MAIN with LAUNCHER and these two flags is what a home screen sends, so the launcher
        // activity handles the same intent as on a cold start; AppStart reuses it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), quyuan_activity_01198.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** A signed-in user as the launcher leaves it after reading the stored session. */
    static void signIn(String id, String gender, String goddess) {
        // Sets the statics directly and skips the launcher; in these tests the female accounts
        // pass "1" for goddess and the male account passes "0".
        Util.userid = id;
        Util.gender = gender;
        Util.iszhubo = goddess;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 200 rounds of 50 ms, about ten seconds, idling the main looper before each
        // check so callbacks posted by request threads have run; if the state never shows it fails
        // with AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("screen did not show the expected state");
    }

    static String text(Activity a, int id) {
        // Throws NullPointerException if the id is not in the current layout, and
        // ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity(); // the latest start
        while (shadowOf(a).getNextStartedActivity() != null) ; // earlier ones: permission requests
        // Because the queue is emptied, a second next for the same action finds nothing and fails
        // here.
        assertNotNull("nothing started", i);
        // Needs an explicit component; an intent without one would throw NullPointerException on
        // this line.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static ActivityController<Aipeng_fragement_01198> main(String select) {
        // The "select" value names the tab to show, and the same strings are the fragment tags
        // page looks up, such as "我的" or "聊场".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Aipeng_fragement_01198.class).putExtra("select", select);
        // Returns the controller so a test can also send newIntent or step it through pause, stop
        // and destroy.
        return Robolectric.buildActivity(Aipeng_fragement_01198.class, i).setup().visible();
    }

    static Fragment page(Aipeng_fragement_01198 m, String tab) {
        // Idles first so pending fragment transactions commit before the tag lookup; a tab that
        // exists but is hidden fails the assertion just as a missing one does.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = m.getSupportFragmentManager().findFragmentByTag(tab);
        assertTrue(tab + " shown", f != null && f.isVisible());
        return f;
    }

    @Test
    public void inviteLinkOpensTheLoginChoiceWithItsCodeTheAgreementAndPhoneSignIn() throws Exception {
        // With "0" as the user id the launcher stays on the login choice instead of moving on.
        Util.userid = "0";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tuiwo://invite?channel=c1&code=10004")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        quyuan_activity_01198 qy = Robolectric.buildActivity(quyuan_activity_01198.class, link.setClassName(to.packageName, to.name)).setup().get();
        // The link's code and channel query parameters end up in Util.yqcode and Util.channelcode.
        assertEquals("10004", Util.yqcode);
        assertEquals("c1", Util.channelcode);
        for (int id : new int[]{R.id.select_wechat_login, R.id.select_qq_login, R.id.select_phone_login}) {
            assertEquals(View.VISIBLE, qy.findViewById(id).getVisibility());
        }
        qy.findViewById(R.id.xieyi).performClick();
        Activity web = Robolectric.buildActivity(Activity_web_01162.class, next(qy, Activity_web_01162.class)).setup().get();
        assertEquals("用户协议", text(web, R.id.title));
        String page = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The agreement page is served from Util.url, so the next line fetches it from the running
        // Backend and checks its body.
        assertEquals(Util.url + "/share/xieyi.html", page);
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("用户服务协议"));

        qy.findViewById(R.id.select_phone_login).performClick();
        Intent i = next(qy, Phone_register_login_01198.class);
        final Phone_register_login_01198 phone = Robolectric.buildActivity(Phone_register_login_01198.class, i).setup().get();
        ((EditText) phone.findViewById(R.id.phone_number)).setText("13912345678");
        // This number leads to the profile form carrying the phone as user_phone; the second
        // number below signs in straight to the main screen as user 10001.
        phone.findViewById(R.id.phone_login).performClick();
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals("13912345678", next(phone, Perfect_data_01198.class).getStringExtra("user_phone"));

        ((EditText) phone.findViewById(R.id.phone_number)).setText("13800000001");
        phone.findViewById(R.id.phone_login).performClick();
        await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals("聊场", next(phone, Aipeng_fragement_01198.class).getStringExtra("select"));
        assertEquals("10001", Util.userid);
        // Login stores the id in the same "activity" preferences that the stored-session tests
        // seed, which is what the next launch reads.
        assertEquals("10001", phone.getSharedPreferences("activity", 0).getString("userid", ""));
    }

    @Test
    public void launcherWithStoredSessionOpensTheChatTab() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("activity", 0).edit()
                .putString("userid", "10001").putString("gender", "男").putString("nickname", "阿杰").commit();
        quyuan_activity_01198 qy = Robolectric.buildActivity(quyuan_activity_01198.class, launcher()).setup().get();
        // With a stored session the registration area is hidden immediately, before the delayed
        // start of the main activity.
        assertEquals(View.GONE, qy.findViewById(R.id.zhucelin).getVisibility());
        // The launcher starts the main activity only after a delay, so three seconds of looper
        // time are advanced before next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent i = next(qy, Aipeng_fragement_01198.class);
        // By the time it hands off, the launcher has finished itself and created Util.imManager.
        assertTrue(qy.isFinishing());
        assertNotNull(Util.imManager);

        final Aipeng_fragement_01198 m = Robolectric.buildActivity(Aipeng_fragement_01198.class, i).setup().visible().get();
        final ListView goddesses = (ListView) ((chat_boy_er_01182) page(m, "聊场")).getView().findViewById(R.id.list);
        // Passes once the goddess list from Backend has at least three rows.
        await(() -> goddesses.getAdapter() != null && goddesses.getAdapter().getCount() >= 3);
        // Resets the id to the no-user value so a later launcher test starting from scratch does
        // not see this session.
        Util.userid = "0";
    }

    @Test
    public void tabsFollowSelectAndOpenTheirScreens() throws Exception {
        signIn("10001", "男", "0");
        // Inserts one stored chat session from 10004 to 10001, so the message tab has exactly the
        // one row asserted below.
        new SessionDao(RuntimeEnvironment.getApplication()).insertSession(session("10004", "10001", "小雪", "你好"));
        ActivityController<Aipeng_fragement_01198> c = main("我的");
        final Aipeng_fragement_01198 m = c.get();
        await(() -> "阿杰".equals(text(m, R.id.nickname)));
        // my video price: the wheel turned to 10, then reopened (at 0) and confirmed as shown
        Util.vip = "1";
        // Two rows up from where the wheel opens; the label assertion shows that row is 10 per
        // minute, while 0 rows confirms the first row, shown as free.
        videoPrice(m, 2);
        await(() -> "10呼币/分钟".equals(text(m, R.id.voicetext2)));
        videoPrice(m, 0);
        await(() -> "免费".equals(text(m, R.id.voicetext2)));

        // newIntent delivers the new select value to the running activity, so the tab switch here
        // comes from an intent, not a click.
        c.newIntent(new Intent(m, Aipeng_fragement_01198.class).putExtra("select", "消息"));
        ListView list = (ListView) page(m, "消息").getView().findViewById(R.id.msg_list);
        assertEquals(1, list.getAdapter().getCount());
        // The chat opens with the session's from id, the other party, not the signed-in user.
        shadowOf(list).performItemClick(0);
        assertEquals("10004", next(m, ChatActivity_KF.class).getStringExtra("id"));

        m.findViewById(R.id.tab_qiuliao).performClick();
        page(m, "求撩").getView().findViewById(R.id.qiu_go).performClick();
        await(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent seek = next(m, Seek_tease_01196A.class);
        assertEquals("20", seek.getStringExtra("jiage"));
        assertEquals("视频聊天", seek.getStringExtra("type"));
        // The seek screen receives its price, type and loaded list as extras; a missing list would
        // throw on the cast, and an empty one fails the check.
        assertTrue(!((java.util.List<?>) seek.getSerializableExtra("list")).isEmpty());

        // an incoming message while the app is open (managerlistener "chatshow")
        m.sendBroadcast(new Intent("chatshow").putExtra("name", "小雪").putExtra("photo", "").putExtra("type", "私信"));
        // One idle delivers the broadcast, because the receivers run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from chatcon; getTextOfLatestToast
        // would not show it.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chatcon);
        assertEquals("小雪发来一条私信消息", toast.getText().toString());

        signIn("10004", "女", "1");
        // A second main activity is opened for account 10004; the earlier one is left alive but is
        // not used again.
        final Aipeng_fragement_01198 her = main("我的").get();
        await(() -> "小雪".equals(text(her, R.id.nickname)));
        her.findViewById(R.id.wodedpngtai).performClick();
        Activity dongtai = Robolectric.buildActivity(Activity_wodedongtai_01215.class, next(her, Activity_wodedongtai_01215.class)).setup().get();
        assertEquals("还没有发布动态", text(dongtai, R.id.dongtai_empty));
    }

    @Test
    public void aSwitchTurnedWhileTheServerCannotBeReachedSaysItFailed() throws Exception {
        signIn("10001", "男", "0");
        final Aipeng_fragement_01198 m = main("我的").get();
        await(() -> "阿杰".equals(text(m, R.id.nickname)));
        // Binding port 0 and closing it leaves a free port with nothing listening, so requests to
        // it are refused at once instead of timing out.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        Util.url = "http://127.0.0.1:" + gone.getLocalPort();
        View on = m.findViewById(R.id.switchbtn1);
        (on.getVisibility() == View.VISIBLE ? on : m.findViewById(R.id.switchbtn1_of)).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Opens my video price wheel, turns it on by rows (a row is a fifth of its height) and confirms. */
    static void videoPrice(Activity m, int rows) {
        m.findViewById(R.id.voicetext2).performClick();
        // The wheel lives in a PopupWindow, so it is found through the application shadow's latest
        // popup and not in the activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = pop.findViewById(R.id.pickview);
        // Worked example: a wheel 250 px tall with rows 2 gives to = 100 - 2*250/5 = 0, a 100 px
        // drag up; rows 0 makes to equal y, a tap. An unlaid wheel of height 0 counts as 1 px, so
        // each row moves only 0.2 px.
        float y = 100, to = y - rows * Math.max(1, wheel.getHeight()) / 5f;
        // Down, move and up share downTime 0, so they form one gesture that ends where the move
        // left it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
        pop.findViewById(R.id.confirm).performClick();
    }

    /**
     * Builds a text-chat session with one unread message; from is the party the message list shows
     * and opens.
     */
    static Session session(String from, String to, String name, String content) {
        Session s = new Session();
        s.setFrom(from);
        s.setTo(to);
        s.setName(name);
        s.setContent(content);
        s.setTime("2024-01-01 10:00:00");
        s.setType("chat_text");
        s.setNotReadCount("1");
        return s;
    }

    /** The rows of the 快聊 page (page 1 of the 聊场 tab), the header first, once shown. */
    static RecyclerView quickChat(Aipeng_fragement_01198 m) throws Exception {
        Fragment home = page(m, "聊场");
        ((ViewPager) home.getView().findViewById(R.id.vpager_four)).setCurrentItem(1);
        // Idles so the pager creates page 1's fragment; get(1) is taken to be that page, which
        // holds only while child fragments are kept in page order.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rows = (RecyclerView) home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        // At least two children means the header plus one loaded row.
        await(() -> rows.getAdapter() != null && rows.getChildCount() >= 2);
        return rows;
    }

    @Test
    public void quickChatListsOpenRequestsAndAGoddessGrabsOne() throws Exception {
        // Adds an open request for user 10003 through a synchronous POST, priced 30 as the row
        // shows below; the reply "1" is what the test treats as success.
        assertEquals("1", new OkHttp().requestPostBySyn("member196?mode=A-user-add&model=add_qiuliao", new String[]{"10003", "30", "1"}));
        signIn("10005", "女", "1");
        final Aipeng_fragement_01198 m = main("聊场").get();
        final View chat = page(m, "聊场").getView();
        RecyclerView asks = quickChat(m);
        // For a goddess the header row opens the grab-order screen; the man's test checks that the
        // same header has no click listener.
        asks.getChildAt(0).performClick();
        next(m, Rob_order_01196.class);
        View row = asks.getChildAt(1);
        assertEquals("大伟", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("30呼币/分", ((TextView) row.findViewById(R.id.qiuprice)).getText().toString());
        // Grabbing a request opens a chat with the user who posted it.
        row.findViewById(R.id.qiangdan).performClick();
        await(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals("10003", next(m, ChatActivity_KF.class).getStringExtra("id"));

        // page 2: the week's ranking, top three drawn above the list
        ((ViewPager) chat.findViewById(R.id.vpager_four)).setCurrentItem(2);
        // The top-three views appear only after the ranking has loaded, so the test waits for
        // visibility instead of idling once.
        await(() -> chat.findViewById(R.id.week_top1).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) chat.findViewById(R.id.week_top1).findViewById(R.id.week_name)).getText().length() > 0);
    }

    @Test
    public void afterAMainScreenLeftEarlyGoLiaoTurnsTheOpenOneToQuickChat() throws Exception {
        signIn("10005", "女", "1");
        ServerSocket slow = new ServerSocket(0); // takes the requests and answers none
        Util.url = "http://127.0.0.1:" + slow.getLocalPort();
        // The activity is destroyed while its requests are still pending on the silent socket.
        main("聊场").pause().stop().destroy(); // left before its lists came in
        // Closing the socket ends those pending requests, so their replies arrive after the second
        // main activity exists.
        slow.close();
        Backend.start();
        Aipeng_fragement_01198 m = main("聊场").get();
        Fragment home = page(m, "聊场");
        final RecyclerView asks = (RecyclerView) home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        // Once this adapter is set, the destroyed activity's requests have also returned, so both
        // have reacted before the click below.
        await(() -> asks.getAdapter() != null); // by then the left screen's lists are in too
        ViewPager pages = (ViewPager) home.getView().findViewById(R.id.vpager_four);
        // Clicking qiuliao on the follow screen must move the live main activity's pager to page
        // 1, quick chat, unaffected by the destroyed one.
        Robolectric.buildActivity(My_follow_01196A.class).setup().get().findViewById(R.id.qiuliao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void quickChatLetsAManGreetAGoddess() throws Exception {
        signIn("10001", "男", "0");
        Util.nickname = "阿杰";
        Util.headpic = "http://img.example/10001.png";
        // A second XMPP client logs in as 10004 at Util's host, port and domain with TLS disabled,
        // so it can receive what the app sends.
        ConnectionConfiguration config = new ConnectionConfiguration(Util.xmpp_host, Util.xmpp_port, Util.xmpp_domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection her = new XMPPConnection(config);
        her.connect();
        her.login("10004", "10004", "test");
        // Collects only chat-type messages.
        PacketCollector inbox = her.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        Util.imManager = new IMManager();
        Util.imManager.initIMManager(new JSONObject().put("id", "10001"), RuntimeEnvironment.getApplication());
        // Retries until sendMessage returns true, meaning the app's connection is up.
        await(() -> Util.imManager.sendMessage("10004", "ping"));
        // Takes the ping out of the inbox so the next nextResult returns the greeting and not this
        // message.
        inbox.nextResult(10000);

        RecyclerView women = quickChat(main("聊场").get());
        assertFalse("no grab page for him", women.getChildAt(0).hasOnClickListeners());
        int i = 1;
        while (!"小雪".equals(((TextView) women.getChildAt(i).findViewById(R.id.nickname)).getText().toString())) i++;
        // The greet button on the goddess's row sends the greeting and shows a toast naming her.
        women.getChildAt(i).findViewById(R.id.dazhaohu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已向小雪打招呼", ShadowToast.getTextOfLatestToast());
        Message greeting = (Message) inbox.nextResult(10000);
        // Fields are separated by 卍: index 1 holds the message type and index 3 the sender's
        // nickname.
        String[] body = greeting.getBody().split("卍");
        assertEquals("msg_type_dazhaohu", body[1]);
        assertEquals("阿杰", body[3]);
        Util.imManager.xmppDisconnect();
        her.disconnect();

        // her app receives it; her chat with him shows the greeting as text
        signIn("10004", "女", "1");
        // Feeds the captured message to managerlistener as if it had just arrived for her, so her
        // chat with 10001 contains it.
        new managerlistener(RuntimeEnvironment.getApplication()).playmessage(greeting);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity_KF.class)
                .putExtra("id", "10001").putExtra("nickname", "阿杰").putExtra("photo", "000000");
        ListView rows = (ListView) Robolectric.buildActivity(ChatActivity_KF.class, open).setup().get().findViewById(R.id.message_chat_listview);
        // The list has header views, so the row is built through the wrapped adapter; position 0
        // is the greeting, shown as text.
        View row = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
        assertEquals("打招呼", ((TextView) row.findViewById(R.id.chatfrom_content)).getText().toString());
    }

    @Test
    public void profileFormSuggestsNamesAndRegistrationKeepsTheChatSession() throws Exception {
        // Cleared so the final assertion shows that registration itself created a new IMManager.
        Util.imManager = null;
        // City and district are read while the form is built; city is reset to "0" right after
        // setup, once the address text has been filled.
        Util.city = "成都";
        Util.district = "武侯区";
        // a first launch: camera and storage are not granted yet, the form asks for them and goes on
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Perfect_data_01198.class).putExtra("user_phone", "13711112222");
        final Perfect_data_01198 pf = Robolectric.buildActivity(Perfect_data_01198.class, i).setup().get();
        Util.city = "0";
        // The form asks for camera and storage permissions with request code 321 on its first
        // launch.
        assertEquals(321, shadowOf(pf).getLastRequestedPermission().requestCode);
        // Pops the permission request so that next, further down, sees the main activity.
        shadowOf(pf).getNextStartedActivity(); // the permission request
        assertEquals("成都 武侯区", text(pf, R.id.address));
        final EditText nick = (EditText) pf.findViewById(R.id.nickname);
        // The suggested nickname is filled in asynchronously, so the test waits before reading it.
        await(() -> nick.getText().length() > 0);
        String first = nick.getText().toString();
        // The dice replaces the name with a different suggestion, as the next assertion checks.
        pf.findViewById(R.id.dice).performClick();
        assertTrue(!first.equals(nick.getText().toString()));
        // the age wheel confirmed as it opens
        pf.findViewById(R.id.age_select).performClick();
        // Confirms without turning the wheel, so the age is the wheel's starting value, 18.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("18", text(pf, R.id.age));

        pf.findViewById(R.id.login).performClick();
        await(() -> shadowOf(pf).peekNextStartedActivity() != null);
        next(pf, Aipeng_fragement_01198.class);
        // Registration keeps the nickname from the form in Util.nickname and connects chat, so
        // Util.imManager is set again.
        assertEquals(nick.getText().toString(), Util.nickname);
        assertNotNull(Util.imManager);
    }
}

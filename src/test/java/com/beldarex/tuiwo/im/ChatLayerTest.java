/*
 * Runs the chat layer end to end against a local prosody server. Each test registers two fresh
 * accounts with prosodyctl. One logs in through IMManager as the app user and the other through a
 * plain Smack XMPPConnection as the peer. The peer sends bodies whose fields are separated by "卍",
 * and the test checks three things: the broadcasts the app emits, the rows written by ChatMsgDao
 * and SessionDao, and the messages that come back to the peer. Because delivery happens on other
 * threads, await and startedActivity poll while draining the main looper.
 */
package com.beldarex.tuiwo.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.dongtai.Activity_wodedongtai_01215;
import com.beldarex.tuiwo.redirect.resolverA.uiface.tuichu;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.SessionDao;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.Base64;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The chat layer against the running prosody (stubs/prosody): the app's user logs in through IMManager,
 * a peer is a plain Smack client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLayerTest {
    /**
     * This is a relative path given to prosodyctl, so the tests must run from a working directory
     * that contains stubs/prosody.
     */
    private static final String CFG = "stubs/prosody/prosody.cfg.lua";
    /**
     * Seeds the account ids as current millis mod 100000000, times 10. For example, millis ending
     * in 12345678 give 123456780, and each register call adds one. This keeps ids from one run
     * away from accounts left on the server by earlier runs. The field is static, so the counter
     * keeps rising across the tests of a run.
     */
    private static long next = System.currentTimeMillis() % 100000000L * 10;
    private Application app;
    private String me;
    private String peerId;
    private XMPPConnection peer;
    /**
     * Holds the intents caught by listen's receivers in arrival order. await reads entry n-1.
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<Intent> received = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = register();
        peerId = register();
        peer = new XMPPConnection(config());
        peer.connect();
        peer.login(peerId, peerId, "test");
        Util.userid = me;
        Util.nickname = "阿明";
        Util.headpic = "http://img.example/me.png";
        Util.imManager = new IMManager();
        Util.imManager.initIMManager(new JSONObject().put("id", me).put("nickname", Util.nickname).put("photo", Util.headpic), app);
    }

    @After
    public void logOut() {
        // This check is needed because the ban test expects sign-out to leave Util.imManager null.
        if (Util.imManager != null) {
            Util.imManager.xmppDisconnect();
        }
        peer.disconnect();
    }

    @Test
    public void peerMessageIsStoredAndShownThenReplyReachesPeer() throws Exception {
        // The receiver is registered before the peer sends, so the broadcast cannot arrive
        // unobserved.
        listen("com.android.new_msg_notice");
        // The collector is created before the app replies, so the reply is queued rather than
        // lost. Only chat-type messages are collected.
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // The field order is content, type, time, sender nickname, sender photo. The reply below
        // is checked against the same layout.
        send("你好卍chat_text卍2024-05-01 10:00:00卍小红卍http://img.example/peer.png");

        Msg in = (Msg) await(1).getSerializableExtra("MSG");
        assertEquals("你好", in.getContent());
        assertEquals(peerId, in.getFromUser());
        List<Msg> stored = new ChatMsgDao(app).queryMsg(peerId, me, 0);
        assertEquals(1, stored.size());
        // Incoming messages are stored with isComing 0. The app's own reply is stored with 1 (see
        // below).
        assertEquals(0, stored.get(0).getIsComing());
        assertTrue(new SessionDao(app).isContent(peerId, me));

        new ChatModelImpl(app, peerId, "http://img.example/peer.png", "小红").sendMsgText("在的");
        // Waits up to 10 s for the reply. A null here would fail on the getBody call.
        Message reply = (Message) inbox.nextResult(10000);
        String[] fields = reply.getBody().split("卍");
        // The sender's JID is cut at "@", leaving the bare user id, which must be the app user.
        assertEquals(me, reply.getFrom().split("@")[0]);
        assertEquals("在的", fields[0]);
        assertEquals("chat_text", fields[1]);
        assertTrue(fields[2], fields[2].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("阿明", fields[3]);
        assertEquals("http://img.example/me.png", fields[4]);
        stored = new ChatMsgDao(app).queryMsg(peerId, me, 0);
        assertEquals(2, stored.size());
        assertEquals("在的", stored.get(1).getContent());
        assertEquals(1, stored.get(1).getIsComing());
        // Sending also broadcasts com.android.new_msg_notice, so the second caught intent is the
        // app's own reply.
        assertEquals("在的", ((Msg) await(2).getSerializableExtra("MSG")).getContent());
    }

    @Test
    public void videoAndVoiceCarryWhatTheReceiverReads() throws Exception {
        listen("com.android.new_msg_notice");
        PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // A peer text is delivered and awaited first, so the app's sends below start only after
        // that incoming message has been handled.
        send("发个视频卍chat_text卍2024-05-01 10:00:00卍小红卍http://img.example/peer.png");
        await(1);
        ChatModelImpl chat = new ChatModelImpl(app, peerId, "http://img.example/peer.png", "小红");
        chat.sendMsgVideo("v1", "10", "00:05");
        // For a video, field 0 joins id, price and duration as id$$$$price$$duration. So "v1",
        // "10", "00:05" gives v1$$$$10$$00:05.
        assertEquals("v1$$$$10$$00:05", ((Message) inbox.nextResult(10000)).getBody().split("卍")[0]);

        File voice = new File(app.getFilesDir(), "v.amr");
        FileOutputStream out = new FileOutputStream(voice);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The argument is the file path, a colon, and the duration. The body sends the file bytes
        // as Base64 in field 0 and the bare file name with ":3000" in field 3, which moves the
        // nickname to field 4. The stored message keeps the full path.
        chat.sendMsgVoc(voice.getPath() + ":3000");
        String[] fields = ((Message) inbox.nextResult(10000)).getBody().split("卍");
        assertArrayEquals(new byte[]{1, 2, 3}, Base64.decode(fields[0]));
        assertEquals("msg_type_voice", fields[1]);
        assertEquals("v.amr:3000", fields[3]);
        assertEquals("阿明", fields[4]);
        List<Msg> stored = new ChatMsgDao(app).queryMsg(peerId, me, 0);
        assertEquals(voice.getPath() + ":3000", stored.get(stored.size() - 1).getContent());
    }

    @Test
    public void giftRequestIsBroadcastNotStored() throws Exception {
        listen("want_gift");
        // Gift requests use commas, not "卍". The whole body is rebroadcast unchanged under the
        // "askgift" extra, and no chat row is written.
        String body = "ask_gift,3,玫瑰,10,http://img.example/rose.png";
        send(body);
        assertEquals(body, await(1).getStringExtra("askgift"));
        assertTrue(new ChatMsgDao(app).queryMsg(peerId, me, 0).isEmpty());
    }

    @Test
    public void momentNoticesShowOnMyMomentsPageNewestFirst() throws Exception {
        listen("dongtainotify");
        // The screen is set up before any notice arrives, so its list has to pick up notices
        // delivered while it is open.
        ListView notices = (ListView) Robolectric.buildActivity(Activity_wodedongtai_01215.class).setup().get().findViewById(R.id.dongtai_list);
        send("dongtai_notify,小红赞了你的动态卍com.android.action.dtnotify卍2024-05-01 10:00:00");
        await(1);
        send("dongtai_notify,小红评论了你的动态卍com.android.action.dtnotify卍2024-05-01 10:01:00");
        await(2);
        // Runs the list updates posted by the broadcasts before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notices.getAdapter().getCount());
        // Newest first means the second notice sent (the comment) is at position 0.
        assertEquals("小红评论了你的动态", notices.getAdapter().getItem(0));
        assertEquals("还没有发布动态 hidden", View.VISIBLE, notices.getVisibility());
    }

    @Test
    public void banAndLoginElsewhereSignTheUserOut() throws Exception {
        // A system-notice type with this content must start tuichu carrying status "0".
        send("封禁卍com.android.action.system.notice卍2024-05-01 10:00:00");
        Intent ban = startedActivity();
        assertEquals(tuichu.class.getName(), ban.getComponent().getClassName());
        assertEquals("0", ban.getStringExtra("status"));

        // This body has only two fields. The over_login type starts tuichu with no status, clears
        // Util.userid to "0" and Util.imManager to null, and stores "0" as the saved userid.
        send("AnotherLogin卍over_login");
        Intent elsewhere = startedActivity();
        assertNull(elsewhere.getStringExtra("status"));
        tuichu screen = Robolectric.buildActivity(tuichu.class, elsewhere).setup().get();
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) screen.findViewById(R.id.tuichu_text)).getText().toString());
        assertEquals("0", Util.userid);
        assertNull(Util.imManager);
        assertEquals("0", app.getSharedPreferences("activity", 0).getString("userid", ""));
        screen.findViewById(R.id.tuichu_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    private String register() throws Exception {
        String id = String.valueOf(next++);
        // Registers the id with itself as the password on Util.xmpp_domain. Stdout and stderr are
        // merged and drained to the end so the process cannot block on a full pipe, and then the
        // exit code must be 0.
        Process p = new ProcessBuilder("prosodyctl", "--config", CFG, "register", id, Util.xmpp_domain, id).redirectErrorStream(true).start();
        while (p.getInputStream().read() >= 0) {
        }
        assertEquals(0, p.waitFor());
        return id;
    }

    private static ConnectionConfiguration config() {
        ConnectionConfiguration config = new ConnectionConfiguration(Util.xmpp_host, Util.xmpp_port, Util.xmpp_domain);
        // Security is disabled, so the peer connects without TLS to the same host, port and domain
        // the app uses.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        return config;
    }

    private void send(String body) {
        // Addressed to the app user's bare JID on Util.xmpp_domain.
        Message message = new Message(me + "@" + Util.xmpp_domain, Message.Type.chat);
        message.setBody(body);
        peer.sendPacket(message);
    }

    private void listen(String action) {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
    }

    /** The n-th broadcast received. */
    private Intent await(final int n) throws Exception {
        return poll(new Callable<Intent>() {
            public Intent call() {
                // Returns null until at least n intents have arrived, which keeps poll waiting.
                return received.size() >= n ? received.get(n - 1) : null;
            }
        });
    }

    private Intent startedActivity() throws Exception {
        return poll(new Callable<Intent>() {
            public Intent call() {
                // getNextStartedActivity removes the intent it returns, so repeated calls yield
                // the started screens in the order they were started.
                return shadowOf(app).getNextStartedActivity();
            }
        });
    }

    private static Intent poll(Callable<Intent> probe) throws Exception {
        // Allows 300 rounds of 50 ms, about 15 s. Each round drains the main looper before
        // probing, so posted broadcasts and activity starts are delivered first.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = probe.call();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        fail("nothing arrived in 15 s");
        // Never reached, because fail throws; the return only satisfies the compiler.
        return null;
    }
}

/*
 * Checks the settings and customer-service calls against the backend, each started with Backend.p
 * arguments and passed to Backend.reply with the message code its screen waits for. The first test
 * reads a member's phone, changes two switches, the bound phone and the WeChat id, then reloads
 * the settings and expects every new value. The second test reads the customer-service WeChat id
 * and the real-name state, then posts a piece of feedback. Backend.start runs before each test.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01215;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01215;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;

/** The settings screens, customer service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCertificationTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Only the first entry of the returned list is used, so an empty reply fails the test with
     * IndexOutOfBoundsException.
     */
    private static Member_01182 settings(String me) throws Exception {
        ArrayList<Member_01182> l = reply(201, h -> new UsersThread_01182("se_systemset", p(me), h).runnable.get());
        return l.get(0);
    }

    /**
     * The reply must be a String holding a JSON object with a success field; otherwise the cast or
     * getString throws and the test fails.
     */
    private static String success(Object json) throws Exception {
        return new JSONObject((String) json).getString("success");
    }

    @Test
    public void settingsSwitchesAndBindingsAreStored() throws Exception {
        // system_setup_boy_01182: 201 load, 202 switch; bangding_* screens: 205, 206
        assertEquals("13800000002", settings("10002").getPhone());
        // For change_status the second argument is the new value and the third is the switch's
        // label. Here 消息振动提醒 is set to 0 and 公开联系方式 to 1, which the reload reads back as
        // is_message_reminder and is_public_contact.
        assertEquals("1", success(reply(202, h -> new UsersThread_01182("change_status", p("10002", "0", "消息振动提醒"), h).runnable.get())));
        assertEquals("1", success(reply(202, h -> new UsersThread_01182("change_status", p("10002", "1", "公开联系方式"), h).runnable.get())));
        assertEquals("1", success(reply(205, h -> new UsersThread_01182("binding_phone", p("10002", "13700000002"), h).runnable.get())));
        assertEquals("1", success(reply(206, h -> new UsersThread_01182("chang_wechatOrqq", p("10002", "wechat", "xm_wx"), h).runnable.get())));
        // This reload comes after all four writes, so each getter must show the written value
        // rather than the seeded phone 13800000002.
        Member_01182 s = settings("10002");
        assertEquals("0", s.getIs_message_reminder());
        assertEquals("1", s.getIs_public_contact());
        assertEquals("13700000002", s.getPhone());
        assertEquals("xm_wx", s.getWechat());
    }

    @Test
    public void customerServiceContactAndFeedback() throws Exception {
        ArrayList<Member_01215> kefu = reply(205, h -> new UsersThread_01215("se_kefuweixin", p("10004"), h).runnable);
        assertEquals("tuiwo_kefu", kefu.get(0).getWeixin());
        // se_namestate returns the state as label text, and 已通过 is the text expected for user
        // 10004.
        ArrayList<Member_01215> state = reply(207, h -> new UsersThread_01215("se_namestate", p("10004"), h).runnable);
        assertEquals("已通过", state.get(0).getStat());
        assertEquals("1", success(reply(206, h -> new UsersThread_01215("add_yijianfankui", p("10004", "很好用"), h).runnable)));
    }
}

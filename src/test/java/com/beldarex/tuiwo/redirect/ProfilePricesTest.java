/*
 * Reads a member's profile and prices, changes prices and a switch on my page and reads them back
 * through two request classes, and registers a new WeChat user. The new user must then be found by
 * the start screen's query. All data is kept by the stub server, so reads after writes see the
 * change.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UserThread_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01066;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A member's profile and prices, my page's price and switch settings, sign-up and the start's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePricesTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void profilePageShowsTheMembersDataAndPrices() throws Exception {
        // Personal_details_01198: 100 profile, 110 prices
        ArrayList<User_01198> profile = reply(100, h -> new UsersThread_01198A("search_basic_personal_details", p("10004"), h).runnable);
        User_01198 u = profile.get(0);
        assertEquals("小雪", u.getNickname());
        assertEquals("女", u.getGender());
        assertEquals("1", u.getIs_public_contact());
        // Contact is public, yet the WeChat field comes back masked.
        assertEquals("***", u.getWechat());
        // The album is a comma-separated string; here it holds two entries.
        assertEquals(2, u.getPersonal_album().split(",").length);
        assertTrue(u.getUser_photo().startsWith(Util.url));
        ArrayList<User_01198> prices = reply(110, h -> new UsersThread_01198A("search_chat_price_details", p("10004"), h).runnable);
        assertEquals("30", prices.get(0).getVideochat_price());
        assertEquals("20", prices.get(0).getVoice_price());
        assertEquals("2", prices.get(0).getWordchat_price());
        assertTrue(prices.get(0).getAnswer_rate().endsWith("%"));
    }

    @Test
    public void pricesAndSwitchesSetOnMyPageAreWhatTheChatReads() throws Exception {
        // personal_page_g_01192: 212 / 214 price pickers, 220 switch, then 206 reload
        assertEquals("1", new JSONObject((String) reply(212, h -> new UserThread_01192("update_Vprice", p("10005", "45"), h).runnable)).getString("success"));
        // Its reply is not checked; the new price is read back through 206 below.
        reply(214, h -> new UserThread_01192("update_Mprice", p("10005", "4"), h).runnable);
        // Parameters are the member, the switch field name and its new value.
        assertEquals("1", reply(220, h -> new UserThread_01192("mod_is_type", p("10005", "is_videochat", "1"), h).runnable));
        ArrayList<Member_aipeng_01192> page = reply(206, h -> new UserThread_01192("search_info", p("10005"), h).runnable);
        Member_aipeng_01192 me = page.get(0);
        assertEquals("45", me.getV_price());
        assertEquals("4", me.getChat_price());
        assertEquals("1", me.getIs_videochat());
        assertTrue(me.getTotle_min() >= 8); // seeded minutes, plus any call another test made
        // The balance in the page data must match the separate sum_balance reply.
        assertEquals(me.getBalance(), reply(205, h -> new UserThread_01192("sum_balance", p("10005"), h).runnable));

        // ChatActivity_KF reads the peer's prices through UsersThread_01201B (201)
        ArrayList<Member_01201> chat = reply(201, h -> new UsersThread_01201B("search_chat_price_details", p("10005"), h).runnable);
        assertEquals("45", chat.get(0).getVideochat_price());
        assertEquals("4", chat.get(0).getWordchat_price());
    }

    @Test
    public void newWeChatUserRegistersAndIsFoundByTheStart() throws Exception {
        // quyuan_activity_01198 206, then Perfect_data_01198 230 / 170 with the new id, then the start's 2001
        ArrayList<User_01198> login = reply(206, h -> new UsersThread_01198A("weixinLogin", p("wx_new_1", "微信昵称", "", "", "", ""), h).runnable);
        assertEquals("1", login.get(0).getIs_new());
        // Final so the lambdas below can capture it.
        final String id = login.get(0).getId();
        // Contains "1" while the nickname is unused, and reads "0" once registration has taken it.
        assertTrue(reply(230, h -> new UsersThread_01198A("nickname_is_exit", p("新人小张"), h).runnable).toString().contains("1"));
        // The new id is the ninth parameter; the avatar URL is built from the server address.
        String ok = reply(170, h -> new UsersThread_01198A("user_register",
                p("", Util.url + "/img/nan.png", "新人小张", "22", "北京 朝阳区", "男", "", "", id), h).runnable);
        assertTrue(ok.contains("1"));
        assertEquals("0", reply(230, h -> new UsersThread_01198A("nickname_is_exit", p("新人小张"), h).runnable));
        // Logging in again with the same WeChat id is no longer new.
        assertEquals("0", ((ArrayList<User_01198>) reply(206, h -> new UsersThread_01198A("weixinLogin", p("wx_new_1", "微信昵称", "", "", "", ""), h).runnable)).get(0).getIs_new());

        // The first row of the start screen's reply must be the member themselves.
        String mine = reply(2001, h -> new UsersThread_01066("searchmyinfo", p(id, "116.40", "39.90"), h).runnable.get());
        JSONObject first = new JSONArray(mine).getJSONObject(0);
        assertEquals(id, first.getString("id"));
        assertEquals("新人小张", first.getString("nickname"));
        assertEquals("男", first.getString("gender"));
    }
}

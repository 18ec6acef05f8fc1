/*
 * Runs the block flow with the request classes: 10006 blocks 10007, the blocked side's status and
 * paid-message replies reflect it, the blacklist lists the member, and blacklist_add1 removes it
 * again. The second test shows that blacklist_add toggles. Replies that are JSON text are read
 * through field.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;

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

/** The chat screen's 拉黑, what the blocked member then gets, the settings' blacklist screen. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The reply object must be a String holding a JSON object; a missing key throws JSONException
     * and fails the test.
     */
    private static String field(Object json, String key) throws Exception {
        return new JSONObject((String) json).getString(key);
    }

    @Test
    public void blockedMemberCannotMessageUntilRemoved() throws Exception {
        // ChatActivity_KF 拉黑: 2013, then its own check 20100
        assertEquals("1", field(reply(2013, h -> new UsersThread_01201B("blacklist_add", p("10006", "10007"), h).runnable), "success"));
        assertEquals("1", field(reply(20100, h -> new UsersThread_01201B("blacklist_search", p("10006", "10007"), h).runnable), "status"));

        // the blocked member's chat: status "1" before a call, "-1" for a paid message
        ArrayList<Member_01201> status = reply(2017, h -> new UsersThread_01201B("search_balance_status1", p("10007", "10006"), h).runnable);
        assertEquals("1", status.get(0).getStatus());
        assertEquals("-1", field(reply(2016, h -> new UsersThread_01201B("message_one_pay", p("10007", "10006"), h).runnable), "success"));

        // blacklist_01182 lists it (210); its 解除 removes it (2014)
        ArrayList<Member_01182> list = reply(210, h -> new UsersThread_01182("se_black_list", p("10006"), h).runnable.get());
        assertEquals("10007", list.get(0).getId());
        assertEquals("可儿", list.get(0).getNickname());
        assertEquals("女", list.get(0).getGender());
        // Removal goes through a different request and message code than adding does.
        assertEquals("1", field(reply(2014, h -> new UsersThread_01201B("blacklist_add1", p("10006", "10007"), h).runnable), "success"));
        list = reply(210, h -> new UsersThread_01182("se_black_list", p("10006"), h).runnable.get());
        assertTrue(list.isEmpty());
        // Once removed, the other status query reports "0" for the same pair.
        status = reply(2018, h -> new UsersThread_01201B("search_balance_status2", p("10007", "10006"), h).runnable);
        assertEquals("0", status.get(0).getStatus());
    }

    @Test
    public void profileBlacklistButtonToggles() throws Exception {
        // Personal_details_01198 uses blacklist_add both to block and to unblock, and reads 20101
        reply(2013, h -> new UsersThread_01201B("blacklist_add", p("10005", "10008"), h).runnable);
        assertEquals("1", field(reply(20101, h -> new UsersThread_01201B("blacklist_searchzi", p("10005", "10008"), h).runnable), "status"));
        reply(2013, h -> new UsersThread_01201B("blacklist_add", p("10005", "10008"), h).runnable);
        assertEquals("0", field(reply(20101, h -> new UsersThread_01201B("blacklist_searchzi", p("10005", "10008"), h).runnable), "status"));
    }
}

/*
 * Checks follow, like and visitor lists through the request classes. A follow shows in the
 * follower's list and in the target's fans list until it is cancelled. Each like list comes back
 * under its own message code. A logged visit comes first in the visitors list, and both visitor
 * queries agree. ids reduces a list to its target ids in order.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow, likes and visitors: the profile page's follow button, the lists of the "my" pages. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Keeps list order, so comparing two results also compares their order.
     */
    private static ArrayList<String> ids(ArrayList<User_01196> list) {
        ArrayList<String> ids = new ArrayList<String>();
        for (User_01196 u : list) ids.add(u.getTarget_id());
        return ids;
    }

    @Test
    public void followShowsInBothListsUntilCancelled() throws Exception {
        // Personal_details_01198: 关注 {me, other} → 130, then its 120 check
        String added = reply(130, h -> new UsersThread_01198A("add_attention", p("10002", "10005"), h).runnable);
        // Only requires that the reply contains "1", so any reply text holding that character
        // passes.
        assertTrue(added.contains("1"));
        assertEquals("1", reply(120, h -> new UsersThread_01198A("search_is_attention", p("10002", "10005"), h).runnable));

        // My_follow_01196A (what 1) and My_likeme_01196A (what 3)
        ArrayList<User_01196> mine = reply(1, h -> new UsersThread_01196("search_my_guanzhu", p("10002"), h).runnable);
        // Only row 0 is checked, so 10005 must be first in 10002's follows.
        assertEquals("10005", mine.get(0).getTarget_id());
        assertEquals("婷婷", mine.get(0).getNickname());
        assertEquals("女", mine.get(0).getGender());
        assertFalse(mine.get(0).getTarget_follow_time().isEmpty());
        ArrayList<User_01196> fans = reply(3, h -> new UsersThread_01196("findall_beiguanzhu", p("10005"), h).runnable);
        assertEquals("10002", fans.get(0).getTarget_id());

        // toString lets the check work whatever type the reply object has.
        assertTrue(reply(140, h -> new UsersThread_01198A("cancel_attention", p("10002", "10005"), h).runnable).toString().contains("1"));
        mine = reply(1, h -> new UsersThread_01196("search_my_guanzhu", p("10002"), h).runnable);
        // After cancelling, 10005 must be absent from the whole list, not only from the first row.
        assertFalse(ids(mine).contains("10005"));
        assertEquals("0", reply(120, h -> new UsersThread_01198A("search_is_attention", p("10002", "10005"), h).runnable));
    }

    @Test
    public void personalPageRowsComeUnderTheirOwnCodes() throws Exception {
        // personal_page_01192: 最近来访 207, 谁喜欢我 208, 我喜欢谁 209, 一起喜欢 210; My_togetherlike 4
        ArrayList<User_01196> likeMe = reply(208, h -> new UsersThread_01196("search_likeme", p("10004"), h).runnable);
        // containsAll ignores order and extra entries.
        assertTrue(ids(likeMe).containsAll(java.util.Arrays.asList("10001", "10002", "10003")));
        ArrayList<User_01196> iLike = reply(209, h -> new UsersThread_01196("search_likew", p("10003"), h).runnable);
        assertEquals("10004", iLike.get(0).getTarget_id());
        ArrayList<User_01196> both = reply(210, h -> new UsersThread_01196("search_other", p("10001"), h).runnable);
        // Comparing the printed list means exactly one entry, 10004.
        assertEquals("[10004]", ids(both).toString());
        ArrayList<User_01196> together = reply(4, h -> new UsersThread_01196("search_togetherlike", p("10001"), h).runnable);
        assertEquals("[10004]", ids(together).toString());
        // The photo is a full URL under the server's own address, so it changes with the chosen
        // port.
        assertTrue(together.get(0).getUser_photo().startsWith(Util.url + "/img/imgheadpic/"));
    }

    @Test
    public void aVisitComesFirstInTheVisitorsList() throws Exception {
        // Personal_details_01198 logs the visit (180); the visited member's page reads 207
        assertEquals("1", reply(180, h -> new UsersThread_01198A("my_visitor", p("10008", "10006"), h).runnable));
        ArrayList<User_01196> visitors = reply(207, h -> new UsersThread_01196("search_visitor", p("10006"), h).runnable);
        // The visit just logged must be the first row.
        assertEquals("10008", visitors.get(0).getTarget_id());
        assertFalse(visitors.get(0).getTarget_access_time().isEmpty());
        ArrayList<User_01196> all = reply(2, h -> new UsersThread_01196("findall_visitor", p("10006"), h).runnable);
        // Both queries must give the same ids in the same order.
        assertEquals(ids(visitors), ids(all));
    }
}

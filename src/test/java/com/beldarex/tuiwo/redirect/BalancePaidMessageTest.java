/*
 * Checks through Backend.reply how conversation status and per-minute deductions behave on the
 * server. Setting member 10005 to "4" and back to "1" is read by two different status queries.
 * Deductions either charges the amount asked or, when it exceeds the balance, answers "2" and
 * charges nothing.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.Backend.balance;
import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;

/** The balance checks before a call, per-minute call billing. */
@RunWith(RobolectricTestRunner.class)
public class BalancePaidMessageTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void callMinutesAreChargedWhileTheBalanceLasts() throws Exception {
        // VideoGukeManager: 4 = in a call, then Deductions every minute (190)
        reply(150, h -> new UsersThread_01198A("updateConversationStatus", p("10005", "4"), h).runnable);
        ArrayList<User_01198> status = reply(143, h -> new UsersThread_01198A("search_balance_status", p("10001", "10005"), h).runnable);
        assertEquals("4", status.get(0).getIs_online());
        // Status goes back to "1" before the next check, so 10005 is not left marked as in a call.
        reply(150, h -> new UsersThread_01198A("updateConversationStatus", p("10005", "1"), h).runnable);
        ArrayList<Member_01201> free = reply(2019, h -> new UsersThread_01201B("search_balance_status3", p("10001", "10005"), h).runnable);
        assertEquals("1", free.get(0).getIs_online());

        int before = balance("10003", "10007");
        // Fourth parameter is the amount and the third is left empty; "1" means it was charged,
        // e.g. a balance of 100 becomes 60.
        assertEquals("1", reply(190, h -> new UsersThread_01198A("Deductions", p("10003", "10007", "", "40"), h).runnable));
        assertEquals(before - 40, balance("10003", "10007"));

        int poor = balance("10008", "10007");
        // One more than the whole balance, e.g. a balance of 5 asks for 6.
        String last = reply(190, h -> new UsersThread_01198A("Deductions", p("10008", "10007", "", String.valueOf(poor + 1)), h).runnable);
        assertEquals("2", last);
        // A refused deduction leaves the balance exactly as it was.
        assertEquals(poor, balance("10008", "10007"));
    }
}

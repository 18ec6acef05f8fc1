/*
 * Points Util.url at a closed port or a wrong path and checks that each request class still posts
 * exactly one message to its handler, holding "" or an empty list rather than throwing. The URL is
 * saved before each test and put back after it, since Util.url is static and every other test
 * depends on it.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UserThread_01192;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01066;
import com.beldarex.tuiwo.redirect.resolverD.interface3.PayThreadA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** No reply or a bad one: the screens get "" or an empty list (they call equals/size on it), not a crash. */
@RunWith(RobolectricTestRunner.class)
public class FaultsTest {
    /**
     * The stub server's URL, saved by setUp so tearDown can restore it even if an assertion fails.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        url = Util.url;
    }

    @After
    public void tearDown() {
        Util.url = url;
    }

    @Test
    public void unreachableServerGivesEmptyTextsAndLists() throws Exception {
        // Port 1 is expected to refuse the connection, so every request below takes its failure
        // path.
        Util.url = "http://127.0.0.1:1";
        // Each request class has its own message code; reply still needs exactly one message, so
        // the failure path must post once too.
        assertEquals("", reply(2001, h -> new UsersThread_01066("searchmyinfo", p("10001", "116.4", "39.9"), h).runnable.get()));
        assertEquals("", reply(9, h -> new UsersThread_01196("give_gift", p("10001", "10004", "10", "1"), h).runnable));
        assertEquals("", reply(205, h -> new UserThread_01192("sum_balance", p("10001"), h).runnable));
        assertEquals("", reply(202, h -> new UsersThread_01182("change_status", p("10001", "0", "消息振动提醒"), h).runnable.get()));
        assertEquals("", reply(140, h -> new UsersThread_01198B("removep2pvideo", p("", "1"), h).runnable));
        assertEquals("", reply(300, h -> new PayThreadA("zfbpay", p("10001", "1", "0", "支付宝", "0"), h).runnable));
        assertTrue(((List<?>) reply(160, h -> new UsersThread_01198A("search_info_by_phone", p("13800000001"), h).runnable)).isEmpty());
        assertTrue(((List<?>) reply(1, h -> new UsersThread_01196("search_my_guanzhu", p("10001"), h).runnable)).isEmpty());
    }

    @Test
    public void replyThatIsNoJsonListGivesAnEmptyList() throws Exception {
        // The extra path means the server's reply is not the JSON list the parser expects.
        Util.url = url + "/elsewhere";
        assertTrue(((List<?>) reply(206, h -> new UserThread_01192("search_info", p("10001"), h).runnable)).isEmpty());
        Util.url = url;
        // An id with no data gives an empty list as well, on the normal URL.
        assertTrue(((List<?>) reply(206, h -> new UserThread_01192("search_info", p("99999"), h).runnable)).isEmpty());
    }
}

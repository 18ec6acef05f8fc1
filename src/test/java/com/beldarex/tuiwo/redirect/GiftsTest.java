/*
 * Gives one gift and checks four effects against values read beforehand: the sender's balance
 * falls by the price, the receiver's received count and the sender's sent count each rise by one,
 * and the receiver's gift record shows one more 香水. Comparing differences rather than totals keeps
 * it valid when other tests change the same members.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.Backend.balance;
import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;

/** Giving a gift in a chat or call, and the gift counts and cabinet on the profile page. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The second parameter chooses the direction: "0" counts gifts received and "1" gifts sent.
     */
    private static int count(String user, String sent) throws Exception {
        return new JSONObject((String) reply(11, h -> new UsersThread_01196("gift_count", p(user, sent), h).runnable)).getInt("count");
    }

    private static int perfumes(String user) throws Exception {
        // Personal_details_01198 case 10: {"1", other, "1"} = gifts the (female) member received
        ArrayList<Gift_01162> gifts = reply(10, h -> new UsersThread_01196("gift_record", p("1", user, "1"), h).runnable);
        // Returns the count of the first 香水 row; with none it throws, naming how many gifts came
        // back.
        for (Gift_01162 g : gifts) if (g.getGift_name().equals("香水")) return Integer.parseInt(g.getGift_num());
        throw new AssertionError("no 香水 in " + gifts.size() + " gifts");
    }

    @Test
    public void givenGiftMovesCoinsAndIsCounted() throws Exception {
        int before = balance("10003", "10005"), received = count("10005", "0"), sent = count("10003", "1"), shown = perfumes("10005");
        // GukeVideoFragment / ChatActivity_KF: {me, peer, price, gift id} → 9
        String reply = reply(9, h -> new UsersThread_01196("give_gift", p("10003", "10005", "99", "3"), h).runnable);
        assertEquals("1", new JSONObject(reply).getString("success"));
        assertEquals(before - 99, balance("10003", "10005"));
        assertEquals(received + 1, count("10005", "0"));
        assertEquals(sent + 1, count("10003", "1"));
        assertEquals(shown + 1, perfumes("10005"));
    }
}

/*
 * Checks the coin, VIP and recharge data through Backend.reply, using the message codes the
 * screens wait for. A paid message from 10003 must raise the income of 10004 by 2 and appear once
 * in the detail list. The VIP status of 10001 shows a plan priced 38, and a created order for
 * 10006 must not make that user a member. The recharge records of 10001 must be its two paid
 * orders. The expected values depend on the users the backend holds after Backend.start.
 */
package com.beldarex.tuiwo.redirect;

import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverD.interface3.PayThreadA;

import org.json.JSONObject;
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

/** My coins page and its details, the VIP centre and its order, recharge records. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Reads the coin page of user me with the fixed gender argument 女 and uses only the first list
     * entry.
     */
    private static Member_01182 aidou(String me) throws Exception {
        // my_aidou_nvhao_01182: {me, "女"} → 205
        ArrayList<Member_01182> l = reply(205, h -> new UsersThread_01182("myaidou", p(me, "女"), h).runnable.get());
        return l.get(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void incomeOfAPaidMessageShowsInCoinsAndDetails() throws Exception {
        // Income is read both before and after, so the check holds whatever the starting value is;
        // for example, 100 before must become 102 after.
        int income = Integer.parseInt(aidou("10004").getIncome());
        // The reply is ignored; only the change it causes on the coin page is checked.
        reply(2016, h -> new UsersThread_01201B("message_one_pay", p("10003", "10004"), h).runnable);
        Member_01182 after = aidou("10004");
        assertEquals(income + 2, Integer.parseInt(after.getIncome()));
        // This only requires cash to still be an integer string; otherwise parseInt throws
        // NumberFormatException.
        Integer.parseInt(after.getCash());

        // income_detail_01201 hands the list to its resolverC adapter: the resolverB rows are resolverC beans
        Object obj = reply(100, h -> new UsersThread_01201B("pay_details_search", p("10004", "1"), h).runnable);
        // The cast is unchecked. If the list held another bean type, ClassCastException would
        // appear only when the loop reads a row.
        ArrayList<Member_01201> rows = (ArrayList<Member_01201>) obj;
        int found = 0;
        for (Member_01201 row : rows) {
            // Counts rows with type 发送消息, nickname 大伟 and amount 2; exactly one must match.
            if (row.getType().equals("发送消息") && row.getNickname().equals("大伟") && row.getNum().equals("2")) found++;
        }
        assertEquals(1, found);
        ArrayList<Member_01201> week = (ArrayList<Member_01201>) reply(100, h -> new UsersThread_01201B("week_list1_search", p("10004"), h).runnable);
        // Only checks that the first weekly row has a non-empty id; an empty list throws here.
        assertFalse(week.get(0).getId().isEmpty());
    }

    @Test
    public void vipCentreShowsPlansAndAnOrderIsNotAPayment() throws Exception {
        // vip_center_01182: 206 status, PayThreadA zfbpay 300
        ArrayList<Member_01182> vip = reply(206, h -> new UsersThread_01182("vipstatus", p("10001", "10001"), h).runnable.get());
        // 10001 must be a member with a positive number of days, and onemmoney 38 is the amount
        // the order below must carry.
        assertEquals("1", vip.get(0).getIs_member());
        assertTrue(Integer.parseInt(vip.get(0).getDays()) > 0);
        assertEquals("年度会员", vip.get(0).getYearname());
        assertEquals("38", vip.get(0).getOnemmoney());

        // zfbpay is expected to return a JSON string whose orderInfo contains total_amount=38.
        String order = reply(300, h -> new PayThreadA("zfbpay", p("10006", "3", "0", "支付宝", "0"), h).runnable);
        assertTrue(new JSONObject(order).getString("orderInfo").contains("total_amount=38"));
        vip = reply(206, h -> new UsersThread_01182("vipstatus", p("10006", "10006"), h).runnable.get());
        // Creating the order is not paying, so 10006 stays a non-member, and days comes back as
        // the text null, not a Java null.
        assertEquals("0", vip.get(0).getIs_member());
        assertEquals("null", vip.get(0).getDays());
    }

    @Test
    public void rechargeRecordsAreThePaidOrders() throws Exception {
        // The records must hold exactly two entries, and the first must have recharge_num 3100.
        ArrayList<User_01198B> records = reply(120, h -> new UsersThread_01198B("search_recharge_record", p("10001"), h).runnable);
        assertEquals(2, records.size());
        assertEquals("3100", records.get(0).getRecharge_num());
    }
}

/*
 * Drives the money screens under Robolectric against the stub server. Each test opens an activity
 * through open, which first sets Util.userid. It then polls with await until the background
 * requests have filled the views, and asserts on texts, list adapters, toasts and started intents.
 * Backend.balance reads a balance straight through the request classes, so a screen's figure or a
 * purchase can be compared with server data. Util.userid and Util.vip are static and shared, so
 * every open rewrites the user and setUp resets vip.
 */
package com.beldarex.tuiwo.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Put_forward_01198;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Recharge_love_bean_01198;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Cash_details_01201;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Pay_details_01201;
import com.beldarex.tuiwo.redirect.resolverC.uiface.income_detail_01201;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_aidou_nvhao_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.my_wallet_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.promote_page_01192;
import com.beldarex.tuiwo.redirect.resolverD.uiface.Invited_man_women_01198;
import com.beldarex.tuiwo.redirect.resolverD.uiface.My_share_center_01198;
import com.beldarex.tuiwo.redirect.resolverD.uiface.Reward_details_01198;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The money screens opened as their callers open them, with the backend stand-in running: the
 * wallet's two pages, purchases through the Alipay stand-in (unpaid), withdrawal, details, promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {
    @Before
    public void setUp() throws Exception {
        // The server and its data live for the whole JVM, so changes made here (withdrawals,
        // balances) are visible to later tests; checks therefore compare with values read during
        // the test where they can.
        Backend.start();
        // The wallet test expects the VIP page to turn this into "1" and the purchase test expects
        // it to stay "0", so each test starts from "0" instead of inheriting the last one.
        Util.vip = "0";
    }

    /**
     * The user id is written before the activity is built because the screen reads it while
     * setup() runs create, start and resume, which is when its requests start; a null key adds no
     * extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String user, String key, String value) {
        Util.userid = user;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the requests' threads answer and the main looper run, until the condition holds. */
    private static void await(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms allow about ten seconds; idle runs first so messages the request
        // threads posted to the main looper are handled before the condition is checked.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        // Failing with AssertionError ends the test with a message rather than letting it hang or
        // pass on stale views.
        throw new AssertionError("screen did not show the expected state");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Returns the popup shown most recently in the application, so a call right after a click sees
     * the popup that click opened.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void walletOpensOnBalanceOrVip() throws Exception {
        // Read before the screen opens, so the shown coin count is matched against current server
        // data rather than a fixed number.
        int balance = Backend.balance("10001", "10004");
        final my_wallet_01182 coins = open(my_wallet_01182.class, "10001", "style", "钱包");
        await(() -> text(coins, R.id.aidou).equals(String.valueOf(balance)));
        // The "style" extra picks the starting page: "钱包" opens page 0 and "vip" opens page 1.
        assertEquals(0, ((ViewPager) coins.findViewById(R.id.vpager_four)).getCurrentItem());
        assertTrue(text(coins, R.id.income).startsWith("本月收入"));

        final my_wallet_01182 vip = open(my_wallet_01182.class, "10001", "style", "vip");
        assertEquals(1, ((ViewPager) vip.findViewById(R.id.vpager_four)).getCurrentItem());
        await(() -> text(vip, R.id.vip2).startsWith("VIP特权剩余："));
        assertEquals("年度会员", text(vip, R.id.yearname));
        // Loading the VIP page for user 10001 sets the static flag, which setUp left at "0".
        assertEquals("1", Util.vip);

        // a woman's wallet (personal_page_g_01192 mwallet)
        final my_aidou_nvhao_01182 her = open(my_aidou_nvhao_01182.class, "10005", null, null);
        // Two separate requests fill the coin count and the cash label, so both are awaited
        // together.
        await(() -> !text(her, R.id.aidou).equals("") && text(her, R.id.cash).startsWith("本月提现"));
        // getNextStartedActivity returns the intent the click started without launching that
        // screen.
        her.findViewById(R.id.linchongzhi).performClick();
        assertEquals(Recharge_love_bean_01198.class.getName(),
                shadowOf(her).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchasesThroughTheAlipayStandInStayUnpaid() throws Exception {
        // VIP month plan: the popup preselects Alipay
        final my_wallet_01182 wallet = open(my_wallet_01182.class, "10002", "style", "vip");
        await(() -> text(wallet, R.id.onemname).equals("月度会员"));
        wallet.findViewById(R.id.vip_yue).performClick();
        popup().getContentView().findViewById(R.id.pay_immediately).performClick();
        // After the failure toast, the checks below confirm that no success toast was ever shown,
        // vip is still "0" and the vip1 view is still visible.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("支付成功") || ShadowToast.showedToast("充值成功"));
        assertEquals("0", Util.vip);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.vip1).getVisibility());

        // coins: a package's price opens the adapter's popup, Alipay pays (unpaid), nothing is added
        int balance = Backend.balance("10002", "10004");
        // Clears earlier toasts so the latest toast and showedToast below only see the coin
        // purchase.
        ShadowToast.reset();
        final Recharge_love_bean_01198 top = open(Recharge_love_bean_01198.class, "10002", "style", "钱包");
        // Both the package list and the record list must have adapters before the record hint and
        // the first package can be checked.
        await(() -> list(top, R.id.listView).getAdapter() != null && list(top, R.id.record_list).getAdapter() != null);
        assertEquals(View.VISIBLE, top.findViewById(R.id.money_hint).getVisibility());  // no top-ups yet
        // Lays out the ListView's child views; without it getChildAt(0) has no row to read under
        // Robolectric.
        shadowOf(list(top, R.id.listView)).populateItems();
        TextView price = (TextView) list(top, R.id.listView).getChildAt(0).findViewById(R.id.bean_price);
        assertEquals("￥6", price.getText().toString());
        price.performClick();
        // Lets the popup be shown before its window layout params are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((WindowManager.LayoutParams) popup().getContentView().getRootView().getLayoutParams()).x);  // centred
        // Alipay is selected explicitly here, unlike the VIP popup, which preselects it.
        popup().getContentView().findViewById(R.id.pay_alipay).performClick();
        popup().getContentView().findViewById(R.id.pay_immediately).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("充值成功"));
        assertEquals(balance, Backend.balance("10002", "10004"));
        // An unpaid purchase leaves both the balance and the top-up record list unchanged.
        assertEquals(0, list(top, R.id.record_list).getAdapter().getCount());
    }

    @Test
    public void withdrawalIsRequestedAndListed() throws Exception {
        final Put_forward_01198 draw = open(Put_forward_01198.class, "10005", null, null);
        await(() -> text(draw, R.id.cash).contains("可提现"));
        ((EditText) draw.findViewById(R.id.money)).setText("1");
        draw.findViewById(R.id.submit).performClick();
        // Waiting for the submit toast ensures the request has reached the server before the
        // details screen reads it.
        await(() -> "提现申请已提交，审核中".equals(ShadowToast.getTextOfLatestToast()));

        final Cash_details_01201 cash = open(Cash_details_01201.class, "10005", null, null);
        await(() -> list(cash, R.id.listView).getAdapter() != null);
        // Only item 0 is checked, so the new request must be the first row.
        assertTrue(list(cash, R.id.listView).getAdapter().getItem(0).toString().startsWith("提现1元  审核中"));
    }

    @Test
    public void detailsAndPromotionScreensShowTheirData() throws Exception {
        final income_detail_01201 income = open(income_detail_01201.class, "10004", null, null);
        await(() -> list(income, R.id.listView).getAdapter() != null);
        assertEquals("收入明细", text(income, R.id.title));
        // At least 7 rather than an exact count, so extra income records for 10004 do not fail it.
        assertTrue(list(income, R.id.listView).getAdapter().getCount() >= 7);

        final Pay_details_01201 pay = open(Pay_details_01201.class, "10006", null, null);
        await(() -> list(pay, R.id.listView).getAdapter() != null);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.money_hint).getVisibility());

        promote_page_01192 promote = open(promote_page_01192.class, "10004", null, null);
        // The invite code text is built from the logged-in user id set by open.
        assertEquals("我的邀请码：10004", text(promote, R.id.invite_code));
        promote.findViewById(R.id.share_center).performClick();
        assertEquals(My_share_center_01198.class.getName(),
                shadowOf(promote).getNextStartedActivity().getComponent().getClassName());

        final My_share_center_01198 share = open(My_share_center_01198.class, "10004", null, null);
        // Both counts carry the "人" suffix; the two texts are filled independently, so both are
        // awaited.
        await(() -> text(share, R.id.women_num).equals("0人") && text(share, R.id.man_num).equals("2人"));
        final Reward_details_01198 reward = open(Reward_details_01198.class, "10004", null, null);
        // The total income and the adapter come from separate replies, so both are awaited before
        // the row count is checked.
        await(() -> list(reward, R.id.listView).getAdapter() != null && text(reward, R.id.income_num).equals("39"));
        assertEquals(3, list(reward, R.id.listView).getAdapter().getCount());
        // The "gender" extra picks which invited list the screen loads and how its hint is worded.
        final Invited_man_women_01198 men = open(Invited_man_women_01198.class, "10004", "gender", "男");
        await(() -> text(men, R.id.money_hint).equals("你已邀请2位男士"));
    }
}

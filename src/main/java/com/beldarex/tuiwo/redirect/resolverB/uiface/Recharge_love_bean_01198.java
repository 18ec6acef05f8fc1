/*
 * Top-up screen. On open it loads the packages (reply 110) and the user's past top-ups (reply
 * 120). All replies, taps and payment steps meet in one main-thread handler keyed by what. A price
 * tap (2000) opens the adapter's popup, and the chosen method (2001) asks the server for an order
 * (1000 for WeChat, 300 for Alipay), which is handed to that payment SDK. A paid Alipay answer (1)
 * sends broadcast "2", and the receiver registered in onCreate turns it into a toast and a reload
 * of the records.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface3.Recharge_love_bean_Adapter_01198;
import com.beldarex.tuiwo.redirect.resolverB.interface3.Recharge_record_Adapter_01198;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverD.interface3.PayThreadA;
import com.beldarex.tuiwo.wxapi.Constants;
import com.beldarex.tuiwo.wxapi.PayResult;
import com.beldarex.tuiwo.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 充值呼币: the packages (search_love_bean_details), my paid top-ups (search_recharge_record).
 * A price opens the adapter's payment popup; the chosen method orders a type-0 package from the
 * server and pays through WeChat or Alipay. Only the payment's own success answer (broadcast "2")
 * reloads the records.
 */
public class Recharge_love_bean_01198 extends Activity implements View.OnClickListener {
    private ListView listView, record_list;
    private TextView money_hint;
    private Recharge_love_bean_Adapter_01198 adapter;
    private IWXAPI api;
    /**
     * Hears action "2" while the screen is alive. It is registered in onCreate and unregistered in
     * onDestroy, and these two calls must stay paired.
     */
    private final BroadcastReceiver paid = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(Recharge_love_bean_01198.this, "充值成功", Toast.LENGTH_LONG).show();
            search("search_recharge_record");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_love_bean_01198);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        findViewById(R.id.return_linear).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("充值");
        listView = (ListView) findViewById(R.id.listView);
        record_list = (ListView) findViewById(R.id.record_list);
        money_hint = (TextView) findViewById(R.id.money_hint);
        // Registered before any payment can start, so a success broadcast cannot be missed while
        // this screen exists.
        registerReceiver(paid, new IntentFilter("2"));
        search("search_love_bean_details");
        search("search_recharge_record");
    }

    private void search(String mode) {
        // Each mode is fetched on its own thread, so the two loads in onCreate may answer in
        // either order.
        new Thread(new UsersThread_01198B(mode, new String[]{Util.userid}, handler).runnable).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110: // packages
                    ArrayList<User_01198B> beans = (ArrayList<User_01198B>) msg.obj;
                    // A null list becomes an empty one so the adapter always has data. The adapter
                    // gets handler so it can post 2000 and 2001 back.
                    adapter = new Recharge_love_bean_Adapter_01198(Recharge_love_bean_01198.this, listView,
                            Recharge_love_bean_01198.this, beans == null ? new ArrayList<User_01198B>() : beans, handler);
                    listView.setAdapter(adapter);
                    break;
                case 120: // my top-ups
                    ArrayList<User_01198B> records = (ArrayList<User_01198B>) msg.obj;
                    // With no records the hint shows and the list gets an empty adapter; otherwise
                    // the hint is hidden.
                    boolean none = records == null || records.isEmpty();
                    money_hint.setVisibility(none ? View.VISIBLE : View.GONE);
                    record_list.setAdapter(new Recharge_record_Adapter_01198(Recharge_love_bean_01198.this, record_list,
                            Recharge_love_bean_01198.this, none ? new ArrayList<User_01198B>() : records, handler));
                    break;
                case 2000: // price tapped
                    // adapter is set by case 110, so this needs the packages to have arrived
                    // before a price is tapped.
                    adapter.showPopupspWindow_pay(listView, (String) msg.obj);
                    break;
                case 2001: // pay_immediately: arg1 0 WeChat, 1 Alipay, 2 bank card (none)
                    pay(msg.arg1, (String) msg.obj);
                    break;
                case 1000: // WeChat order; WeChat answers WXPayEntryActivity, which broadcasts "2"
                    try {
                        // All six fields must be present. A missing field, or the empty string
                        // that pay sends after a failed request, throws and ends in the
                        // order-failed toast.
                        JSONObject json = new JSONObject((String) msg.obj);
                        PayReq req = new PayReq();
                        req.appId = json.getString("appId");
                        req.partnerId = json.getString("partnerid");
                        req.prepayId = json.getString("prepayid");
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        req.packageValue = "Sign=WXPay";
                        req.sign = json.getString("sign");
                        api.sendReq(req);
                    } catch (Exception e) {
                        Toast.makeText(Recharge_love_bean_01198.this, "获取订单失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 300: // Alipay order
                    String order = "";
                    try {
                        // A reply that is not JSON, or that lacks orderInfo, leaves order empty
                        // and leads to the failure toast below.
                        order = new JSONObject((String) msg.obj).getString("orderInfo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String orderInfo = order;
                    if (orderInfo.isEmpty()) {
                        Toast.makeText(Recharge_love_bean_01198.this, "获取订单失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs off the main
                            // thread, and its result map comes back as what 1.
                            Map<String, String> result = new PayTask(Recharge_love_bean_01198.this).payV2(orderInfo, true);
                            handler.sendMessage(handler.obtainMessage(1, result));
                        }
                    }).start();
                    break;
                case 1: // Alipay answer: only "9000" is paid
                    // "9000" is the only status treated as paid; any other status shows the
                    // failure toast.
                    if ("9000".equals(new PayResult((Map<String, String>) msg.obj).getResultStatus())) {
                        // The broadcast reaches this screen's own receiver, so Alipay success ends
                        // in the same toast and reload as WeChat success.
                        sendBroadcast(new Intent("2"));
                    } else {
                        Toast.makeText(Recharge_love_bean_01198.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /** The server prices a type-0 order by the package price. */
    private void pay(int method, final String price) {
        // Only methods 0 and 1 start a payment; any other value returns with nothing sent.
        if (method == 0) {
            // The price goes into the query as given, with type 0 and num 0, matching the Alipay
            // values below.
            final String url = Util.url + "/uiface/pay?mode=A-user-add&mode2=wxpay&userid=" + Util.userid
                    + "&type=0&price=" + price + "&wz=微信&num=0";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = WXUtil.httpGet(url);
                    // A failed GET gives null bytes, which are mapped to "" so that case 1000
                    // fails while parsing and shows its toast.
                    handler.sendMessage(handler.obtainMessage(1000, buf == null ? "" : new String(buf)));
                }
            }).start();
        } else if (method == 1) {
            // Uses the same order values as the WeChat URL, in the order user, type, price, method
            // name, num; the order is expected back as what 300.
            new Thread(new PayThreadA("zfbpay", new String[]{Util.userid, "0", price, "支付宝", "0"}, handler).runnable).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_linear) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(paid);
        super.onDestroy();
    }
}

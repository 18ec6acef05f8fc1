/*
 * Withdrawal screen. On open it asks for the balance (cashdraw_dou) and shows it when reply 101
 * comes. Submit posts the amount and two account fields to cashdraw_add on a worker thread and
 * passes the reply on as 102. Both replies go through one main-thread handler, which after a
 * success clears the amount and asks for the balance again.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;

import java.util.ArrayList;

/**
 * 提现: balance and the yuan I may withdraw (cashdraw_dou, what 101); a request (cashdraw_add)
 * takes the coins and waits for the server's review (审核中).
 */
public class Put_forward_01198 extends Activity implements View.OnClickListener {
    private TextView cash;
    /**
     * money holds the amount; zfbm and zfbzh are sent as typed, as the third and fourth request
     * values.
     */
    private EditText money, zfbm, zfbzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.put_forward_01198);
        findViewById(R.id.return_linear).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("提现");
        cash = (TextView) findViewById(R.id.cash);
        money = (EditText) findViewById(R.id.money);
        zfbm = (EditText) findViewById(R.id.zfbm);
        zfbzh = (EditText) findViewById(R.id.zfbzh);
        search();
    }

    private void search() {
        // Runs off the main thread; the answer comes back later through handler as what 101.
        new Thread(new UsersThread_01198B("cashdraw_dou", new String[]{Util.userid}, handler).runnable).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    ArrayList<User_01198B> list = (ArrayList<User_01198B>) msg.obj;
                    // Only the first list entry is shown; a null or empty list leaves the previous
                    // text in place.
                    if (list != null && !list.isEmpty()) {
                        cash.setText("余额" + list.get(0).getBalance() + "呼币，可提现" + list.get(0).getCash() + "元");
                    }
                    break;
                case 102:
                    // Success means the reply contains the exact text "success":"1". A reply
                    // written with a space after the colon counts as failure, and so does null.
                    if (msg.obj != null && ((String) msg.obj).contains("\"success\":\"1\"")) {
                        Toast.makeText(Put_forward_01198.this, "提现申请已提交，审核中", Toast.LENGTH_SHORT).show();
                        money.setText("");
                        search();
                    } else {
                        Toast.makeText(Put_forward_01198.this, "提现失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.submit:
                // Only the amount is required; empty account fields are sent as "".
                if (money.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                final String[] params = {Util.userid, money.getText().toString().trim(),
                        zfbm.getText().toString().trim(), zfbzh.getText().toString().trim()};
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This is a synchronous POST, which is why it runs on its own thread. The
                        // reply string, possibly null, is handed to the main thread as what 102.
                        String json = new OkHttp().requestPostBySyn("memberB01198?p0=A-user-add&p1=cashdraw_add", params);
                        handler.sendMessage(handler.obtainMessage(102, json));
                    }
                }).start();
                break;
        }
    }
}

/*
 * Activity form of the balance screen. It shows a balance and this month's income, pay and cash
 * figures, and opens detail or action screens from five rows, plus a back row that closes it. The
 * request is made once, in onCreate, from Util.userid and a fixed "女" marker. UsersThread_01182 is
 * given requestHandler, and its runnable runs on a new thread. The result returns as message 205
 * with a list of Member_01182, and its first entry fills the labels. Because the fetch happens
 * only on creation, coming back to this activity from another screen does not reload the figures.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Put_forward_01198;
import com.beldarex.tuiwo.redirect.resolverB.uiface.Recharge_love_bean_01198;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Acts as its own click listener, so onClick dispatches by view id for the back row and the five
 * action rows.
 */
public class my_aidou_nvhao_01182 extends Activity implements View.OnClickListener{
    private View mBaseView;
    private TextView aidou, income, pay, cash, chongzhi, tixian;
    private LinearLayout lincash, linchongzhi, linincome, linpay, lintixiani,return_linear;
    private Context mContext;
    private Intent intent;
    private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
    private DisplayImageOptions options;
    UsersThread_01182 usersThread;
    private ArrayList<Member_01182> list;
    Thread thread;
    /**
     * Index 0 carries the user id and index 1 the "女" marker; both are filled in onCreate just
     * before the request starts.
     */
    String[] params = new String[2];
    String[] params2 = new String[1];
    String mode = "";
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, otherwise every lookup returns null
        // and the setOnClickListener calls below throw.
        setContentView(R.layout.my_aidou_nvhao_01182);
        return_linear = (LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        aidou = (TextView) findViewById(R.id.aidou);
        income = (TextView) findViewById(R.id.income);
        pay = (TextView) findViewById(R.id.pay);
        cash = (TextView)findViewById(R.id.cash);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        tixian = (TextView) findViewById(R.id.tixiain);
        linchongzhi = (LinearLayout) findViewById(R.id.linchongzhi);
        linchongzhi.setOnClickListener(this);
        lintixiani = (LinearLayout) findViewById(R.id.lintixiani);
        lintixiani.setOnClickListener(this);
        linincome = (LinearLayout) findViewById(R.id.linincome);
        linincome.setOnClickListener(this);
        linpay = (LinearLayout) findViewById(R.id.linpay);
        linpay.setOnClickListener(this);
        lincash = (LinearLayout) findViewById(R.id.lincash);
        lincash.setOnClickListener(this);
        //创建参数

        mode = "myaidou";
        params[0] = Util.userid;
        params[1] = "女";
        LogDetect.send(LogDetect.DataType.specialType, "-- --params----", params[0]);

        // handleMessage runs on the main thread's Looper, so no result can reach the views until
        // onCreate has returned; the network work itself runs on the thread started below.
        usersThread = new UsersThread_01182(mode, params, requestHandler);
        thread = new Thread(usersThread.runnable.get());
        thread.start();
    }

    private Handler requestHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                // Only message 205 is handled; other codes fall through without effect.
                case 205:
                    list = (ArrayList<Member_01182>) message.obj;
                    // A null obj and an empty list are treated alike: the three monthly labels
                    // read 0 and the balance text stays as the layout set it.
                    if(null ==list || 0 ==list.size()){
                        income.setText("本月收入"+0+"呼币");
                        pay.setText("本月支出"+0+"呼币");
                        cash.setText("本月提现"+0+"呼币");
                    } else{
                        LogDetect.send(LogDetect.DataType.specialType, "-- --params----", list.size() + "  " + list.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "-- --params----", list);
                        // Values come from the first entry only; later entries are never read.
                        aidou.setText(list.get(0).getBalance());
                        income.setText("本月收入"+list.get(0).getIncome()+"呼币");
                        pay.setText("本月支出"+list.get(0).getPay()+"呼币");
                        // getCash is parsed to an int and scaled by 20, so "5" is shown as 100;
                        // text that is not an integer throws NumberFormatException from inside the
                        // handler.
                        cash.setText("本月提现"+Integer.parseInt(list.get(0).getCash())*20+"呼币");
                    }
                    break;
            }
        };
    };

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        switch(id){
            case R.id.return_linear:
                // The back row finishes this activity, returning to whatever screen started it.
                finish();
                break;
            // Each of the five rows starts a fixed screen by explicit Intent with this activity as
            // context; the intent field is reassigned per click.
            case R.id.linchongzhi:
                intent = new Intent();
                intent.setClass(this, Recharge_love_bean_01198.class);
                startActivity(intent);
                break;
            case R.id.linincome:
                intent = new Intent();
                intent.setClass(this, income_detail_01201.class);
                startActivity(intent);
                break;
            case R.id.lintixiani:
                intent = new Intent();
                intent.setClass(this, Put_forward_01198.class);
                startActivity(intent);
                break;
            case R.id.lincash:
                intent = new Intent();
                intent.setClass(this, Cash_details_01201.class);
                startActivity(intent);
                break;
            case R.id.linpay:
                intent = new Intent();
                intent.setClass(this, Pay_details_01201.class);
                startActivity(intent);
                break;
        }
    }
}

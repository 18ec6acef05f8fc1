/*
 * Shows a balance and this month's income, pay and cash figures inside a fragment, and opens a
 * detail or action screen when one of five rows is tapped. Each time the fragment resumes, it
 * builds a request from Util.userid and a fixed "男" marker. It hands that request and
 * requestHandler to UsersThread_01182, then runs that object's runnable on a new thread. The
 * result comes back to requestHandler as message 205 carrying a list of Member_01182, and the
 * first entry fills the text views that onCreateView looked up.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Acts as its own click listener, so one onClick serves all five row layouts; my_wallet_01182
 * hosts it as page 0 of its pager.
 */
public class my_aidou_01182 extends Fragment implements View.OnClickListener{
    private View mBaseView;
    private TextView aidou, income, pay, cash, chongzhi, tixian;
    private LinearLayout lincash, linchongzhi, linincome, linpay, lintixiani;
    private Context mContext;
    private Intent intent;
    private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
    private DisplayImageOptions options;
    UsersThread_01182 usersThread;
    private ArrayList<Member_01182> list;
    Thread thread;
    /**
     * Request arguments for UsersThread_01182: index 0 is the user id and index 1 the fixed "男"
     * marker, both rewritten on every onResume.
     */
    String[] params = new String[2];
    String[] params2 = new String[1];
    /**
     * Request mode handed to UsersThread_01182; it is set to "myaidou" before each request.
     */
    String mode = "";
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.my_aidou_01182, null);
        aidou = (TextView) mBaseView.findViewById(R.id.aidou);
        income = (TextView) mBaseView.findViewById(R.id.income);
        pay = (TextView) mBaseView.findViewById(R.id.pay);
        cash = (TextView) mBaseView.findViewById(R.id.cash);
        chongzhi = (TextView) mBaseView.findViewById(R.id.chongzhi);
        tixian = (TextView) mBaseView.findViewById(R.id.tixiain);
        linchongzhi = (LinearLayout) mBaseView.findViewById(R.id.linchongzhi);
        // Only the five row layouts get listeners; the chongzhi and tixian text views are looked
        // up but not made clickable here.
        linchongzhi.setOnClickListener(this);
        lintixiani = (LinearLayout) mBaseView.findViewById(R.id.lintixiani);
        lintixiani.setOnClickListener(this);
        linincome = (LinearLayout)  mBaseView.findViewById(R.id.linincome);
        linincome.setOnClickListener(this);
        linpay = (LinearLayout)  mBaseView.findViewById(R.id.linpay);
        linpay.setOnClickListener(this);
        lincash = (LinearLayout)  mBaseView.findViewById(R.id.lincash);
        lincash.setOnClickListener(this);
        LogDetect.send(LogDetect.DataType.exceptionType, "-- --onCreate----", mContext);
        return mBaseView;
    }

    /**
     * Runs after onCreateView and again each time the fragment returns to the foreground, so the
     * figures are fetched again on every resume, each time on a fresh thread.
     */
    public void onResume(){
        super.onResume();
        //创建参数
             mode = "myaidou";
            params[0] = Util.userid;
            params[1] = "男";
            LogDetect.send(LogDetect.DataType.specialType, "-- --params----", params[0]);

        // requestHandler was created with the fragment on the main thread and dispatches on that
        // thread's Looper, which is what lets handleMessage write to the views.
        usersThread = new UsersThread_01182(mode, params, requestHandler);
        // The Runnable taken from usersThread.runnable does the request off the UI thread; start()
        // returns at once and the result arrives later through requestHandler.
        thread = new Thread(usersThread.runnable.get());
        thread.start();
    }

    private Handler requestHandler = new Handler() {
        public void handleMessage(Message message) {
            // Only what == 205 is acted on; any other message is ignored.
            switch (message.what) {
                case 205:
                    // The cast assumes obj is an ArrayList of Member_01182 or null; null and an
                    // empty list both take the zero branch below.
                    list = (ArrayList<Member_01182>) message.obj;
                    LogDetect.send(LogDetect.DataType.exceptionType, "-- --list----", list);
                    if(null ==list || 0 ==list.size()){
                        // With no data the three monthly labels show 0, and the balance view keeps
                        // whatever text the layout gave it.
                        income.setText("本月收入"+0+"呼币");
                        pay.setText("本月支出"+0+"呼币");
                        cash.setText("本月提现"+0+"呼币");
                    } else{
                        LogDetect.send(LogDetect.DataType.specialType, "-- --params----", list.size() + "  " + list.get(0).getBalance());
                        LogDetect.send(LogDetect.DataType.specialType, "-- --params----", list);
                        // Only the first list entry is read; any further entries are ignored.
                        aidou.setText(list.get(0).getBalance());
                        income.setText("本月收入"+list.get(0).getIncome()+"呼币");
                        pay.setText("本月支出"+list.get(0).getPay()+"呼币");
                        // getCash is parsed as an int and multiplied by 20 before display, so a
                        // cash value of "3" shows as 60; a null or non-integer value makes
                        // parseInt throw NumberFormatException on the UI thread.
                        cash.setText("本月提现"+Integer.parseInt(list.get(0).getCash())*20+"呼币");
                    }
                    break;
            }
        };
    };

    @Override
    public void onClick(View arg0) {
        // Each row starts its own screen with an explicit Intent built from mContext, the hosting
        // activity; the shared intent field is replaced on every click.
        switch (arg0.getId()) {
            case R.id.linchongzhi:
                intent = new Intent();
                intent.setClass(mContext, Recharge_love_bean_01198.class);
                startActivity(intent);
                break;
            case R.id.linincome:
                intent = new Intent();
                intent.setClass(mContext, income_detail_01201.class);
                startActivity(intent);
                break;
            case R.id.lintixiani:
                intent = new Intent();
                intent.setClass(mContext, Put_forward_01198.class);
                startActivity(intent);
                break;
            case R.id.lincash:
                intent = new Intent();
                intent.setClass(mContext, Cash_details_01201.class);
                startActivity(intent);
                break;
            case R.id.linpay:
                intent = new Intent();
                intent.setClass(mContext, Pay_details_01201.class);
                startActivity(intent);
                break;
        }
    }
}

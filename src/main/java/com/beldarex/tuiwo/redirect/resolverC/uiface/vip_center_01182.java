/*
 * Shows the member's VIP status and the prices of three plans, and lets the user buy a plan
 * through WeChat or Alipay. onCreateView starts a background "vipstatus" request whose reply goes
 * to requestHandler, which fills the name, photo, prices and remaining-days views. Tapping a plan
 * opens a popup to pick a pay method. Confirming starts a background request that reports to
 * payhandler: it either hands WeChat parameters to the WeChat API, or runs Alipay's payV2 on
 * another thread and forwards the result to mHandler. A successful Alipay result reloads the
 * status and broadcasts action "2", which the Receiver registered in onCreateView also answers
 * with a reload.
 */
package com.beldarex.tuiwo.redirect.resolverC.uiface;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverC.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverD.interface3.PayThreadA;
import com.beldarex.tuiwo.wxapi.Constants;
import com.beldarex.tuiwo.wxapi.PayResult;
import com.beldarex.tuiwo.wxapi.WXUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick serves all three plan rows.
 */
public class vip_center_01182 extends Fragment implements View.OnClickListener{
    private View mBaseView;
    private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
    private DisplayImageOptions options;
    private Context mContext;
    private ImageView user_photo;
    private TextView username;
    /**
     * Plan rows: a click on vip_year opens the pay popup with type 1, vip_ji with type 2, and
     * vip_yue with type 3.
     */
    private LinearLayout vip_year,vip_ji,vip_yue;
    private TextView yearname,yeardayprice,value_year,
    threemname,threemdayprice,value_ji,
    onemname,onemdayprice,value_yue;
    /**
     * vip1 is the prompt shown to non-members and vip2 shows the remaining days; requestHandler
     * switches between them.
     */
    private TextView vip1,vip2;
    private ImageView vip_img;
    UsersThread_01182 usersThread;
    Thread thread;
    /**
     * Shared by every "vipstatus" request, from onCreateView, Receiver and mHandler; each
     * overwrites both slots with Util.userid before starting a new UsersThread_01182.
     */
    String[] params = new String[2];
    String mode="";
    private ArrayList<Member_01182> list;

    private PopupWindow popupWindow;
    /**
     * Selected pay method: 0 for the pay_wechat row, 1 for pay_alipay, 2 for pay_card. Each popup
     * resets it to 1 through performClick.
     */
    private int pay_method=0;

    /**
     * Created in onCreateView and used by payhandler to send the WeChat PayReq, so the view must
     * be created before any WeChat reply arrives.
     */
    private IWXAPI api;

    UsersThread_01182 usersThread1;
    Thread thread1;
    private ArrayList<Member_01182> list1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        api = WXAPIFactory.createWXAPI(mContext, Constants.APP_ID);
        mBaseView = inflater.inflate(R.layout.vip_center_01182, null);

        user_photo       =(ImageView)mBaseView.findViewById(R.id.user_photo);
        username =(TextView)mBaseView.findViewById(R.id.username);
        vip_year =(LinearLayout)mBaseView.findViewById(R.id.vip_year);
            yearname =(TextView)mBaseView.findViewById(R.id.yearname);
            yeardayprice =(TextView)mBaseView.findViewById(R.id.yeardayprice);
            value_year =(TextView)mBaseView.findViewById(R.id.value_year);
            vip_year.setOnClickListener(this);

         vip_ji =(LinearLayout)mBaseView.findViewById(R.id.vip_ji);
             threemname =(TextView)mBaseView.findViewById(R.id.threemname);
             threemdayprice =(TextView)mBaseView.findViewById(R.id.threemdayprice);
             value_ji =(TextView)mBaseView.findViewById(R.id.value_ji);
             vip_ji.setOnClickListener(this);

         vip_yue =(LinearLayout)mBaseView.findViewById(R.id.vip_yue);
             onemname =(TextView)mBaseView.findViewById(R.id.onemname);
            onemdayprice =(TextView)mBaseView.findViewById(R.id.onemdayprice);
             value_yue =(TextView)mBaseView.findViewById(R.id.value_yue);
            vip_yue.setOnClickListener(this);

        vip1 =(TextView)mBaseView.findViewById(R.id.vip1);
        vip2 =(TextView)mBaseView.findViewById(R.id.vip2);
        vip_img = (ImageView)mBaseView.findViewById(R.id.vip_img);

        // First status load. Both params slots carry the same user id, and the reply is expected
        // on requestHandler as a 206 message.
        mode="vipstatus";
        params[0]= Util.userid;
        params[1]=Util.userid;
        usersThread=new UsersThread_01182(mode,params,requestHandler);
        thread=new Thread(usersThread.runnable.get());
        thread.start();

        receiver=new Receiver();
        // Listens for the bare action "2", the same action mHandler broadcasts after a successful
        // Alipay payment.
        IntentFilter filter1=new IntentFilter("2");
        mContext.registerReceiver(receiver, filter1);

        return mBaseView;
    }

    private Receiver receiver;

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; each new view registers a new Receiver, so
        // each one must be removed here.
        mContext.unregisterReceiver(receiver);
        super.onDestroyView();
    }
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for any broadcast with action "2". It shows a success toast and then repeats
            // the same status request as onCreateView, so the VIP views refresh.
            Toast.makeText(mContext, "充值成功", Toast.LENGTH_LONG).show();
            mode="vipstatus";
            params[0]= Util.userid;
            params[1]=Util.userid;
            usersThread=new UsersThread_01182(mode,params,requestHandler);
            thread=new Thread(usersThread.runnable.get());
            thread.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.vip_year:
                LogDetect.send(LogDetect.DataType.specialType, "vip_year: ", "vip_year");
                showPopupspWindow_pay(view,1);
                LogDetect.send(LogDetect.DataType.specialType, "vip_year: ", "vip_year");
                break;
            case R.id.vip_ji:
                showPopupspWindow_pay(view,2);
                break;
            case R.id.vip_yue:
                showPopupspWindow_pay(view,3);
                break;
        }

    }

    /**
     * Builds and shows the pay-method popup for plan type (1, 2 or 3 from onClick). The confirm
     * button reads pay_method at click time, so the row chosen last decides the branch.
     */
    public void showPopupspWindow_pay(View parent,final int type){

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.payment_method_select_01198, null);

        RelativeLayout pay_wechat=(RelativeLayout)layout.findViewById(R.id.pay_wechat);
        RelativeLayout pay_alipay=(RelativeLayout)layout.findViewById(R.id.pay_alipay);
        RelativeLayout pay_card=(RelativeLayout)layout.findViewById(R.id.pay_card);
        LinearLayout pay_immediately=(LinearLayout)layout.findViewById(R.id.pay_immediately);

        final ImageView wechat_pay=(ImageView)layout.findViewById(R.id.wechat_pay);
        final ImageView alipay_pay=(ImageView)layout.findViewById(R.id.alipay_pay);
        final ImageView bank_card_pay=(ImageView)layout.findViewById(R.id.bank_card_pay);

        pay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets pay_method and marks only its own image as active, so exactly one
                // choice looks selected.
                pay_method=0;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
            }
        });
        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_method=1;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
            }
        });
        pay_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_method=2;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
            }
        });
        pay_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WeChat branch: the order URL carries the user id and plan type, with price and
                // num fixed at 0. The reply reaches payhandler as message 1000.
                if (pay_method==0){
                    final String url=Util.url+"/uiface/pay?mode=A-user-add&mode2=wxpay" +
                            "&userid="+Util.userid+"&type="+type+"&price=0&wz=微信&num=0";
                    Toast.makeText(mContext,"获取订单中...", Toast.LENGTH_SHORT).show();
                    try{
                        Thread thread = new Thread(){
                            @Override
                            public void run() {
                                // The HTTP call runs on a new thread and hands its text to
                                // payhandler, which shows the result to the user.
                                byte[] buf=WXUtil.httpGet(url);
                                if (buf != null && buf.length > 0) {
                                    // The bytes are decoded with the platform default charset. An
                                    // empty or null reply reaches payhandler as "", which tells
                                    // the user.
                                    String content = new String(buf);
                                    payhandler.sendMessage(payhandler.obtainMessage(1000, content));
                                } else {
                                    Log.d("PAY_GET", "服务器请求错误");
                                    payhandler.sendMessage(payhandler.obtainMessage(1000, ""));
                                }
                            }
                        };

                        thread.start();
                    }catch(Exception e){
                        Log.e("PAY_GET", "异常："+e.getMessage());
                    }
                }

                // Alipay branch: params1 holds userid, type, "0", the Alipay label and "0", in the
                // same order as the WeChat URL's type, price, wz and num fields. PayThreadA gets
                // payhandler, whose case 300 expects a JSON string with orderInfo.
                if (pay_method==1) {
                    String[] params1 = {Util.userid, type + "", "0", "支付宝", "0"};
                    String mode = "zfbpay";
                    PayThreadA pay = new PayThreadA(mode, params1, payhandler);
                    Thread thread = new Thread(pay.runnable);
                    thread.start();

                }

                // Closes the popup right after starting the request, without waiting for a reply.
                // When pay_method is 2, neither branch runs and the popup only closes. Dismissing
                // fires onDismiss, which restores the window alpha.
                popupWindow.dismiss();
            }
        });

        // The popup is focusable so it takes input away from the fragment while it is shown.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp =getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 0.4 alpha while the popup is up. onDismiss sets it
        // back to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        // A background drawable is set so the focusable popup can close when the user touches
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Registered after showAtLocation, but it still runs on every later dismiss, whether from
        // the confirm button or an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度

            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Preselects Alipay each time the popup opens: this sets pay_method to 1 and highlights
        // alipay_pay, whatever was chosen before.
        pay_alipay.performClick();
    }

    /**
     * Handles only message 206, a list of Member_01182 objects; all other codes are ignored.
     */
    private Handler requestHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 206:
                    // Only the first element is read. A null or empty list shows a data-error
                    // toast instead.
                    list = (ArrayList) msg.obj;// 将消息中的obj转换为ArrayList集合
                    if (list != null && list.size() != 0) {
                        // Non-members get the prompt and no remaining-time views. A member with
                        // days greater than 0 is switched to the remaining-time views further
                        // down.
                        if ("0".equals(list.get(0).getIs_member())){
                            vip2.setVisibility(View.GONE);//隐藏vip剩余开通时间
                            vip1.setVisibility(View.VISIBLE);//显示vip开通提示
                            vip_img.setVisibility(View.INVISIBLE);//隐藏vip剩余提示
                        }

                        yearname.setText(list.get(0).getYearname());
                        yeardayprice.setText(list.get(0).getYearday_price());
                        value_year.setText(list.get(0).getYearmoney());
                        threemname.setText(list.get(0).getThreemname());
                        threemdayprice.setText(list.get(0).getThreemday_price());
                        value_ji.setText(list.get(0).getThreemmoney());
                        onemname.setText(list.get(0).getOnemname());
                        onemdayprice.setText(list.get(0).getOnemday_price());
                        value_yue.setText(list.get(0).getOnemmoney());

                        // Days arrive as text, and the literal "null" means no value. For example
                        // "30" shows "VIP特权剩余：30天" and sets Util.vip to "1". A value of 0 or less
                        // leaves the views as the is_member check set them.
                        if (!list.get(0).getDays().toString().equals("null")){
                            int res=Integer.parseInt(list.get(0).getDays().toString());
                            if (res>0){
                                vip2.setVisibility(View.VISIBLE);//显示vip剩余开通时间
                                vip2.setText("VIP特权剩余："+res+"天");
                                vip1.setVisibility(View.GONE);//隐藏vip开通提示
                                vip_img.setVisibility(View.VISIBLE);//显示vip剩余提示
                                Util.vip="1";
                            }
                        }

                        String list_nickname=list.get(0).getNickname().toString();

                        // Nicknames longer than 8 characters are cut to their first 8: a
                        // 10-character name shows its first 8, and a 5-character name is shown
                        // whole.
                        if (list_nickname.length()>8){
                            list_nickname=list_nickname.substring(0,8);
                            username.setText(list_nickname);
                        }else {
                            username.setText(list.get(0).getNickname());
                        }

                        // A photo value containing "http" is loaded as given. Any other value is
                        // treated as a file name and appended to a fixed image base path.
                        if (list.get(0).getUser_photo().contains("http")){
                            ImageLoader.getInstance().displayImage(list.get(0).getUser_photo(), user_photo, options);
                            LogDetect.send(LogDetect.DataType.specialType, "se_special_user: ", "s");
                        }else{
                            ImageLoader.getInstance().displayImage("http://img.service.example/img/imgheadpic/" + list.get(0).getUser_photo(), user_photo, options);
                            LogDetect.send(LogDetect.DataType.specialType, "se_special_user: ", list.get(0).getUser_photo());
                        }

                    }else {
                        Toast.makeText(getActivity(),"数据错误",Toast.LENGTH_SHORT).show();
                    }

                    break;

            }

        };

    };

    /**
     * Receives both pay replies: 1000 with the WeChat order text, and 300 with a JSON string
     * holding Alipay's orderInfo.
     */
    private Handler payhandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    String content = (String) msg.obj;
                    Log.e("get server pay params:",content);
                    // An empty string is how the fetch thread reports a null or empty reply.
                    if(!content.equals("")){
                        try{

                            JSONObject json = new JSONObject(content);
                            // A reply that carries "retcode" is treated as an error and only its
                            // "retmsg" is logged. Any other JSON object is read as WeChat pay
                            // parameters; a missing key or a reply that is not JSON tells the user.
                            if(null != json && !json.has("retcode") ){
                                PayReq req = new PayReq();
                                req.appId			= json.getString("appId");
                                req.partnerId		= json.getString("partnerid");
                                req.prepayId		= json.getString("prepayid");
                                req.nonceStr		= json.getString("nonceStr");
                                req.timeStamp		= json.getString("timeStamp");
                                // packageValue is a fixed literal rather than a value from the
                                // server. Every other signed field comes from the JSON reply, and
                                // a missing key throws JSONException.
                                req.packageValue	= "Sign=WXPay";
                                req.sign			= json.getString("sign");
                                req.extData			= "app data"; // optional
                                Toast.makeText(mContext, "正常调起支付", Toast.LENGTH_SHORT).show();
                                api.sendReq(req);
                            }else{
                                LogDetect.send(LogDetect.DataType.specialType, "onResp", "返回错误" + json.getString("retmsg"));
                                Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                            Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        // Exits the switch after a non-empty reply, so the network-error toast
                        // below only shows for an empty one.
                        break;
                    }
                    else{
                        Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Alipay: the order string comes from the "orderInfo" key of the JSON text.
                case 300:
                    String json = (String) msg.obj;
                    if(!json.equals("")){
                        String orderInfo = "";

                        try {
                            // If parsing fails, orderInfo stays empty and that empty string is
                            // still passed to payV2.
                            orderInfo = new JSONObject(json).getString("orderInfo");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final String orderInfo1 = orderInfo;

                        // 必须异步调用
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay =new PayTask(getActivity() );
                                // 调用支付接口，获取支付结果
                                Map<String,String> result=alipay.payV2(orderInfo1, true);

                                // payV2 returns only after the Alipay flow ends, which is why this
                                // runs on payThread rather than the main thread.
                                Log.i("msp", result.toString());

                                // Posts the result map to mHandler with SDK_PAY_FLAG, so toasts
                                // and view updates happen on mHandler's thread instead of the
                                // worker's.
                                Message msg = new Message();
                                msg.what=SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    }
                    else{
                        Toast.makeText(mContext, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Links the message built in payRunnable to the SDK_PAY_FLAG case of mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG=2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String,String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // resultInfo is logged only; the branch taken depends on resultStatus alone.
                    LogDetect.send(LogDetect.DataType.basicType, "参数resultInfo", resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Reloads the VIP status directly with the shared mode and params fields,
                        // the same way as onCreateView.
                        mode = "vipstatus";
                        params[0] = Util.userid;
                        params[1] = Util.userid;
                        usersThread = new UsersThread_01182(mode, params, requestHandler);
                        thread = new Thread(usersThread.runnable.get());
                        thread.start();

                        // This broadcast also reaches this fragment's own Receiver while its view
                        // exists. So a successful payment shows a second toast and starts a second
                        // status request.
                        Intent intent = new Intent("2");
                        mContext.sendBroadcast(intent);

                    } else {
                        // Any status other than "9000", including a null one, counts as a failure
                        // here.
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}

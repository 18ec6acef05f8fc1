/*
 * Binds a list of recharge packages to rows that show the coin amount, an optional bonus amount
 * and a price, and reports taps through the Handler given to the constructor. Tapping a price
 * posts what 2000 with that row's price. showPopupspWindow_pay, called separately with a parent
 * view and a price, opens a centered payment-method popup over a dimmed activity window. The
 * popup's choice rows write the shared pay_method field, and its pay button posts what 2001 with
 * that choice and the price, then closes the popup.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class Recharge_love_bean_Adapter_01198 extends BaseAdapter {
    private ListView listView;
    private Activity activity;
    private List<User_01198B> articles;
    private DisplayImageOptions options;
    private Intent intent;
    protected Handler requesetHandler;
    /**
     * Holds the holder for the row being bound; getView reassigns it on each call before touching
     * any view, so it carries no meaning between calls.
     */
    private HolderView holderView = null;
    private Context context;
    /**
     * Holds the popup built by the latest showPopupspWindow_pay call; the pay button dismisses
     * whatever this field holds when it is clicked.
     */
    private PopupWindow popupWindow;
    /**
     * 支付方式：
     * 0:微信支付；1:支付宝支付；2:银行卡支付；
     */
    private int pay_method = 0;

    /**
     * Keeps references to the given list and handler, not copies, so later edits to the list show
     * after notifyDataSetChanged and every click message goes to that handler.
     */
    public Recharge_love_bean_Adapter_01198(Context mContext, ListView mlistview, Activity mactivity, List<User_01198B> mlist
            , Handler handler) {
        LogDetect.send(LogDetect.DataType.specialType, "ListAdapter适配器: ", "Bills_ListAdapter_01198()");
        this.context = mContext;
        this.activity = mactivity;
        this.listView = mlistview;
        this.articles = mlist;
        this.requesetHandler = handler;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 有多少个item
     *
     * @return
     */
    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so once the list changes an id names a slot, not a
        // package.
        return position;
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // Rows are inflated once and their three TextViews cached in a HolderView stored as the
        // tag; recycled rows read the tag and skip findViewById.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_love_bean_iteam_01198, null);
            holderView.bean_num = (TextView) convertView.findViewById(R.id.bean_num);
            holderView.give_bean = (TextView) convertView.findViewById(R.id.give_bean);
            holderView.bean_price = (TextView) convertView.findViewById(R.id.bean_price);
            convertView.setTag(holderView);
        } else {
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }
        /** 前台拿到对应的数据 **/
        LogDetect.send(LogDetect.DataType.specialType, "充值呼币: ", articles.get(position).getId());

        holderView.bean_num.setText(articles.get(position).getBean_num() + "呼币");
        // The bonus label shows only for a value other than "" and "0": "50" shows it with text
        // 50, while "" or "0" hides it with GONE so it takes no space.
        if (!"".equals(articles.get(position).getGive_num()) && !"0".equals(articles.get(position).getGive_num()))
        {
            holderView.give_bean.setVisibility(View.VISIBLE);
            holderView.give_bean.setText(articles.get(position).getGive_num());
        } else {
            holderView.give_bean.setVisibility(View.GONE);
        }
        holderView.bean_price.setText("￥" + articles.get(position).getBean_price());
        // A new listener is set on every bind, so a recycled row posts the price of the position
        // it now shows, not the one it was first built for.
        holderView.bean_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requesetHandler.sendMessage(
                        requesetHandler.obtainMessage(2000,
                                articles.get(position).getBean_price()));
            }
        });
        return convertView;
    }

    /**
     * 初始化缓存容器
     */
    public class HolderView {
        private TextView bean_num,// 呼币的数量
                give_bean, // 赠送的呼币数量
                bean_price; //金额
    }

    /**
     * Inflates the payment-method layout, wires its three choice rows and pay button, then shows
     * it over parent with the activity window dimmed; price is kept only to be sent back in the
     * what 2001 message.
     */
    public void showPopupspWindow_pay(View parent, final String price) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.payment_method_select_01198, null);
        RelativeLayout pay_wechat = (RelativeLayout) layout.findViewById(R.id.pay_wechat);
        RelativeLayout pay_alipay = (RelativeLayout) layout.findViewById(R.id.pay_alipay);
        RelativeLayout pay_card = (RelativeLayout) layout.findViewById(R.id.pay_card);
        final ImageView wechat_pay = (ImageView) layout.findViewById(R.id.wechat_pay);
        final ImageView alipay_pay = (ImageView) layout.findViewById(R.id.alipay_pay);
        final ImageView bank_card_pay = (ImageView) layout.findViewById(R.id.bank_card_pay);
        //支付
        LinearLayout pay_immediately = (LinearLayout) layout.findViewById(R.id.pay_immediately);

        // Each choice row sets pay_method, marks its own icon active and the other two inactive,
        // so after any click exactly one icon is marked.
        pay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_method = 0;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
            }
        });

        pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_method = 1;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
            }
        });
        pay_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_method = 2;
                wechat_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                alipay_pay.setBackgroundResource(R.mipmap.complaint_choose_nor);
                bank_card_pay.setBackgroundResource(R.mipmap.complaint_choose_act);
            }
        });


        pay_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host pays: what 2001, arg1 the chosen method, obj the price.
                requesetHandler.sendMessage(requesetHandler.obtainMessage(2001, pay_method, 0, price));
                // Dismissing runs the OnDismissListener below, which undoes the dimming;
                // pay_method keeps its value until the next popup resets it.
                popupWindow.dismiss();
            }
        });

        // Passing true makes the popup focusable, so it takes key input such as back while it is
        // shown.
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);// 设置允许在外点击消失

        {
            //设置背影半透明
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dims the whole activity window to 40% opacity; the dismiss listener sets it back to
            // 1.
            lp.alpha = 0.4f;
            activity.getWindow().setAttributes(lp);
        }

        // 设置SelectPicPopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Runs on every dismissal, whether it comes from the pay button or any other way,
                // so the window is never left at 0.4.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        //默认微信支付被选中
        pay_wechat.performClick();
    }
}

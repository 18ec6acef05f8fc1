/*
 * Binds recharge-history records to list rows that show the amount paid with a ￥ prefix, the
 * recharge time, and either the coins credited or, when no coin count is given, a description from
 * getRecharge_what. Rows are recycled through a HolderView stored as each view's tag, and the list
 * is read afresh on every getView call.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class Recharge_record_Adapter_01198 extends BaseAdapter{
    private ListView listView;
    private Activity activity;
    private List<User_01198B> articles;
    private DisplayImageOptions options;
    private Intent intent;
    protected Handler requesetHandler;
    private HolderView holderView = null;
    private Context context;

    /**
     * Stores the list by reference, not as a copy, so entries added to it appear after
     * notifyDataSetChanged.
     */
    public Recharge_record_Adapter_01198 (Context mContext, ListView mlistview, Activity mactivity, List<User_01198B> mlist
            , Handler handler){
        LogDetect.send(LogDetect.DataType.specialType, "ListAdapter适配器: ", "Bills_ListAdapter_01198()");
        this.context = mContext;
        this.activity = mactivity;
        this.listView = mlistview;
        this.articles = mlist;
        this.requesetHandler = handler;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** 有多少个item */
    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // The three TextViews are looked up once per inflated row and cached in the tag; recycled
        // rows read them back from it.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.recharge_record_iteam_01198, null);
            holderView.recharge_price = (TextView) convertView.findViewById(R.id.recharge_price);
            holderView.recharge_time = (TextView) convertView.findViewById(R.id.recharge_time);
            holderView.recharge_num = (TextView) convertView.findViewById(R.id.recharge_num);
            convertView.setTag(holderView);
        } else {
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }
        /** 前台拿到对应的数据 **/
        LogDetect.send(LogDetect.DataType.specialType, "充值记录: ", articles.get(position).getId());
        // The amount is shown as stored, prefixed with ￥; no number formatting is applied, so
        // "6.00" stays "￥6.00".
        holderView.recharge_price.setText("￥" + articles.get(position).getRecharge_price());

        holderView.recharge_time.setText(articles.get(position).getRecharge_time());
        // An empty recharge_num switches the third label from a coin count to the record's
        // description: "100" gives "+100呼币", while "" shows getRecharge_what().toString().
        if (!"".equals(articles.get(position).getRecharge_num())){
            holderView.recharge_num.setText("+" + articles.get(position).getRecharge_num() + "呼币");
        } else {
            holderView.recharge_num.setText(articles.get(position).getRecharge_what().toString());
        }

        return convertView;
    }

    /**
     * 初始化缓存容器
     */
    public class HolderView {
        private TextView recharge_price,// 充值价格
                recharge_time,// 充值日期
                recharge_num ; // 充值呼币的数量
    }

}

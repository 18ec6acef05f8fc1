/*
 * Feeds the reward-detail list to a ListView, one row per User_01198: the friend's nickname, the
 * time and the reward. The adapter keeps the caller's list by reference, so changes to that list
 * appear once the caller calls notifyDataSetChanged.
 */
package com.beldarex.tuiwo.redirect.resolverD.interface3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverD.getset.User_01198;

import java.util.List;

/**
 * Rows of the referral rewards: invited friend, time, reward.
 */
public class Reward_details_Adapter_01198 extends BaseAdapter {
    private Context context;
    private List<User_01198> articles;

    public Reward_details_Adapter_01198(Context mContext, ListView mlistview, Activity mactivity, List<User_01198> mlist,
                                        Handler handler) {
        this.context = mContext;
        this.articles = mlist;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle. A recycled row keeps its
        // layout and only receives new texts, so all three texts must be set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reward_details_iteam_01198, null);
        }
        ((TextView) convertView.findViewById(R.id.nickname)).setText(articles.get(position).getNickname());
        ((TextView) convertView.findViewById(R.id.time)).setText(articles.get(position).getTime());
        ((TextView) convertView.findViewById(R.id.num)).setText("+" + articles.get(position).getNum() + "元");
        return convertView;
    }
}

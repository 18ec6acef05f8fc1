/*
 * Binds a list of Gift_01162 rows to grid cells, one cell per gift, showing its picture, name and
 * count. The list is held by reference and read on every call, so changes made to it appear only
 * after the owner asks the grid to refresh.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 礼物柜格子: the gift's photo, name and how many (gift_num).
 */
public class LiwuguiAdapter_01066 extends BaseAdapter {
    /**
     * Stored as given and not copied; getCount and getView index into it, so positions must stay
     * below its size.
     */
    private ArrayList<Gift_01162> list;
    private Context context;

    public LiwuguiAdapter_01066(ArrayList<Gift_01162> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has none to recycle; a recycled cell keeps its
        // old views, so every field below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.a1_reward_gift_item_01196, null);
        }
        Gift_01162 gift = list.get(position);
        ImageLoader.getInstance().displayImage(gift.getGift_photo(), (ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.name)).setText(gift.getGift_name());
        ((TextView) convertView.findViewById(R.id.jiage)).setText("x" + gift.getGift_num());
        return convertView;
    }
}

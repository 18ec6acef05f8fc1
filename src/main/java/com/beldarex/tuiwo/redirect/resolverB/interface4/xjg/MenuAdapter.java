/*
 * Adapter for a list of MenuBean labels. Unlike the filter adapter, it does not move the mark
 * itself: checkPos is public, and the click listener decides whether to change it and refresh.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The sticker menu: one label a sticker, the one at checkPos marked; a tap goes to the listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final Context context;
    private final ArrayList<MenuBean> data;
    private ClickUtils.OnClickListener listener;
    /**
     * Public so the listener can set it. The adapter must then be notified to redraw.
     */
    public int checkPos = 0;

    public MenuAdapter(Context context, ArrayList<MenuBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(ClickUtils.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(data.get(position).name);
        // Selected state and background both follow checkPos on each bind, so recycled labels do
        // not keep an old mark.
        holder.text.setSelected(position == checkPos);
        holder.text.setBackgroundColor(position == checkPos ? Color.parseColor("#FED000") : Color.TRANSPARENT);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports type 0 and child 0 with the position current at tap time.
                    listener.onClick(v, 0, holder.getAdapterPosition(), 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A label of a horizontal menu. */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        public Holder(Context context) {
            // The row is a bare TextView built in code and shared with FilterRecyclerViewAdapter.
            // No layout file is involved.
            super(new TextView(context));
            text = (TextView) itemView;
            // Padding is in raw pixels, not dp, so label spacing varies with screen density.
            text.setPadding(24, 16, 24, 16);
            text.setTextColor(Color.parseColor("#333333"));
        }
    }
}

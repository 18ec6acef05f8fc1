/*
 * Adapter listing filter types by name, reusing MenuAdapter.Holder's text label. selected holds
 * the marked row. A tap moves the mark, redraws all rows and reports the new type to the listener,
 * if one is set.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The camera filter list: one label a filter, the chosen one marked; a tap goes to the listener.
 */
public class FilterRecyclerViewAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final Context context;
    private final GPUCamImgOperator.GPUImgFilterType[] types;
    private onFilterChangeListener listener;
    /**
     * Row 0 is marked until the first tap.
     */
    private int selected = 0;

    public FilterRecyclerViewAdapter(Context context, GPUCamImgOperator.GPUImgFilterType[] types) {
        this.context = context;
        this.types = types;
    }

    public void setOnFilterChangeListener(onFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter.Holder(context);
    }

    @Override
    public void onBindViewHolder(final MenuAdapter.Holder holder, int position) {
        holder.text.setText(FilterTypeHelper.FilterType2FilterName(types[position]));
        // The chosen row gets the #FED000 background and others are set transparent, so a recycled
        // holder does not keep an old mark.
        holder.text.setBackgroundColor(position == selected ? Color.parseColor("#FED000") : Color.TRANSPARENT);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind time, because the bound position
                // can change after later updates.
                selected = holder.getAdapterPosition();
                // A full refresh rebinds both the old and the new row with the right background.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFilterChanged(types[selected]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.length;
    }

    public interface onFilterChangeListener {
        void onFilterChanged(GPUCamImgOperator.GPUImgFilterType filterType);
    }
}

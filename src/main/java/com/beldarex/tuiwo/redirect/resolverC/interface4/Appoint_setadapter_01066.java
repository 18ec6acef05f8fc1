/*
 * Shows Timeset slots as a RecyclerView of text cells, each labelled with the slot's time range
 * and each one clickable. A cell is red when its slot's isselect is true and black otherwise.
 * Every click posts message 200 with the cell's position to the supplied Handler. Selection state
 * is read from the Timeset objects on each bind, so a cell's colour changes only after it is bound
 * again.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverC.getset.Timeset;

import java.util.ArrayList;
import java.util.List;

public class Appoint_setadapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Timeset> slots;
    private Handler mhandler;
    public Appoint_setadapter_01066(Handler handler, Context context, ArrayList<Timeset> slots) {
        this.context = context;
        this.slots = slots;
        mhandler=handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.appoint_item_01066, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {

            // Every slot is clickable here, and isselect only chooses the background.
            if(slots.get(position).isselect()){
                ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuangred_01066);//红色为已选
            }else {
                ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuang_01066);//黑色为可选
            }
            ((NormalHolder) holder).shijianduan.setText(slots.get(position).getTimeduan());
            ((NormalHolder) holder).shijianduan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message's what is 200 and its obj is the boxed position captured when
                    // this cell was bound.
                    mhandler.sendMessage(mhandler.obtainMessage(200,position));

                }
            });

        }

    }

    @Override
    public int getItemCount() {

        return slots.size();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView shijianduan;
        public NormalHolder(View convertView) {
            super(convertView);
            shijianduan = (TextView) convertView.findViewById(R.id.shijianduan);
        }
    }

}

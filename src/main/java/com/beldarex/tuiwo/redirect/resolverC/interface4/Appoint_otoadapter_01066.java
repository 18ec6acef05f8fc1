/*
 * Shows Timeset slots as a RecyclerView of text cells, each labelled with the slot's time range.
 * The value of getIsselectable sets the look. A value of 0 gives a light-black cell that cannot be
 * clicked. A value of 1 gives a clickable cell, green when isselect is true and black otherwise.
 * Any other value gives a red cell that cannot be clicked. A click only posts message 200 with the
 * position to the supplied Handler, and the selection state itself stays in the Timeset objects.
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

public class Appoint_otoadapter_01066 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Timeset> slots;
    private Handler mhandler;
    /**
     * The slots list is kept by reference, and both getItemCount and every bind read it directly.
     */
    public Appoint_otoadapter_01066(Handler handler, Context context, ArrayList<Timeset> slots) {
        this.context = context;
        this.slots = slots;
        mhandler=handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        // The layout is inflated with a null root, so the layout parameters of the item's root in
        // XML are not applied against the RecyclerView.
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.appoint_item_01066, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {

            // Clearing the listener matters because holders are recycled. Without it, a cell that
            // was clickable at another position would keep posting that old position.
            if(slots.get(position).getIsselectable()==0){
                ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuangback_01066);//浅黑色为不可选
                ((NormalHolder) holder).shijianduan.setOnClickListener(null);
            }else if(slots.get(position).getIsselectable()==1){
                // A selectable slot's colour comes from isselect at bind time, so it changes only
                // after the cell is bound again.
                if(slots.get(position).isselect()){
                    ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuanggreen_01066);//绿色为已选
                }else {
                    ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuang_01066);//黑色为可选
                }
                ((NormalHolder) holder).shijianduan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // obtainMessage(200, position) sets what to 200 and obj to the boxed
                        // position captured when this cell was bound.
                        mhandler.sendMessage(mhandler.obtainMessage(200,position));
                    }
                });
            }else{
                ((NormalHolder) holder).shijianduan.setOnClickListener(null);
                ((NormalHolder) holder).shijianduan.setBackgroundResource(R.drawable.biankuangred_01066);//红色为不可选
            }
            ((NormalHolder) holder).shijianduan.setText(slots.get(position).getTimeduan());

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

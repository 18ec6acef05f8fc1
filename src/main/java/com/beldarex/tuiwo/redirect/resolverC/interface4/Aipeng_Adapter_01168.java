/*
 * Binds a list of Member_01182 entries to list rows. Each row shows the nickname, the value of
 * getA in the city field and the user photo, which Universal Image Loader loads asynchronously.
 * Each row keeps its view lookups in a HolderView stored as the row's tag, so a recycled row
 * usually skips findViewById. Tapping a row's personal_details area opens Personal_details_01198
 * and passes the member's id as a string under the "user_id" extra.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.interface4.RoundImageView;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Personal_details_01198;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Aipeng_Adapter_01168  extends BaseAdapter{
    private DisplayImageOptions options;
    private  Activity activity;
    /**
     * Held by reference, so getCount and getView read the caller's current list, and changes to it
     * appear once the list view refreshes.
     */
    List<Member_01182> list;
    Context context;
    /**
     * Shared by all getView calls and overwritten on each one. The click listeners capture
     * position instead, so they do not depend on this field.
     */
    HolderView holderview;
    private android.os.Handler handler;
    private PopupWindow mPopWindow;
    public Aipeng_Adapter_01168(List<Member_01182> list, Context context, android.os.Handler handler) {
        this.list=list;
        this.context=context;
        this.handler=handler;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is stored as the tag for later reuse.
        if(convertView==null){
            holderview = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.aipeng_search_iteam_01168, null);
            holderview.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holderview.city = (TextView) convertView.findViewById(R.id.city);
            holderview.user_photo = (RoundImageView) convertView.findViewById(R.id.user_photo);
            holderview.personal_details = (RelativeLayout) convertView.findViewById(R.id.personal_details);
            convertView.setTag(holderview);
        } else {
            // A recycled row whose tag is not a HolderView has its lookups redone and is tagged
            // again, so the setText calls below always have a holder.
            if(convertView.getTag() instanceof HolderView){
                holderview= (HolderView) convertView.getTag();
            }else{
                holderview = new HolderView();
                holderview.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holderview.city = (TextView) convertView.findViewById(R.id.city);
                holderview.user_photo = (RoundImageView) convertView.findViewById(R.id.user_photo);
                holderview.personal_details = (RelativeLayout) convertView.findViewById(R.id.personal_details);
                convertView.setTag(holderview);
            }
        }
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // throwing.
        holderview.nickname.setText(""+list.get(position).getNickname());
        holderview.city.setText(""+list.get(position).getA());
        ImageLoader.getInstance().displayImage(list.get(position).getUser_photo(), holderview.user_photo,options);

        // The listener is replaced on every bind. list.get(position) runs at click time, so it
        // reads whatever entry is at that index when the tap happens.
        holderview.personal_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogDetect.send(LogDetect.DataType.specialType, ":-进入个人主页-01168", "点击");
                Intent intent=new Intent(context, Personal_details_01198.class);
                Bundle bundle = new Bundle();
                // The id is sent as a String through the Bundle, and both id and user_id are
                // logged for the same tap.
                bundle.putString("user_id",""+list.get(position).getId());
                LogDetect.send(LogDetect.DataType.specialType, ":-进入个人主页-01168", "用户id:"+list.get(position).getId());
                LogDetect.send(LogDetect.DataType.specialType, ":-进入个人主页-01168", "用户user_id:"+list.get(position).getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    class HolderView{
        private RoundImageView user_photo;
        private TextView nickname;
        private TextView city;
        private RelativeLayout personal_details;
    }
}

/*
 * Fills a grid with User_01196 entries, each showing the follow time and a circular avatar loaded
 * with Glide. Whether the avatars are blurred depends on the viewer's global status in Util.vip,
 * Util.gender and Util.iszhubo. These values are read at bind time, so a status change takes
 * effect on the next getView. Cells are recycled through a HolderView stored in the view tag.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

//谁喜欢我
public class My_likeme_gridview_adapter_01196 extends BaseAdapter {
    private Context context;
    private GridView gridView;
    private List<User_01196> articles;
    private Handler requestHandler;

    private Activity activity;

    private Intent intent;
    private DisplayImageOptions options;

    private HolderView holderView=null;

    public My_likeme_gridview_adapter_01196(Context context, GridView mlistview, ArrayList<User_01196> articles, Handler handler) {
        this.context = context;
        this.gridView = mlistview;
        this.articles=articles;
        this.requestHandler = handler;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Called once per bound cell, before any recycling decision.
        LogDetect.send(LogDetect.DataType.specialType,"技能应邀订单_01196A","适配器开始++++++++++");
        if (convertView == null) {
            holderView = new HolderView();
            LayoutInflater lif = LayoutInflater.from(context);
            convertView = lif.inflate(R.layout.a_likeme_gridview_01196, null);
            holderView.target_follow_time = (TextView) convertView.findViewById(R.id.target_follow_time);
            holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
            convertView.setTag(holderView);
        } else {

            // Replaces a recycled view that carries a foreign tag with a freshly inflated cell, so
            // the cast below cannot fail.
            if (convertView.getTag() instanceof HolderView)
            {


                holderView = (HolderView) convertView.getTag();
            } else
            {

                holderView = new HolderView();
                LayoutInflater lif = LayoutInflater.from(context);
                convertView = lif.inflate(R.layout.a_likeme_gridview_01196, null);
                holderView.target_follow_time = (TextView) convertView.findViewById(R.id.target_follow_time);
                holderView.user_photo = (ImageView) convertView.findViewById(R.id.user_photo);
                convertView.setTag(holderView);
            }
        }

        LogDetect.send(LogDetect.DataType.specialType,"Skill_manage_adapter","适配器++++++++++");
        // The follow time is shown exactly as the model returns it, with no formatting.
        holderView.target_follow_time.setText(articles.get(position).getTarget_follow_time());


        LogDetect.send(LogDetect.DataType.specialType,
                "谁喜欢我--My_likeme_gridview_adapter_01196:", articles.get(position).getTarget_follow_time());
        // Logs the viewer's vip flag just before it decides whether avatars are blurred.
        LogDetect.send(LogDetect.DataType.specialType," xxxxxxxxxxxxxxx--Util.vip--xxxxxxxxxxxxxxx"
                ,Util.vip);
        // non-VIP men and non-anchor women only see blurred avatars
        if ("0".equals(Util.vip) && "男".equals( Util.gender)|| "0".equals(Util.iszhubo) && "女".equals(Util.gender)) {
            // Reached when (Util.vip is "0" and Util.gender is "男") or (Util.iszhubo is "0" and
            // Util.gender is "女"), because && binds tighter than ||. Calling equals on the literal
            // makes a null global count as no match instead of throwing.
            if (articles.get(position).getUser_photo().contains("http")) {
                // BlurTransformation runs with radius 6 and sampling 4 (the image is scaled down 4
                // times before blurring), then CropCircleTransformation rounds the result. RESULT
                // caches the transformed image rather than the source. The moren drawable shows
                // while loading and on failure.
                Glide.with(context).load(articles.get(position).getUser_photo())
                        .placeholder(R.drawable.moren).error(R.drawable.moren)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new BlurTransformation(context, 6, 4),new CropCircleTransformation(context))

                        .into(holderView.user_photo);
            } else {
                // A photo value without "http" is appended to the fixed /img/imgheadpic/ base,
                // with the same blur and circle crop.
                Glide.with(context).load("http://www1.app.example/img/imgheadpic/" + articles.get(position).getUser_photo())
                        .placeholder(R.drawable.moren).error(R.drawable.moren)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(new BlurTransformation(context, 6, 4),  new CropCircleTransformation(context))
                        .into(holderView.user_photo);
            }
        }else {
            // Viewers outside the blurred case get the same loads with the circle crop only.
            if (articles.get(position).getUser_photo().contains("http")) {
                Glide.with(context).load(articles.get(position).getUser_photo())
                        .placeholder(R.drawable.moren).error(R.drawable.moren)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform(  new CropCircleTransformation(context))

                        .into(holderView.user_photo);
            } else {
                Glide.with(context).load("http://www1.app.example/img/imgheadpic/" + articles.get(position).getUser_photo())
                        .placeholder(R.drawable.moren).error(R.drawable.moren)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .bitmapTransform( new CropCircleTransformation(context))
                        .into(holderView.user_photo);
            }
        }

        return convertView;
    }

    /**
     * Holds the two child views looked up once per inflated cell.
     */
    class HolderView {
        private TextView target_follow_time;
        private ImageView user_photo;
    }
}

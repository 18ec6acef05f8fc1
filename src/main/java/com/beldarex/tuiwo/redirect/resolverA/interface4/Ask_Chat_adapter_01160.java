/*
 * Binds a list of Qiuliao_01160 entries to rows inflated from qiuliao_item_01160. Each row shows
 * the entry's avatar, nickname, a type icon and the price wrapped in a colored HTML font tag.
 * getView reuses recycled rows through a Holder kept in each view's tag, so the child views are
 * looked up only once per row. Relative avatar names are resolved against Util.url.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.getset.Qiuliao_01160;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Ask_Chat_adapter_01160 extends BaseAdapter {
    private Context context;
    private ListView gridView;
    private List<Qiuliao_01160> articles;
    private Handler requestHandler;

    private Activity activity;

    private Intent intent;
    private DisplayImageOptions options;

    /**
     * Overwritten on every getView call, so it only refers to the most recently bound row; each
     * row's own holder is the one stored in its tag.
     */
    private Holder holderView=null;

    /**
     * The list reference is kept as given, so later changes by the caller show up after
     * notifyDataSetChanged. RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which
     * halves the memory of cached avatars.
     */
    public Ask_Chat_adapter_01160(Context context, ListView mlistview, ArrayList<Qiuliao_01160> articles, Handler handler) {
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
        // The id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a fresh row pays for inflation and findViewById; a recycled row reuses the holder
        // in its tag.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.qiuliao_item_01160,null);
            holderView=new Holder();
            holderView.iv= (CircleImageView) convertView.findViewById(R.id.user_head);
            holderView.tv_name= (TextView) convertView.findViewById(R.id.user_name);
            holderView.tv_content= (TextView) convertView.findViewById(R.id.content);
            holderView.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            holderView.yinshi= (ImageView) convertView.findViewById(R.id.yinshi);
            convertView.setTag(holderView);
        }else {
            holderView=(Holder)convertView.getTag();
        }
        // A photo value containing "http" anywhere is treated as a full URL; otherwise a bare name
        // such as "a.jpg" becomes Util.url + "/img/imgheadpic/a.jpg".
        if (articles.get(position).getUser_photo().contains("http")){
            ImageLoader.getInstance().displayImage(articles.get(position).getUser_photo(),holderView.iv,options);
        }else{
            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/"+articles.get(position).getUser_photo(),holderView.iv,options);
        }
        // Only the exact string "0" selects the video icon; every other type value gets the call
        // icon. Both branches set the image because a recycled row still holds the previous icon.
        if (articles.get(position).getType().equals("0")){
            holderView.yinshi.setImageResource(R.mipmap.news_icon_video);
        }else {
            holderView.yinshi.setImageResource(R.mipmap.news_icon_call);
        }
        // replaceAll takes the price as both the pattern and the input, so for a price "5" the
        // result is "<font color=\"#FED000\">5</font>" followed by the fixed unit suffix.
        String s=articles.get(position).getPrice().replaceAll(articles.get(position).getPrice(),"<font color=\"#FED000\">"+articles.get(position).getPrice()+"</font>呼币/分");
        holderView.tv_name.setText(articles.get(position).getNickname());
        // Html.fromHtml turns the font tag into a colored span, so only the price number is
        // highlighted.
        holderView.tv_content.setText(Html.fromHtml(s));

        return convertView;
    }

    class Holder{
        ImageView yinshi;
        CircleImageView iv;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
    }

}

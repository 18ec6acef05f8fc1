/*
 * BaseAdapter behind a GridView of report photos; each cell shows an image loaded by Universal
 * Image Loader and a delete icon. Entries are strings: one containing "http" is loaded as given,
 * any other is appended to a fixed base URL. Delete does not change the list. It posts message
 * what=10 with the cell position to the Handler given at construction, and that handler's owner is
 * left to remove the entry and refresh the grid. Cells are recycled through a HolderView stored as
 * the view tag.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Report_photo_Adapter_01182 extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference, not a copy, so changes the caller makes show up after the
     * grid is refreshed.
     */
    private List<String> articles;
    private GridView gridView;
    private Activity activity;

    /**
     * Receives the delete requests described above.
     */
    protected Handler requesetHandler;
    private Intent intent;
    private DisplayImageOptions options;

    /**
     * Holder of the cell currently being bound; `getView` reassigns it on every call.
     */
    private HolderView holderView = null;
    class HolderView{

        private ImageView report_photo;

        private ImageView delete_photo;

    }

    public Report_photo_Adapter_01182(Context context, GridView mgridview,
                                      Activity mactivity, List<String> images, Handler mHandler) {
        LogDetect.send(LogDetect.DataType.specialType, "GridView适配器: ", "Bills_ListAdapter_01198()");
        this.context = context;
        this.activity = mactivity;
        this.gridView = mgridview;
        this.articles = images;
        requesetHandler = mHandler;
        // Caches images in memory and on disk; RGB_565 uses 2 bytes per pixel instead of 4,
        // trading alpha and color depth for memory.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell gets its views looked up once and stored as the tag; recycled cells reuse
        // that tag instead of calling `findViewById` again.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_photo_iteam_01182, null);

            holderView.report_photo = (ImageView) convertView.findViewById(R.id.report_photo);
            holderView.delete_photo = (ImageView) convertView.findViewById(R.id.delete_photo);

            convertView.setTag(holderView);

        } else {
            // Guards the cast; if the tag is not a HolderView, the holder from the previous bind
            // stays in use.
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView)convertView.getTag();
            }
        }

        LogDetect.send(LogDetect.DataType.specialType, "图片地址------------------:",articles.get(position).toString());

        if (articles.get(position).toString().contains("http")) {
            ImageLoader.getInstance().displayImage(articles.get(position).toString(), holderView.report_photo,options);
        }else {
            ImageLoader.getInstance().displayImage("http://www1.photos.example/img/imgheadpic/"+articles.get(position).toString(), holderView.report_photo,options);
        }

        LogDetect.send(LogDetect.DataType.specialType, "Report_photo_Adapter_01182",articles.get(position).toString() );

        // The listener is set again on every bind, so a recycled cell reports its current
        // position, not the one it had earlier.
        holderView.delete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `obtainMessage(10, position)` boxes the position as an Integer in `obj`.
                requesetHandler.sendMessage(requesetHandler.obtainMessage(10, position));
            }
        });

        return convertView;
    }


    //图片尺寸改变，自适应布局
    private void tupian(HolderView viewHolder) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;// 屏幕宽（像素，如：px）
        ViewGroup.LayoutParams params = viewHolder.report_photo.getLayoutParams();
        params.height = screenWidth / 2 - 50;
        params.width = screenWidth / 2 - 50;
        viewHolder.report_photo.setLayoutParams(params);
    }

}

/*
 * Shows one page of a shared gift list in a grid, with a fixed page size of 8. Each adapter
 * instance is bound to a single page index. getCount sizes that slice, and getItem and getItemId
 * map a local position to an absolute index in the list. getView draws the gift's image, name and
 * price, and shows the selection mark according to the gift's isselect flag.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.getset.Gift_01162;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of gifts out of the full list. page is the page index and pageSize the number of
 * gifts per page.
 */
public class GridViewAdapter_01196 extends BaseAdapter {
    HolderView holderView = null;
    Context context;
    List<Gift_01162> list = new ArrayList<>();
    private DisplayImageOptions options;
    /**
     * Not changeable after construction; together with page it fixes which slice of the list this
     * instance covers.
     */
    private int pageSize = 8;
    private int page = 0;


    /**
     * page must satisfy page * pageSize <= list.size(); for 16 gifts, page 2 gives a count of 0
     * and higher pages would give a negative count.
     */
    public GridViewAdapter_01196(Context _context, List<Gift_01162> list,int page) {
        this.list = list;
        this.context = _context;

        this.page = page;

        options = new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // Item count for this page. With 20 gifts and pageSize 8, pages 0 and 1 show 8 and page 2
        // shows 20 - 16 = 4. With exactly 16 gifts, page 1 shows 16 - 8 = 8.
        return list.size() > (page + 1) * pageSize ? pageSize : (list.size() - (page * pageSize));
    }

    @Override
    public Gift_01162 getItem(int position) {
        // Converts a grid position into a list index: page 1, position 3 reads list index 8 + 3 =
        // 11.
        return list.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Using the absolute index keeps ids distinct across the adapters of different pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            holderView = new HolderView();

            convertView = layoutInflater.inflate(R.layout.a1_reward_gift_item_01196, null);
            holderView.jiage = (TextView) convertView.findViewById(R.id.jiage);
            holderView.mingzi = (TextView) convertView.findViewById(R.id.name);
            holderView.meigui = (ImageView) convertView.findViewById(R.id.img);
            holderView.isselect = (ImageView) convertView.findViewById(R.id.isselect);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        Gift_01162 shang = this.getItem(position);
        // Visibility is set in both branches because a recycled cell keeps the previous gift's
        // state. INVISIBLE still reserves the mark's space, so the cell layout does not shift when
        // the selection changes.
        if (shang.isselect()) {
            holderView.isselect.setVisibility(View.VISIBLE);

        } else {
            holderView.isselect.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(shang.getGift_photo(), holderView.meigui, options);
        holderView.mingzi.setText(shang.getGift_name());
        holderView.jiage.setText(shang.getGift_price());

        return convertView;
    }


    class HolderView {
        private TextView jiage;
        private TextView mingzi;
        private ImageView meigui;
        private RelativeLayout heimage;
        private ImageView isselect;
    }

}

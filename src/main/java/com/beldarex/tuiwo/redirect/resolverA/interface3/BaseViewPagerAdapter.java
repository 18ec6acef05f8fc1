/*
 * Builds each carousel page in code as a FrameLayout holding a full-size, centre-cropped image
 * with a subtitle pinned to the bottom. Loading the image and setting the subtitle text are left
 * to the subclass. Since getItemPosition answers POSITION_NONE, the pager throws away and rebuilds
 * every page after notifyDataSetChanged. The page view itself is the key object, which is why
 * isViewFromObject compares by identity.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a picture carousel: one picture per item, with a subtitle line at the bottom. The
 * subclass loads the picture and fills the subtitle; a tap on a page goes to the listener.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    public interface OnAutoViewPagerItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private final Context context;
    private final OnAutoViewPagerItemClickListener<T> listener;
    /**
     * Items are only ever appended, never removed, so a position handed to the listener keeps
     * pointing at the same item.
     */
    private final List<T> items = new ArrayList<>();

    public BaseViewPagerAdapter(Context context, OnAutoViewPagerItemClickListener<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract void loadImage(ImageView imageView, int position, T item);

    public abstract void setSubTitle(TextView textView, int position, T item);

    public void add(List<T> list) {
        // A null list throws here; an empty one still triggers a refresh.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final T item = items.get(position);
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView subtitle = new TextView(context);
        page.addView(subtitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadImage(image, position, item);
        setSubTitle(subtitle, position, item);
        // position and item are captured when the page is built, so a tap reports the item this
        // page shows even after more items are added.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        // The page must be both added and returned, because the pager matches the returned object
        // against the container's child views through isViewFromObject.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page that instantiateItem returned for this position, so exactly that view
        // is removed.
        container.removeView((View) object);
    }

    /** Pages are rebuilt after add(). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

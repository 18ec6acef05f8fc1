/*
 * Shows a list of pictures from the intent in a swipe pager, each loaded into an ImageView by
 * Universal Image Loader with its position written under it. The anonymous adapter supplies the
 * image load and the caption for each item, and closes the activity when any picture is tapped.
 * The list is added before setCurrentItem because the pager can only move to pages that exist.
 */
package com.beldarex.tuiwo.redirect.resolverA.uiface;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverA.getset.saypicts;
import com.beldarex.tuiwo.redirect.resolverA.interface3.BaseViewPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图: the pictures of extra image_urls (ArrayList of saypicts, URL in getPict()) from the one at
 * image_index, with "n/total" under each; a tap closes the viewer.
 */
public class ImagePagerActivity extends Activity {
    /**
     * Extra keys shared with the screens that open this viewer.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        // The list comes from the intent's serialized extras, so its items must be Serializable;
        // urls is final so the caption code can read its size.
        final ArrayList<saypicts> urls = (ArrayList<saypicts>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        BaseViewPagerAdapter<saypicts> adapter = new BaseViewPagerAdapter<saypicts>(this, new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<saypicts>() {
            @Override
            public void onItemClick(int position, saypicts item) {
                finish();
            }
        }) {
            @Override
            public void loadImage(ImageView imageView, int position, saypicts item) {
                // FIT_CENTER scales the whole picture to fit, without cropping.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(item.getPict(), imageView);
            }

            @Override
            public void setSubTitle(TextView textView, int position, saypicts item) {
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                // For example, position 0 of five pictures reads 1/5.
                textView.setText((position + 1) + "/" + urls.size());
            }
        };
        pager.setAdapter(adapter);
        adapter.add(urls);
        // With no index extra the viewer opens on the first picture; ViewPager clamps an index
        // outside the list to the nearest page.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0));
    }
}

/*
 * Shows one picture, the intent's "url", in the shared picture viewer by wrapping it as a
 * one-element list.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.uiface;

import android.os.Bundle;

import com.beldarex.tuiwo.redirect.resolverA.getset.saypicts;
import com.beldarex.tuiwo.redirect.resolverA.uiface.ImagePagerActivity;

import java.util.ArrayList;

/**
 * A private photo of the chat, full screen: the picture viewer with the one picture of extra "url".
 */
public class ImgPageActivity extends ImagePagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        saypicts pict = new saypicts();
        pict.setPict(getIntent().getStringExtra("url"));
        ArrayList<saypicts> urls = new ArrayList<saypicts>();
        urls.add(pict);
        // These extras are set before super.onCreate so the viewer finds the list, and start index
        // 0 (the only picture), on its intent.
        getIntent().putExtra(EXTRA_IMAGE_URLS, urls).putExtra(EXTRA_IMAGE_INDEX, 0);
        super.onCreate(savedInstanceState);
    }
}

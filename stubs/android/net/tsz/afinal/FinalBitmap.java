package net.tsz.afinal;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for afinal's FinalBitmap (not served). Only the member the app calls; the image is
 * loaded by Universal Image Loader, which the application initialises.
 */
public class FinalBitmap {
    public void display(ImageView imageView, String uri) {
        // Loads through Universal Image Loader, unlike afinal, which loads and caches the image
        // itself.
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}

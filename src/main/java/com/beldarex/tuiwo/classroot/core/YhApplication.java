/*
 * Runs once when the process starts, before any screen. It installs the crash logger, relaxes the
 * VM policy, sets up the shared image loader, and creates the location service that other code
 * reads from this object.
 */
package com.beldarex.tuiwo.classroot.core;

import android.app.Application;
import android.os.StrictMode;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: logs uncaught exceptions, sets up Universal Image Loader, and holds the
 * location service the launcher listens to.
 */
public class YhApplication extends Application {
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so a crash in any of the later setup steps is already logged.
        LogDetect.init();
        // The chat screens hand file:// URIs to the camera (MediaStore EXTRA_OUTPUT).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        locationService = new LocationService(getApplicationContext());
    }
}

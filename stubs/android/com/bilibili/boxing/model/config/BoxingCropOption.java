package com.bilibili.boxing.model.config;

import android.net.Uri;

/** Stand-in for Boxing's BoxingCropOption (not served): where the picked image is written. */
public class BoxingCropOption {
    private final Uri destination;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public Uri getDestination() {
        return destination;
    }
}

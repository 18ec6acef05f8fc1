package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * Stand-in for Boxing's ImageMedia (not served): a picked image. The stand-in makes no separate
 * thumbnail, so the thumbnail path is the image's (the cropped copy when cropping was asked for).
 */
public class ImageMedia extends BaseMedia {
    public ImageMedia(String path) {
        super(path);
    }

    public String getThumbnailPath() {
        return getPath();
    }
}

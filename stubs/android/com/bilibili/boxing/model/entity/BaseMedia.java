package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/** Stand-in for Boxing's BaseMedia (not served): a picked media file. */
public class BaseMedia implements Serializable {
    private final String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

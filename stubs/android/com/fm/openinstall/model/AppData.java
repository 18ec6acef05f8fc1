package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's AppData (not served): the channel code and the bound data (JSON
 * text) a link carried to the app.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel == null ? "" : channel;
        this.data = data == null ? "" : data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return channel.length() == 0 && data.length() == 0;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}

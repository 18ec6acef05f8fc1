/*
 * Holds the app id that WXPayEntryActivity registers with the WeChat SDK.
 */
package com.beldarex.tuiwo.wxapi;

/**
 * WeChat open platform settings. The app id is a placeholder: no WeChat app is registered here.
 */
public class Constants {
    public static final String APP_ID = "wx0000000000000000";
}

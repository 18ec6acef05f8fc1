/*
 * Static holder for the server addresses and the signed-in user's profile and settings. Screens
 * read and write these fields directly, so they are state for the whole process. The address
 * defaults come from system properties read once, when the class loads.
 */
package com.beldarex.tuiwo.classroot.util;

import com.beldarex.tuiwo.redirect.resolverB.openfire.im.IMManager;

/**
 * The signed-in user's state, shared by every screen, and the server's address.
 */
public class Util {
    /** Server base address, no trailing "/". Set the system property "tuiwo.url" to point it elsewhere. */
    public static String url = System.getProperty("tuiwo.url", "http://127.0.0.1:8098");
    /** Chat (XMPP) server: system properties "tuiwo.xmpp_host", "tuiwo.xmpp_port", "tuiwo.xmpp_domain". */
    public static String xmpp_host = System.getProperty("tuiwo.xmpp_host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to the default when the property is missing or not a number.
     */
    public static int xmpp_port = Integer.getInteger("tuiwo.xmpp_port", 5322);
    public static String xmpp_domain = System.getProperty("tuiwo.xmpp_domain", "localhost");

    /**
     * Profile values are kept as text, and flags such as vip or iszhubo start as "0".
     */
    public static String userid = "0";
    public static String phone = "";
    public static String gender = "";
    public static String nickname = "";
    public static String headpic = "";
    public static String vip = "0";
    public static String iszhubo = "0";
    public static String ispaymember = "0";
    public static String isrealname = "0";
    public static String invite_num = "";
    public static String yqcode = "";
    public static String channelcode = "";
    public static String city = "0";
    public static String district = "";
    /**
     * Both stay 0.0 until something assigns them.
     */
    public static double latitude;
    public static double lontitude;
    /** Peers that already got the scripted replies, as ",id1,id2,". */
    public static String huifu = ",";
    /** true: no vibration on a new message. */
    public static boolean isnovoice = false;
    /** true: no sound on a new message. */
    public static boolean ismsgvoice = false;
    /**
     * Null until something assigns it.
     */
    public static IMManager imManager;
}

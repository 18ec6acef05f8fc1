/*
 * Three public static mutable strings; only android starts with a value.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.core;

/**
 * Chat state shown in logs: the seller and device of the chat, and when the account was logged out
 * from elsewhere (yyyy-MM-dd HH:mm:ss).
 */
public class Utils {
    public static String seller_id = "";
    public static String android = "android";
    public static String downtime = "";
}

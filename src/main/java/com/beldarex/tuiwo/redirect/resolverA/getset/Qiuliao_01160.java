/*
 * Read-only row of chat requests. Every field starts as "", so a getter on a new object returns
 * "", never null.
 */
package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * A chat request (求撩) row: who asks, video (type "0") or call, and the price per minute.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Qiuliao_01160 {
    private String id = "";
    private String user_photo = "";
    private String type = "";
    private String price = "";
    private String nickname = "";

    public String getId() { return id; }
    public String getUser_photo() { return user_photo; }
    public String getType() { return type; }
    public String getPrice() { return price; }
    public String getNickname() { return nickname; }
}

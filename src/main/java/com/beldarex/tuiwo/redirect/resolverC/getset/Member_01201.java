/*
 * Plain read-only row with no setters. One class serves both reply shapes, so fields the current
 * reply lacks keep their "" default.
 */
package com.beldarex.tuiwo.redirect.resolverC.getset;

/**
 * A ledger row (type, nickname, num, time) or a weekly ranking row (id, nickname, user_photo, weekinout).
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_01201 {
    private String id = "";
    private String type = "";
    private String nickname = "";
    private String num = "";
    private String time = "";
    /**
     * Kept as text like the other fields; nothing here parses it as a number.
     */
    private String weekinout = "";
    private String user_photo = "";

    public String getId() { return id; }
    public String getType() { return type; }
    public String getNickname() { return nickname; }
    public String getNum() { return num; }
    public String getTime() { return time; }
    public String getWeekinout() { return weekinout; }
    public String getUser_photo() { return user_photo; }
}

/*
 * Read-only row with no setters; each of its three text fields starts as "" until the parser fills
 * it.
 */
package com.beldarex.tuiwo.redirect.resolverC.getset;

/**
 * Customer service contact (weixin, tel) and real-name state (stat).
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_01215 {
    private String weixin = "";
    private String tel = "";
    private String stat = "";

    public String getWeixin() { return weixin; }
    public String getTel() { return tel; }
    public String getStat() { return stat; }
}

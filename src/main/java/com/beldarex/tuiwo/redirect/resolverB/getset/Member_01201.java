/*
 * Read-only bean adding six text fields to the bean it extends. Each field starts as an empty
 * string, so an instance that was never filled returns "" from every getter, never null.
 */
package com.beldarex.tuiwo.redirect.resolverB.getset;

/**
 * Chat prices, balance and state of a member; also a ledger or ranking row (the fields of the resolverC bean it extends).
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_01201 extends com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201 {
    /**
     * Prices stay as the text received. Nothing here parses them, so callers convert them and must
     * handle "" themselves.
     */
    private String wordchat_price = "";
    private String videochat_price = "";
    private String voicechat_price = "";
    private String balance = "";
    private String status = "";
    private String is_online = "";

    public String getWordchat_price() { return wordchat_price; }
    public String getVideochat_price() { return videochat_price; }
    public String getVoicechat_price() { return voicechat_price; }
    public String getBalance() { return balance; }
    public String getStatus() { return status; }
    public String getIs_online() { return is_online; }
}

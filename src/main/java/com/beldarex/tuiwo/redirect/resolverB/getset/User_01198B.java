/*
 * Read-only bean of ten text fields with getters and no setters, so whatever fills it has to write
 * the private fields directly, by name. Every field starts empty, so a getter on an unfilled row
 * returns "" instead of null.
 */
package com.beldarex.tuiwo.redirect.resolverB.getset;

/**
 * Wallet rows: recharge packages, recharge records, withdrawable coins.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class User_01198B {
    private String id = "";
    /**
     * Counts, prices and times are all kept as text. Callers parse them and must treat "" as
     * absent.
     */
    private String bean_num = "";
    private String give_num = "";
    private String bean_price = "";
    private String recharge_price = "";
    private String recharge_time = "";
    private String recharge_num = "";
    private String recharge_what = "";
    private String balance = "";
    private String cash = "";

    public String getId() { return id; }
    public String getBean_num() { return bean_num; }
    public String getGive_num() { return give_num; }
    public String getBean_price() { return bean_price; }
    public String getRecharge_price() { return recharge_price; }
    public String getRecharge_time() { return recharge_time; }
    public String getRecharge_num() { return recharge_num; }
    public String getRecharge_what() { return recharge_what; }
    public String getBalance() { return balance; }
    public String getCash() { return cash; }
}

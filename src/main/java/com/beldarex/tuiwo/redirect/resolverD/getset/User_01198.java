/*
 * Holds one row of the promotion or reward reply, with every value kept as text, counts and
 * amounts included, so screens show them as sent. Each field starts as "", so until a value is set
 * it reads as empty text rather than null.
 */
package com.beldarex.tuiwo.redirect.resolverD.getset;

/**
 * Referral figures of my promotion page, and one reward row.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class User_01198 {
    private String count_num = "";
    private String invite_price = "";
    private String count_today = "";
    private String count_man = "";
    private String count_women = "";
    /**
     * nickname, time and num are the three columns that Reward_details_Adapter_01198 shows; num is
     * wrapped in "+" and "元" there.
     */
    private String nickname = "";
    private String time = "";
    private String num = "";

    public String getCount_num() { return count_num; }
    public String getInvite_price() { return invite_price; }
    public String getCount_today() { return count_today; }
    public String getCount_man() { return count_man; }
    public String getCount_women() { return count_women; }
    public String getNickname() { return nickname; }
    public String getTime() { return time; }
    public String getNum() { return num; }
}

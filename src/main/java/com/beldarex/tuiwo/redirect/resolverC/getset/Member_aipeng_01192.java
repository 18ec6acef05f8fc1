/*
 * Read-only holder for the my-page reply and for income or message rows. All text fields start as
 * "" and the single int at 0, and none has a setter, so values come only from the JSON filler.
 */
package com.beldarex.tuiwo.redirect.resolverC.getset;

/**
 * My page data (profile, money, prices, switches), and income or message rows.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_aipeng_01192 {
    /**
     * Values are kept exactly as text from the server; for example, a balance stays a String and
     * must be parsed by whoever adds to it.
     */
    private String user_id = "";
    private String nickname = "";
    private String auto = "";
    private String is_member = "";
    private String member_end_time = "";
    private String is_goddess = "";
    private String invite_num = "";
    private String total_withdrawals = "";
    private String total_revenue = "";
    private String balance = "";
    /**
     * The three prices stay text; nothing here converts them.
     */
    private String vc_price = "";
    private String v_price = "";
    private String chat_price = "";
    /**
     * These hold the switch states as strings, so they are compared as text rather than as
     * numbers.
     */
    private String is_voicechat = "";
    private String is_videochat = "";
    private String is_wordchat = "";
    private String today_income = "";
    private String head_photo = "";
    private String time = "";
    private String type = "";
    private String money = "";
    private String content = "";
    /**
     * The only int field, so it reads 0 when never set, not "".
     */
    private int totle_min;

    public String getUser_id() { return user_id; }
    public String getNickname() { return nickname; }
    public String getAuto() { return auto; }
    public String getIs_member() { return is_member; }
    public String getMember_end_time() { return member_end_time; }
    public String getIs_goddess() { return is_goddess; }
    public String getInvite_num() { return invite_num; }
    public String getTotal_withdrawals() { return total_withdrawals; }
    public String getTotal_revenue() { return total_revenue; }
    public String getBalance() { return balance; }
    public String getVc_price() { return vc_price; }
    public String getV_price() { return v_price; }
    public String getChat_price() { return chat_price; }
    public String getIs_voicechat() { return is_voicechat; }
    public String getIs_videochat() { return is_videochat; }
    public String getIs_wordchat() { return is_wordchat; }
    public String getToday_income() { return today_income; }
    public String getHead_photo() { return head_photo; }
    public String getTime() { return time; }
    public String getType() { return type; }
    public String getMoney() { return money; }
    public String getContent() { return content; }
    public int getTotle_min() { return totle_min; }
}

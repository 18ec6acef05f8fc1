/*
 * Read-only member record shared by the profile, login, price, balance and name-suggestion
 * replies. Every value is text, numbers and flags included, and starts as "" on a new object.
 * Readers must test for "" before parsing.
 */
package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * A member's profile, login and price data, as the resolverA screens read it.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class User_01198 {
    private String id = "";
    private String nickname = "";
    private String gender = "";
    private String user_photo = "";
    private String personal_album = "";
    private String age = "";
    private String user_id = "";
    private String address = "";
    private String signature = "";
    private String phone = "";
    private String wechat = "";
    private String qq = "";
    private String is_public_contact = "";
    /**
     * Prices are text. Convert them before doing arithmetic; Double.parseDouble("") throws, so the
     * "" default needs a check first.
     */
    private String videochat_price = "";
    private String voice_price = "";
    private String wordchat_price = "";
    private String evaluate_num = "";
    private String answer_rate = "";
    /**
     * Holds the plain balance from myaidou, and also the result of look_cost_search, where "0"
     * means the purchase did not go through.
     */
    private String balance = "";
    private String is_online = "";
    private String constellation = "";
    private String is_member = "";
    private String is_goddess = "";
    private String is_paymember = "";
    private String is_realname = "";
    /**
     * Filled by the select_names request, which returns suggested nicknames.
     */
    private String select_name = "";
    private String is_new = "";

    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getGender() { return gender; }
    public String getUser_photo() { return user_photo; }
    public String getPersonal_album() { return personal_album; }
    public String getAge() { return age; }
    public String getUser_id() { return user_id; }
    public String getAddress() { return address; }
    public String getSignature() { return signature; }
    public String getPhone() { return phone; }
    public String getWechat() { return wechat; }
    public String getQq() { return qq; }
    public String getIs_public_contact() { return is_public_contact; }
    public String getVideochat_price() { return videochat_price; }
    public String getVoice_price() { return voice_price; }
    public String getWordchat_price() { return wordchat_price; }
    public String getEvaluate_num() { return evaluate_num; }
    public String getAnswer_rate() { return answer_rate; }
    public String getBalance() { return balance; }
    public String getIs_online() { return is_online; }
    public String getConstellation() { return constellation; }
    public String getIs_member() { return is_member; }
    public String getIs_goddess() { return is_goddess; }
    public String getIs_paymember() { return is_paymember; }
    public String getIs_realname() { return is_realname; }
    public String getSelect_name() { return select_name; }
    public String getIs_new() { return is_new; }
}

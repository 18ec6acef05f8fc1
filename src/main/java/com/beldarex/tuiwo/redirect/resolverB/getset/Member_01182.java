/*
 * Holds one row of the resolverB settings, certification and blacklist replies as plain strings.
 * toList fills one instance per JSON object, and screens read it only through the getters, since
 * the class has no setters.
 */
package com.beldarex.tuiwo.redirect.resolverB.getset;

/**
 * Settings, goddess certification and blacklist rows of the resolverB screens.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_01182 {
    /**
     * Every field starts as "", so a value the row does not set reads as "" rather than null;
     * flags such as is_member are strings too.
     */
    private String id = "";
    private String nickname = "";
    private String user_photo = "";
    private String gender = "";
    private String is_member = "";
    private String is_goddess = "";
    private String age = "";
    private String address = "";
    private String photo = "";
    private String signature = "";
    private String city = "";
    private String photo_album = "";
    private String wechat_name = "";
    private String phone = "";
    private String is_message_reminder = "";
    private String is_public_contact = "";
    private String wechat = "";
    private String qq = "";

    /**
     * Getters return the stored strings as they are, so callers compare flags such as is_goddess
     * with string equality, for example "1".equals.
     */
    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getUser_photo() { return user_photo; }
    public String getGender() { return gender; }
    public String getIs_member() { return is_member; }
    public String getIs_goddess() { return is_goddess; }
    public String getAge() { return age; }
    public String getAddress() { return address; }
    public String getPhoto() { return photo; }
    public String getSignature() { return signature; }
    public String getCity() { return city; }
    public String getPhoto_album() { return photo_album; }
    public String getWechat_name() { return wechat_name; }
    public String getPhone() { return phone; }
    public String getIs_message_reminder() { return is_message_reminder; }
    public String getIs_public_contact() { return is_public_contact; }
    public String getWechat() { return wechat; }
    public String getQq() { return qq; }
}

/*
 * Data row of the follow, likes and visitor lists; Serializable, so rows can be put into an Intent
 * or Bundle. All fields start as "". Only the photo and the follow time have setters, so a screen
 * can adjust those two after loading.
 */
package com.beldarex.tuiwo.redirect.resolverA.getset;

/**
 * One row of the follow, likes and visitors lists: the other member (target_id) and when.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class User_01196 implements java.io.Serializable {
    private String target_id = "";
    private String user_photo = "";
    private String target_follow_time = "";
    private String target_access_time = "";
    private String nickname = "";
    private String gender = "";
    private String age = "";
    private String signature = "";

    public String getTarget_id() { return target_id; }
    public String getUser_photo() { return user_photo; }
    public String getTarget_follow_time() { return target_follow_time; }
    public String getTarget_access_time() { return target_access_time; }
    public String getNickname() { return nickname; }
    public String getGender() { return gender; }
    public String getAge() { return age; }
    public String getSignature() { return signature; }

    /**
     * Changes the row in place, so any list that holds this row sees the new photo.
     */
    public void setUser_photo(String user_photo) { this.user_photo = user_photo; }

    public void setTarget_follow_time(String target_follow_time) { this.target_follow_time = target_follow_time; }
}

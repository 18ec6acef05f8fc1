/*
 * Read-only data holder with no setters. Every String field starts as "" and the two ints start at
 * 0, so a getter returns those values until a value is written into that field.
 */
package com.beldarex.tuiwo.redirect.resolverC.getset;

/**
 * Wallet sums, VIP plans and status, and member rows of search and quick chat.
 * Filled from the server's JSON by HelpManager_01196A.toList: keys are the field names.
 */
public class Member_01182 {
    /**
     * Values stay as the text the server sends; numbers such as age and price are not parsed here.
     */
    private String id = "";
    private String user_id = "";
    private String nickname = "";
    private String user_photo = "";
    private String a = "";
    private String age = "";
    private String gender = "";
    private String time = "";
    private String price = "";
    /**
     * balance, income, pay and cash are the wallet sums named by the myaidou request.
     */
    private String balance = "";
    private String income = "";
    private String pay = "";
    private String cash = "";
    private String is_member = "";
    /**
     * Three groups of the same shape follow: year, threem and onem. Each has a name, a day price
     * and a money value, all kept as text.
     */
    private String yearname = "";
    private String yearday_price = "";
    private String yearmoney = "";
    private String threemname = "";
    private String threemday_price = "";
    private String threemmoney = "";
    private String onemname = "";
    private String onemday_price = "";
    private String onemmoney = "";
    private String days = "";
    /**
     * Unlike the String fields, these are ints, so they have no "" default and read 0 until set.
     */
    private int liao_type;
    private int qiu_type;

    public String getId() { return id; }
    public String getUser_id() { return user_id; }
    public String getNickname() { return nickname; }
    public String getUser_photo() { return user_photo; }
    public String getA() { return a; }
    public String getAge() { return age; }
    public String getGender() { return gender; }
    public String getTime() { return time; }
    public String getPrice() { return price; }
    public String getBalance() { return balance; }
    public String getIncome() { return income; }
    public String getPay() { return pay; }
    public String getCash() { return cash; }
    public String getIs_member() { return is_member; }
    public String getYearname() { return yearname; }
    public String getYearday_price() { return yearday_price; }
    public String getYearmoney() { return yearmoney; }
    public String getThreemname() { return threemname; }
    public String getThreemday_price() { return threemday_price; }
    public String getThreemmoney() { return threemmoney; }
    public String getOnemname() { return onemname; }
    public String getOnemday_price() { return onemday_price; }
    public String getOnemmoney() { return onemmoney; }
    public String getDays() { return days; }
    public int getLiao_type() { return liao_type; }
    public int getQiu_type() { return qiu_type; }
}

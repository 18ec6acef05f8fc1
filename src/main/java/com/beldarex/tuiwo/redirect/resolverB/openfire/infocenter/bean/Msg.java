/*
 * Serializable plain record of one message, mapped one to one onto chat_msg columns by ChatMsgDao.
 * Strings start empty rather than null. isReaded and bak1 are kept as the strings "0" or "1", not
 * as numbers.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean;

import java.io.Serializable;

/**
 * One chat message, a row of ChatMsgDao. Travels as extra "MSG" of "com.android.new_msg_notice".
 */
public class Msg implements Serializable {
    /**
     * 0 until ChatMsgDao.insert assigns the generated row id.
     */
    private int msgId;
    private String fromUser = "";
    private String toUser = "";
    /**
     * The type string, such as "chat_text" or "msg_type_voice", decides how content is to be read.
     */
    private String type = "";
    private String content = "";
    /** 0: received (left side), 1: sent. */
    private int isComing;
    /** yyyy-MM-dd HH:mm:ss */
    private String date = "";
    /**
     * "1" once read; ChatMsgDao.toberead sets it for everything a peer sent me.
     */
    private String isReaded = "0";
    /** "0": not handled (unpaid, not answered), "1": handled. */
    private String bak1 = "0";

    public int getMsgId() { return msgId; }
    public void setMsgId(int msgId) { this.msgId = msgId; }
    public String getFromUser() { return fromUser; }
    public void setFromUser(String fromUser) { this.fromUser = fromUser; }
    public String getToUser() { return toUser; }
    public void setToUser(String toUser) { this.toUser = toUser; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsComing() { return isComing; }
    public void setIsComing(int isComing) { this.isComing = isComing; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getIsReaded() { return isReaded; }
    public void setIsReaded(String isReaded) { this.isReaded = isReaded; }
    public String getBak1() { return bak1; }
    public void setBak1(String bak1) { this.bak1 = bak1; }
}

/*
 * Plain record of one message-list row, mapped column for column by SessionDao, with every field
 * stored as a string that starts empty.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean;

/**
 * One conversation of the message list, a row of SessionDao: from = the peer, to = me.
 */
public class Session {
    private String from = "";
    private String to = "";
    /**
     * Kept as text; the sending path leaves it empty.
     */
    private String notReadCount = "";
    private String time = "";
    private String name = "";
    private String headpic = "";
    /**
     * Type and content describe the latest message only, and content holds a short preview such as
     * "[语音]" rather than the message body.
     */
    private String type = "";
    private String content = "";

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getNotReadCount() { return notReadCount; }
    public void setNotReadCount(String notReadCount) { this.notReadCount = notReadCount; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadpic() { return headpic; }
    public void setHeadpic(String headpic) { this.headpic = headpic; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}

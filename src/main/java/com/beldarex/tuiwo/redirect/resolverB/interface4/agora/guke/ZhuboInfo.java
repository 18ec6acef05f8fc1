/*
 * Immutable value for a call's peer and terms. Every string is turned from null into "", so the
 * getters never return null and checks such as CallActivity's room id comparison do not throw on a
 * missing value. Being Serializable lets it travel as an Intent extra.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke;

import java.io.Serializable;

/**
 * The other party of a one-to-one call and the call itself: id, name, picture, room id, direction
 * (P2PVideoConst.GUKE_CALL_ZHUBO / ZHUBO_CALL_GUKE), call type (1 video, 2 voice) and price per
 * minute. Travels to the call page as an Intent extra.
 */
public class ZhuboInfo implements Serializable {
    private final String userId;
    private final String name;
    private final String headpic;
    private final String roomid;
    /**
     * direct and callType are stored unchecked. Callers compare them with P2PVideoConst values.
     */
    private final int direct;
    private final int callType;
    private final String price;

    /**
     * Argument order is userId, name, headpic, roomid, direct, callType, price. CallCmd.receive
     * builds one from the message fields in this order.
     */
    public ZhuboInfo(String userId, String name, String headpic, String roomid, int direct, int callType, String price) {
        this.userId = userId == null ? "" : userId;
        this.name = name == null ? "" : name;
        this.headpic = headpic == null ? "" : headpic;
        this.roomid = roomid == null ? "" : roomid;
        this.direct = direct;
        this.callType = callType;
        this.price = price == null ? "" : price;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getHeadpic() { return headpic; }
    public String getRoomid() { return roomid; }
    public int getDirect() { return direct; }
    public int getCallType() { return callType; }
    public String getPrice() { return price; }
}

/*
 * Supplies one call's type, room id, direction, price and the from-user's id, name and headpic.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

public interface IUserInfoHandler {
    int getCallType();

    String getRoomid();

    int getDirect();

    String getPrice();

    String getFromUserId();

    String getFromUserName();

    String getFromUserHeadpic();
}

package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

/**
 * Zhubo-side counterpart of IGukeVideoListener, implemented by VideoZhuboManager. Only the hangup
 * callbacks carry the caller's details or the call's time and minutes.
 */
public interface IZhuboVideoListener {

    void preparePageEnter(int direct);

    void preparePageGukeAccept(int direct);

    void preparePageAccept(int direct);

    void videoPageStartTimecount(int direct);

    void videoPageEnter(int direct);

    void preparePageGukeHangup(int direct);

    void preparePageHangup(int direct, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageGukeTimeout(int direct);

    void preparePageTimeout(int direct);

    void videoPageMinuteCallback(int direct);

    void videoPageGukeHangup(int direct, String time, int minutes);

    void videoPageHangup(int direct, String time, int minutes);


}

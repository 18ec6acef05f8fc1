package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

/**
 * Guke-side stage callbacks. Unlike the zhubo side, most carry the call type (video_or_voice),
 * the peer's details or the price. direct is the call's direction (P2PVideoConst.GUKE_CALL_ZHUBO or
 * ZHUBO_CALL_GUKE).
 */
public interface IGukeVideoListener {

    void preparePageEnter(int direct, String fromUserId);

    void preparePageZhuboAccept(int direct);

    void preparePageAccept(int direct);

    void videoPageStartTimecount(int direct);

    void videoPageEnter(int direct);

    void preparePageZhuboHangup(int direct,int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageHangup(int direct, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageTimeout(int direct,int video_or_voice, String fromUserId);

    void preparePageZhuboTimeout(int direct,int video_or_voice, String fromUserId);

    /**
     * Receives the IO2oCtrlHandler so the listener can start or stop the one-minute timer.
     */
    void videoPageMinuteCallback(int direct, int video_or_voice, String fromUserId, String price, IO2oCtrlHandler handler);

    void videoPageHangup(int direct, int video_or_voice, String time, int minutes, String fromUserId, String fromUserName, String fromUserHeadpic, String price);

    void videoPageZhuboHangup(int direct, int video_or_voice, String time, int minutes, String fromUserId, String fromUserName, String fromUserHeadpic, String price);

}

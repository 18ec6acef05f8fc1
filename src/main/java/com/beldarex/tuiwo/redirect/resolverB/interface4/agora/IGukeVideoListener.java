package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

/**
 * Guke-side stage callbacks. Unlike the zhubo side, most carry the caller's details, room id or
 * price.
 */
public interface IGukeVideoListener {

    void preparePageEnter(int calltype, String getRoomid);

    void preparePageZhuboAccept(int calltype);

    void preparePageAccept(int calltype);

    void videoPageStartTimecount(int calltype);

    void videoPageEnter(int calltype);

    void preparePageZhuboHangup(int calltype,int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageHangup(int calltype, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageTimeout(int calltype,int video_or_voice, String fromUserId);

    void preparePageZhuboTimeout(int calltype,int video_or_voice, String fromUserId);

    /**
     * Receives the IO2oCtrlHandler so the listener can start or stop the one-minute timer.
     */
    void videoPageMinuteCallback(int calltype, int cumulative_duration, String getRoomid, String getPrice, IO2oCtrlHandler handler);

    void videoPageHangup(int calltype, int cumulative_duration, String getRoomid, int cumulative_duration_sec, String getPrice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void videoPageZhuboHangup(int calltype, int cumulative_duration, String getRoomid, int cumulative_duration_sec, String getPrice, String fromUserId, String fromUserName, String fromUserHeadpic);

}

package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

/**
 * Zhubo-side counterpart of IGukeVideoListener, implemented by VideoZhuboManager. Only the hangup
 * callbacks carry the caller's details, room id or duration.
 */
public interface IZhuboVideoListener {

    void preparePageEnter(int calltype);

    void preparePageGukeAccept(int calltype);

    void preparePageAccept(int calltype);

    void videoPageStartTimecount(int calltype);

    void videoPageEnter(int calltype);

    void preparePageGukeHangup(int calltype);

    void preparePageHangup(int calltype, int video_or_voice, String fromUserId, String fromUserName, String fromUserHeadpic);

    void preparePageGukeTimeout(int calltype);

    void preparePageTimeout(int calltype);

    void videoPageMinuteCallback(int calltype);

    void videoPageGukeHangup(int calltype, String getRoomid, int cumulative_duration);

    void videoPageHangup(int calltype, String getRoomid, int cumulative_duration);


}

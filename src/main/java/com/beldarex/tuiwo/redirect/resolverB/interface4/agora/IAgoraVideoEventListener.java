/*
 * Reports video channel events: own join, peer join or leave, first remote frame, video mute.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

public interface IAgoraVideoEventListener {
    void onJoinChannelSuccess();

    void onUserJoined();

    void onUserOffline();

    void onFirstRemoteVideoDecoded();

    void onUserMuteVideo(boolean ismuted);

}

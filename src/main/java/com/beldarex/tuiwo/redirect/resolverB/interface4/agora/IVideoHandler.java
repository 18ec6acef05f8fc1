/*
 * Controls a video session: start video and leave the channel, get the local and remote
 * SurfaceViews, mute or enable audio and video streams, switch camera and speakerphone.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

import android.view.SurfaceView;

public interface IVideoHandler {

    void startVideo();

    SurfaceView getLocalSurfaceView();

    SurfaceView getRemoteSurfaceView();

    void muteLocalVideoStream(boolean isMuted);

    void switchCamera();

    void switchSpeakerphone(boolean isOn);

    void leaveChannel();

    void enableLocalAudio(boolean enabled);

    void enableAudio();

    void muteAllRemoteVideoStreams(boolean muted);

    void muteLocalAudioStream(boolean muted);

}

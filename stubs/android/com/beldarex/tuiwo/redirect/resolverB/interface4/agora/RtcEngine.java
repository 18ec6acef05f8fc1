package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

/**
 * Plain stand-in for the RTC media engine of the call pages (the Agora RtcEngine; a camera, an
 * audio channel and a media server are not rebuilt). It keeps one channel joined by room id, the
 * local view handed in, a remote view while the peer is in the channel, the microphone and
 * speaker settings (through the device's AudioManager), and raises the channel events on its
 * handler. No media flows, so the video and sound switches and the camera switch change nothing. With no media server, who else is in the channel is told
 * by the call signalling: remoteJoined / remoteLeft.
 */
public class RtcEngine {
    private final Context context;
    private final IAgoraVideoEventListener handler;
    private final AudioManager audio;
    private String channel;
    private SurfaceView localView;
    private SurfaceView remoteView;

    public RtcEngine(Context context, IAgoraVideoEventListener handler) {
        this.context = context;
        this.handler = handler;
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setupLocalVideo(SurfaceView view) {
        localView = view;
    }

    public SurfaceView getLocalView() {
        return localView;
    }

    /** null until the peer is in the channel. */
    public SurfaceView getRemoteView() {
        return remoteView;
    }

    public void joinChannel(String roomId) {
        if (channel == null) {
            channel = roomId;
            handler.onJoinChannelSuccess();
        }
    }

    /** The peer joined the channel: onUserJoined, then onFirstRemoteVideoDecoded for a video call. */
    public void remoteJoined(boolean video) {
        if (channel == null || remoteView != null) {
            return;
        }
        remoteView = new SurfaceView(context);
        handler.onUserJoined();
        if (video) {
            handler.onFirstRemoteVideoDecoded();
        }
    }

    /** The peer left the channel: onUserOffline. */
    public void remoteLeft() {
        if (remoteView != null) {
            remoteView = null;
            handler.onUserOffline();
        }
    }

    public boolean isRemoteJoined() {
        return remoteView != null;
    }

    /** Leaves the channel; true only for the call that left it. */
    public boolean leaveChannel() {
        if (channel == null) {
            return false;
        }
        channel = null;
        remoteView = null;
        audio.setMicrophoneMute(false);
        audio.setSpeakerphoneOn(false);
        return true;
    }

    public void muteLocalVideoStream(boolean muted) {
    }

    public void muteAllRemoteVideoStreams(boolean muted) {
    }

    public void muteLocalAudioStream(boolean muted) {
        audio.setMicrophoneMute(muted);
    }

    /** Mutes or restores what the peer says on this device. */
    public void muteSound(boolean muted) {
    }

    public void enableAudio() {
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setEnableSpeakerphone(boolean on) {
        audio.setSpeakerphoneOn(on);
    }

    public void switchCamera() {
    }
}

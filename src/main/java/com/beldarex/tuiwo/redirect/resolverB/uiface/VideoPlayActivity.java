/*
 * Full-screen video player. startPlayVideo first looks up a video id with VideoPlayInfoManager
 * and, on success, opens this activity with the play URL. onCreate then plays that URL with
 * standard media controls.
 */
package com.beldarex.tuiwo.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverB.util.GetPlayInfoResponse;
import com.beldarex.tuiwo.redirect.resolverB.util.VideoPlayInfoManager;

/**
 * Plays a private video of the chat full screen (extra "url"); a tap on the back button closes it.
 */
public class VideoPlayActivity extends Activity {

    /** Looks the video up, then plays it; the listener hears how the look-up went (on any thread). */
    public static void startPlayVideo(final Context context, String videoId, final VideoPlayInfoManager.VideoPlayInfoListener listener) {
        VideoPlayInfoManager.getPlayInfo(videoId, new VideoPlayInfoManager.VideoPlayInfoListener() {
            @Override
            public void onSuccess(final GetPlayInfoResponse response) {
                // The look-up may answer on another thread, so the activity is started from the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("url", response.getPlayUrl()));
                    }
                });
                // Called at once, so the caller hears of success before the activity has opened.
                listener.onSuccess(response);
            }

            @Override
            public void onFail(int code, String reason) {
                // On failure nothing is opened; only the caller is told.
                listener.onFail(code, reason);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_im);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoView video = (VideoView) findViewById(R.id.video_view);
        video.setMediaController(new MediaController(this));
        // The "url" extra must be present for Uri.parse. Playback begins once the video is
        // prepared.
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        video.start();
    }
}

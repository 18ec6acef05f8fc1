/*
 * On a new background thread, checks that the video file exists under the upload path and hands
 * its URL to the listener.
 */
package com.beldarex.tuiwo.redirect.resolverB.util;

import com.beldarex.tuiwo.classroot.util.Util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds where a chat video plays from. The videos are stored as the uploads of VODUploadManager:
 * the video id is the stored file's name under Util.url + "/img/sximg/".
 */
public class VideoPlayInfoManager {
    public interface VideoPlayInfoListener {
        void onSuccess(GetPlayInfoResponse response);

        void onFail(int code, String reason);
    }

    /** Asks the server for the video on a thread of its own and answers the listener from there. */
    public static void getPlayInfo(final String videoId, final VideoPlayInfoListener listener) {
        // The listener is called on this thread, not the main thread, so callers must post to the
        // UI thread themselves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Util.url + "/img/sximg/" + videoId;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        // Any 2xx answer counts as found; the body is not read, and the request
                        // URL itself is returned as the play URL.
                        listener.onSuccess(new GetPlayInfoResponse(url));
                    } else {
                        listener.onFail(response.code(), "视频不存在");
                    }
                } catch (Exception e) {
                    // Network and other failures report code -1; String.valueOf turns a null
                    // message into "null".
                    listener.onFail(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}

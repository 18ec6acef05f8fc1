package com.beldarex.tuiwo.redirect.resolverB.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadUtils_01198A;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the app's cloud video (VOD) upload manager (the VOD service and its SDK cannot be
 * had). It uploads the video, and a cover frame taken from it, with the app's own upload
 * (UploadUtils_01198A to Util.url + "/uiface/SXUploadFileServlet", reply
 * {"imgurl":"<file name>"}): the video's file name is the video id, the cover's address is
 * Util.url + "/img/sximg/<cover file name>" ("" when no frame can be read), the duration is read
 * from the file in seconds. Callbacks come on the main thread.
 */
public class VODUploadManager {
    private final Context context;
    private final String videoPath;
    private final FileUploadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VODUploadManager(Context context, String videoPath, FileUploadListener listener) {
        this.context = context.getApplicationContext();
        this.videoPath = videoPath;
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }).start();
    }

    private void upload() {
        File video = new File(videoPath);
        if (!video.isFile()) {
            fail(-1, "no such file: " + videoPath);
            return;
        }
        progress(0);
        String duration = "0";
        String coverUrl = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                duration = String.valueOf(Long.parseLong(ms) / 1000.0);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File cover = new File(context.getCacheDir(), video.getName() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(cover)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                String name = send(cover);
                coverUrl = name == null ? "" : Util.url + "/img/sximg/" + name;
            }
        } catch (Exception e) {
            // not a readable video here: uploaded without cover and duration
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        progress(50);
        final String videoId = send(video);
        if (videoId == null) {
            fail(-2, "upload failed");
            return;
        }
        progress(100);
        final String cover = coverUrl;
        final String seconds = duration;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadSuccess(cover, seconds, videoId);
            }
        });
    }

    /** Uploads one file; returns the stored file name, or null. */
    private String send(File file) {
        try {
            String reply = UploadUtils_01198A.uploadFile(file, Util.url + "/uiface/SXUploadFileServlet", "");
            String name = new JSONObject(reply).optString("imgurl", "0");
            return !"0".equals(name) && name.length() > 0 ? name : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void progress(final int percent) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadProgress(percent);
            }
        });
    }

    private void fail(final int code, final String reason) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFail(code, reason);
            }
        });
    }
}

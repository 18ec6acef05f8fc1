/*
 * Callbacks for one upload: progress in percent, extra messages, then either success with cover
 * URL, duration and id, or a failure code and reason.
 */
package com.beldarex.tuiwo.redirect.resolverB.util;

/**
 * What a video upload (VODUploadManager) reports back.
 */
public interface FileUploadListener {
    /** duration: the length in seconds, as text (e.g. "3.5"). */
    void onUploadSuccess(String coverUrl, String duration, String videoId);

    void onUploadProgress(int percent);

    void onUploadExt(String msg);

    void onUploadFail(int code, String reason);
}

/*
 * Builds a multipart POST from a file and a user id and sends it synchronously on one shared
 * OkHttp client. It returns the reply body as text, or logs the error and returns null when the
 * call fails.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the server (ImageServlet_01192 or SXUploadFileServlet) as a multipart form
 * with the parts "file" and "user_id". Blocking: call it off the main thread.
 */
public class UploadUtils_01198A {
    /**
     * One client serves all uploads; connecting may take 10 s and reading the reply 60 s, so a
     * call can block for over a minute.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /** Returns the server's reply ({"imgurl":"..."}, "0" = failed), or null when it cannot be reached. */
    public static String uploadFile(File file, String requestURL, String userId) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId == null ? "" : userId)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(requestURL).post(body).build();
        // Any HTTP status returns its body text, and try-with-resources closes the response on
        // every path.
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            // Connection, timeout and read errors all end here.
            LogDetect.send(LogDetect.DataType.exceptionType, "uploadFile: ", e);
            return null;
        }
    }
}

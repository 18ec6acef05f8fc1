/*
 * Fetches a URL with one shared OkHttp client (10 s to connect, 20 s to read) and returns the raw
 * body bytes. Every failure returns null after logging: a non-2xx status, a missing body, or any
 * exception, including a malformed URL.
 */
package com.beldarex.tuiwo.wxapi;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking GET for the WeChat pay order; call it off the main thread.
 */
public class WXUtil {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    /** The reply body, or null when the server cannot be reached or answers an error. */
    public static byte[] httpGet(final String url) {
        // try-with-resources closes the response on every path, including the early null return.
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("WXUtil", "httpGet fail, status " + response.code());
                return null;
            }
            return response.body().bytes();
        } catch (Exception e) {
            Log.e("WXUtil", "httpGet exception, " + e.getMessage());
            return null;
        }
    }
}

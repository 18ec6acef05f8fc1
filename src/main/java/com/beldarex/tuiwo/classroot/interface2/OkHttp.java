/*
 * Sends one blocking form POST to the server and returns the reply as text. It must be called off
 * the UI thread, because execute() waits for the whole reply; one static client with fixed
 * timeouts serves every instance.
 */
package com.beldarex.tuiwo.classroot.interface2;

import com.beldarex.tuiwo.classroot.util.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form POST to the server: Util.url + "/uiface/" + relUrl, fields param0..paramN-1.
 */
public class OkHttp {
    /**
     * Static, so every OkHttp instance shares one client. A connect fails after 10 s and a stalled
     * read after 20 s, and both end in the null return.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    /** Returns the reply body, or null when the server cannot be reached. */
    public String requestPostBySyn(String relUrl, String[] params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // Fields are numbered by array position, so order matters: {"7","x"} posts
                // param0=7 and param1=x. A null element is sent as an empty field instead of being
                // dropped, so the later fields keep their numbers.
                body.add("param" + i, params[i] == null ? "" : params[i]);
            }
        }
        Request request = new Request.Builder().url(Util.url + "/uiface/" + relUrl).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // The status code is not checked, so an error page from the server comes back as text
            // like any other reply; try-with-resources closes the response.
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            // Any failure, timeouts and bad URLs included, gives null.
            return null;
        }
    }
}

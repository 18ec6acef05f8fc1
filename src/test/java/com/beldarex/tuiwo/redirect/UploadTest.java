/*
 * Uploads a six-byte temporary .jpg through the avatar task and the private-chat task. Each test
 * checks that the handler receives exactly one message 101 and that the returned address serves
 * the same bytes. setUp builds a real Activity under Robolectric and a main-looper Handler that
 * collects every message's obj into got. uploaded then pumps the main looper until an entry
 * arrives, and download fetches the address with OkHttp.
 */
package com.beldarex.tuiwo.redirect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.SXUploadFileTask_01066;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UploadFileTask_01198A;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo uploads as the screens start them: the handler gets 101 with the stored picture's address. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private Activity activity;
    private final List<Object> got = new ArrayList<Object>();
    private Handler handler;
    private File photo;
    private final byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code fails the test inside handleMessage, so an error reply
                // from a task is never counted as an upload.
                assertEquals(101, msg.what);
                got.add(msg.obj);
            }
        };
        photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), bytes);
    }

    private String uploaded() throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds in all. Each round idles
        // the main looper so that messages posted from the upload thread are handled, and the loop
        // stops at the first entry.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result is expected; a second 101 only shows up here if it arrived before the
        // loop stopped.
        assertEquals(1, got.size());
        return (String) got.get(0);
    }

    private byte[] download(String url) throws Exception {
        // try-with-resources closes the response after the body has been read into memory.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void avatarUploadGivesTheUrlThatServesThePicture() throws Exception {
        // Perfect_data_01198 / Identity_approve_01196: {path, user id}
        new UploadFileTask_01198A(activity, handler).execute(photo.getPath(), "10001");
        String url = uploaded();
        // The returned URL doubles as the assertion message, so a failure shows what came back.
        assertTrue(url, url.startsWith(Util.url + "/img/imgheadpic/"));
        assertArrayEquals(bytes, download(url));
    }

    @Test
    public void privateChatPhotoUploadGivesAFileName() throws Exception {
        // ChatActivity_KF sends Util.url + "/img/sximg/" + the name
        new SXUploadFileTask_01066(activity, handler).execute(photo.getPath(), "");
        String name = uploaded();
        // The chat task returns a bare name with no slash; the full address is built here from
        // Util.url.
        assertTrue(name, !name.contains("/"));
        assertArrayEquals(bytes, download(Util.url + "/img/sximg/" + name));
    }
}

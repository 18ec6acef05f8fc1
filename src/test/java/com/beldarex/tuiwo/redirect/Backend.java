/*
 * Lets tests call the app's request classes directly. start launches the stub server once per JVM
 * and keeps its URL in a system property. reply runs one request's runnable on its own thread and
 * collects what it posts to a main-looper handler. balance and p are shortcuts built on reply.
 */
package com.beldarex.tuiwo.redirect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01201;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the backend stand-in once per JVM on a free port and points the app at it,
 * and runs a dispatcher's runnable on its own thread as the screens do, returning what the
 * screen's handler (on the main looper) receives.
 */
public final class Backend {
    /**
     * A system property lasts for the whole JVM, so it serves both as the started flag and as the
     * place the server URL is kept.
     */
    private static final String STARTED = "tuiwo.test.url";

    /** Call before any app class that copies Util.url is loaded (e.g. in @Before). */
    public static synchronized void start() throws IOException {
        if (System.getProperty(STARTED) == null) {
            // Port 0 lets the system choose a free port, which server.port() then reports.
            StubServer server = StubServer.start(0);
            System.setProperty(STARTED, "http://127.0.0.1:" + server.port());
        }
        // Both URL settings are rewritten on every call, so a test that pointed Util.url elsewhere
        // is set back by the next setUp.
        System.setProperty("tuiwo.url", System.getProperty(STARTED));
        Util.url = System.getProperty(STARTED);
    }

    /** Builds the dispatcher for the handler and hands back the Runnable the screen would start. */
    public interface Dispatch {
        Runnable runnable(Handler handler);
    }

    /** Runs the request and returns the obj of the one message the handler got, asserting its what. */
    @SuppressWarnings("unchecked")
    public static <T> T reply(int what, Dispatch dispatch) throws InterruptedException {
        final List<Message> got = new ArrayList<Message>();
        // Messages posted to this handler wait in the main looper until idle runs them.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is kept because the looper may recycle the original message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
        Thread thread = new Thread(dispatch.runnable(handler));
        thread.start();
        // Waits at most 30 s; if the thread is still running, the count check below fails instead
        // of the test hanging.
        thread.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message is required, so a request that posts none or two fails here.
        assertEquals("messages received", 1, got.size());
        assertEquals("what", what, got.get(0).what);
        // T comes from the caller's target type; a mismatch only surfaces as a ClassCastException
        // where the result is used.
        return (T) got.get(0).obj;
    }

    /** My balance as the chat screen reads it before a paid action (UsersThread_01201B, 2015). */
    public static int balance(String me, String peer) throws InterruptedException {
        // Reads the first row's balance string and parses it; a non-numeric value throws
        // NumberFormatException.
        ArrayList<Member_01201> l = reply(2015, h -> new UsersThread_01201B("search_balance_status", p(me, peer), h).runnable);
        return Integer.parseInt(l.get(0).getBalance());
    }

    /** Params as the screens write them. */
    public static String[] p(String... params) {
        return params;
    }
}

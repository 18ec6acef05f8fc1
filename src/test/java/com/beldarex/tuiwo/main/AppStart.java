/*
 * Drives the launcher activity through a first start and a start with a saved session, and draws
 * each screen it reaches to a PNG under target/screens. Each test starts Backend first.
 * storedSession seeds the "activity" preferences before the launcher is built, then lets three
 * seconds of main-looper time pass so the launcher records its next start. It builds that activity
 * from the recorded intent and clicks the four tabs in order. shot is the only writer of output
 * and relies on setUp having made the folder.
 */
package com.beldarex.tuiwo.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.uiface.quyuan_activity_01198;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it (README): the launcher intent to quyuan_activity_01198 under the real
 * YhApplication, the backend stand-in in-process, a screenshot of each screen reached in
 * target/screens/. firstStart: no stored session (login choice). storedSession: the session of user
 * -Dstart.user (default 10001, -Dstart.gender default 男) as the last login stored it. Not part of
 * the normal test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so the screens' requests get answers when shot idles the looper.
        Backend.start();
        // shot's FileOutputStream fails if this folder does not exist; mkdirs does nothing when it
        // is already there.
        new File("target/screens").mkdirs();
    }

    @Test
    public void firstStart() throws Exception {
        shot(Robolectric.buildActivity(quyuan_activity_01198.class, MainScreensTest.launcher()).setup().visible().get(), "1-login-choice");
    }

    @Test
    public void storedSession() throws Exception {
        // commit writes synchronously, so the values are in place when the launcher activity is
        // built on the next line and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("activity", 0).edit()
                .putString("userid", System.getProperty("start.user", "10001"))
                .putString("gender", System.getProperty("start.gender", "男")).commit();
        Activity splash = Robolectric.buildActivity(quyuan_activity_01198.class, MainScreensTest.launcher()).setup().visible().get();
        shot(splash, "2-splash");
        // Advances the main looper's clock so delayed posts run; without it the launcher has not
        // yet started anything and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the start instead of performing it, so the class is resolved from
        // the intent's component and built with that same intent, which keeps its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // Clicked in this order; the loop index, not the id, names each file, so 3-main-tab0 is
        // the first id listed.
        int[] tabs = {R.id.tab_liaochang, R.id.tab_qiuliao, R.id.tab_xiaoxi, R.id.tab_wode};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shot(main, "3-main-tab" + i);
        }
    }

    /** Lets the screen's requests answer for two seconds, then draws it to target/screens/name.png. */
    static void shot(Activity a, String name) throws Exception {
        // Twenty rounds of idle plus a 100 ms sleep give about two seconds for background replies
        // to be posted, and the main looper only runs them when idled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View v = a.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must already be laid out
        // and visible; at the xhdpi w360dp-h640dp qualifiers a full-screen window gives 720 by
        // 1280 pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}

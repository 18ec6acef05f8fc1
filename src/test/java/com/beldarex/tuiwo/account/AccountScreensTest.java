package com.beldarex.tuiwo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Activity_web_01162;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverC.uiface.Aipeng_lianxikefu_01215;
import com.beldarex.tuiwo.redirect.resolverC.uiface.about_us_01215;
import com.beldarex.tuiwo.redirect.resolverC.uiface.personal_information_01215;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.beldarex.tuiwo.redirect.Backend.p;
import static com.beldarex.tuiwo.redirect.Backend.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens opened as their callers open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("screen did not get there", done.call());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the user went to from this one. */
    private static <T extends Activity> T next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the picker the screen opened with a photo file, as the Boxing picker does. */
    private static void pickPhoto(Activity a) throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7});
        ArrayList<BaseMedia> picked = new ArrayList<BaseMedia>();
        picked.add(new ImageMedia(f.getPath()));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
    }

    /** The result a child screen gave back is handed to the screen that started it. */
    private static void back(Activity child, Activity parent, Intent started) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void becomeGoddessLeadsThroughTheChecklistToASubmittedRequest() throws Exception {
        Util.userid = "10007";
        Util.isrealname = "1";
        Activity entry = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), renzheng_nvshen_01182.class));
        click(entry, R.id.go_renzheng);
        final Activity rz = next(entry);
        waitFor(() -> text(rz, R.id.text11).equals("完善个人资料（5/7)"));
        assertEquals("未完成", text(rz, R.id.text22));

        click(rz, R.id.lin_ziliao);
        Intent started = shadowOf(rz).peekNextStartedActivity();
        Activity ziliao = next(rz);
        assertEquals("可儿", text(ziliao, R.id.nickname));
        ((EditText) ziliao.findViewById(R.id.zfbm)).setText("张可");
        ((EditText) ziliao.findViewById(R.id.zfbzh)).setText("ke@example.com");
        click(ziliao, R.id.save);
        back(ziliao, rz, started);
        assertEquals("完善个人资料（7/7)", text(rz, R.id.text11));

        click(rz, R.id.lin_photo);
        started = shadowOf(rz).peekNextStartedActivity();
        final Activity album = next(rz);
        click(album, R.id.add);
        pickPhoto(album);
        waitFor(() -> ((GridView) album.findViewById(R.id.gridview)).getAdapter().getCount() == 1);
        click(album, R.id.save);
        back(album, rz, started);
        assertEquals("已完成", text(rz, R.id.text22));

        click(rz, R.id.lin_zipai);
        started = shadowOf(rz).peekNextStartedActivity();
        final Activity selfie = next(rz);
        click(selfie, R.id.zipai);
        pickPhoto(selfie);
        waitFor(() -> { click(selfie, R.id.save); return shadowOf(selfie).getResultCode() == 112; });
        back(selfie, rz, started);
        assertEquals("已完成", text(rz, R.id.text23));

        click(rz, R.id.shenhe);
        waitFor(() -> "女神认证提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<Member_01182> draft = reply(207, h -> new UsersThread_01182("se_renzheng", p("10007"), h).runnable.get());
        assertEquals(shadowOf(album).getResultIntent().getStringExtra("newpath"), draft.get(0).getPhoto_album());
        assertTrue(draft.get(0).getPhoto_album().startsWith(Util.url + "/img/imgheadpic/"));
    }

    @Test
    public void myProfileShowsMeAndTakesANewAvatar() throws Exception {
        Util.userid = "10003";
        final Activity me = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), personal_information_01215.class));
        waitFor(() -> text(me, R.id.nickname).equals("大伟"));
        assertEquals("35", text(me, R.id.age));
        click(me, R.id.lin_head);
        pickPhoto(me);
        waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<User_01196> mine = reply(201, h -> new UsersThread_01196("user_info", p("10003"), h).runnable);
        assertEquals(Util.headpic, mine.get(0).getUser_photo());
    }

    @Test
    public void pagesWithoutARequestShowWhatTheyWereGiven() {
        Bundle bundle = new Bundle();
        bundle.putString("photo_name", "用户协议");
        bundle.putString("photo_item", "http://www1.appsite.example/share/xieyi.html");
        Activity web = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_web_01162.class).putExtras(bundle));
        assertEquals("用户协议", text(web, R.id.title));
        assertEquals("http://www1.appsite.example/share/xieyi.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity about = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), about_us_01215.class));
        assertEquals("关于我们", text(about, R.id.title));
        assertEquals("tuiwo", text(about, R.id.version));
    }

    @Test
    public void feedbackCounterFollowsTheTextBackDown() {
        Util.userid = "10004";
        Activity kefu = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Aipeng_lianxikefu_01215.class));
        EditText edit = (EditText) kefu.findViewById(R.id.editText);
        edit.setText(new String(new char[120]).replace('\0', 'a'));
        assertEquals("120/120", text(kefu, R.id.max_num));
        edit.setText("abc");
        assertEquals("3/120", text(kefu, R.id.max_num));
    }
}

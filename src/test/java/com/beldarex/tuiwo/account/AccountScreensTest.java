/*
 * Drives the account screens under Robolectric from start to finish. Each test sets the signed-in
 * user through Util's static fields, opens a screen the way its caller would, and checks both what
 * it shows and what Backend reports afterwards. Replies reach the screens through the main looper,
 * so waitFor polls a condition while draining it. The helpers open, next and back follow
 * screen-to-screen navigation, and pickPhoto answers a picker with a real JPEG file.
 */
package com.beldarex.tuiwo.account;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Identity_approve_01196;
import com.beldarex.tuiwo.redirect.resolverA.uiface.quyuan_activity_01198;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_nvshen_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.renzheng_shenhe_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.system_setup_boy_01182;
import com.beldarex.tuiwo.redirect.resolverB.uiface.system_setup_girl_01182;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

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

    /**
     * Polls done up to 200 times, sleeping 50 ms and running pending main-looper work each round,
     * so a condition has about ten seconds to come true. The last call fails the test with the
     * given message if it never does.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            // Idling runs the Handler messages that worker threads posted, which is where screens
            // update their views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("screen did not get there", done.call());
    }

    /**
     * Builds and fully sets up the activity class named in the intent, passing the intent so the
     * screen sees the same extras its caller gave.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that cannot be loaded fails the test instead of returning
            // null.
            throw new AssertionError(e);
        }
    }

    /** The screen the user went to from this one. */
    private static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity also removes the intent from the queue, so each call to next
        // needs a new start from the screen.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickPhoto(Activity a) throws Exception {
        pickPhoto(a, 0);
    }

    /** Answers the picker the screen opened with a photo file (a small picture, then extra bytes), as the Boxing picker does. */
    private static void pickPhoto(Activity a, int extra) throws Exception {
        // Writes an 8×8 JPEG, then appends extra zero bytes to grow the file; for example, 300 *
        // 1024 adds 300 KB.
        File f = File.createTempFile("pick", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        Files.write(f.toPath(), new byte[extra], StandardOpenOption.APPEND);
        ArrayList<BaseMedia> picked = new ArrayList<BaseMedia>();
        picked.add(new ImageMedia(f.getPath()));
        // The file is delivered both as the Boxing result list and as the intent's data URI, so
        // either way of reading the result finds it. It answers the most recently started
        // activity, so the screen must have just opened its picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Boxing.EXTRA_RESULT, picked).setData(Uri.fromFile(f)));
    }

    private static Activity open(Class<? extends Activity> screen) {
        // Opens a screen by class as a plain start with no extras.
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String settingsRow(String me, int i) throws Exception {
        // Reads user me's settings back with the se_systemset request through Backend.reply under
        // code 201. i picks a field of the first row: 0 is the message-reminder flag, 1 the QQ
        // number.
        ArrayList<Member_01182> l = reply(201, h -> new UsersThread_01182("se_systemset", p(me), h).runnable.get());
        return new String[]{l.get(0).getIs_message_reminder(), l.get(0).getQq()}[i];
    }

    @Test
    public void womensSettingsShowMineAndTakeASwitchAndANewNumber() throws Exception {
        Util.userid = "10005";
        // The screen is built through its controller so the test can take it through pause, stop
        // and destroy at the end.
        ActivityController<system_setup_girl_01182> screen = Robolectric.buildActivity(system_setup_girl_01182.class).setup();
        final Activity set = screen.get();
        waitFor(() -> text(set, R.id.phone).equals("13900000005"));
        assertEquals("tingting_cd", text(set, R.id.wechat));
        assertEquals("未填写", text(set, R.id.qq));
        // The message switch saves at once: the test waits for the success toast, then expects the
        // reminder flag read back from the server to be "0".
        click(set, R.id.message);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", settingsRow("10005", 0));

        click(set, R.id.lin_qq);
        // The QQ row opens an edit screen whose hint repeats the current value. Saving there must
        // update both this screen's QQ text and the server row.
        Activity qq = next(set);
        assertEquals("未填写", ((EditText) qq.findViewById(R.id.edit)).getHint().toString());
        ((EditText) qq.findViewById(R.id.edit)).setText("55555");
        click(qq, R.id.save);
        waitFor(() -> text(set, R.id.qq).equals("55555"));
        assertEquals("55555", settingsRow("10005", 1));

        click(set, R.id.return_linear);  // leaving lets go of its receivers
        // Running the rest of the lifecycle through the controller is what lets the test check
        // afterwards that no receiver for action payinfo is left on the application.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("payinfo")).isEmpty());
    }

    @Test
    public void mensSettingsShowMineAndLogOut() throws Exception {
        Util.userid = "10001";
        final Activity set = open(system_setup_boy_01182.class);
        waitFor(() -> text(set, R.id.phone).equals("13800000001"));
        assertEquals("阿杰", text(set, R.id.weixinname));
        click(set, R.id.tuichu);
        // The log-out tap shows a confirmation popup. Pressing its confirm button must reset
        // Util.userid to "0" and restart quyuan_activity_01198 with FLAG_ACTIVITY_CLEAR_TASK.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.queding).performClick();
        assertEquals("0", Util.userid);
        Intent restart = shadowOf(set).getNextStartedActivity();
        assertEquals(quyuan_activity_01198.class.getName(), restart.getComponent().getClassName());
        // Other flags may be set too; only the clear-task bit is tested.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void realNameCheckSendsBothPhotosAfterACancelledCameraAndStaysPending() throws Exception {
        Util.userid = "10002";
        Util.isrealname = "0";
        Util.gender = "男";
        // The permissions are granted before the screens open, so no permission dialog breaks the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's media store as it answers an app of target SDK 26: a file path may be given
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, 1); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Activity entry = open(renzheng_nvshen_01182.class);
        click(entry, R.id.go_renzheng);
        final Identity_approve_01196 ia = next(entry);
        click(ia, R.id.choosephoto);
        // The first picker is cancelled with no data; the screen must stay usable and open the
        // picker again.
        shadowOf(ia).receiveResult(shadowOf(ia).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        click(ia, R.id.choosephoto); // the camera leaves an empty photo: its upload fails
        shadowOf(ia).receiveResult(shadowOf(ia).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("pick", ".jpg"))));
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        click(ia, R.id.choosephoto_2);
        pickPhoto(ia);
        // photo2path is filled only after its upload succeeds, which is the moment the wait looks
        // for.
        waitFor(() -> !ia.photo2path.isEmpty());
        // The failed first upload must leave photo1path empty even though the second photo went
        // through.
        assertEquals("", ia.photo1path);
        click(ia, R.id.choosephoto);
        // a photo over 200 KB, and a storage root the smaller copy cannot be written to: the photo goes as it is
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("root", "").toPath().resolve("sd"));
        pickPhoto(ia, 300 * 1024);
        // The oversized photo still uploads and fills photo1path, so both paths are set before
        // submitting.
        waitFor(() -> !ia.photo1path.isEmpty());
        click(ia, R.id.relation);
        // With both photos in place, the relation button submits the request; success shows only
        // as this toast.
        waitFor(() -> "提交身份信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // a new start reads the request as pending from the server
        Util.isrealname = "0";
        // isrealname is reset to "0" just before, so only the launch below can turn it into "2".
        // The userid and gender are written to the activity preferences as they would be for a
        // signed-in user.
        ia.getSharedPreferences("activity", 0).edit().putString("userid", "10002").putString("gender", "男").commit();
        Robolectric.buildActivity(quyuan_activity_01198.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(ia, quyuan_activity_01198.class)).setup();
        // Two seconds of looper time let the start screen's delayed steps run before polling
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "2".equals(Util.isrealname));
    }

    @Test
    public void realNameCheckOpenedWhilePendingSaysSoBeforeAnyPermission() throws Exception {
        Util.userid = "10002";
        // Status "2" is the pending state; the screen must say so in a popup.
        Util.isrealname = "2";
        Activity ia = open(Identity_approve_01196.class);
        // Half a second of looper time lets the screen show its popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("您的认证正在审核中,请耐心等待!", ((TextView) pop.findViewById(R.id.tishi_context)).getText().toString());
        // Tapping the popup's know button must finish the screen.
        pop.findViewById(R.id.know).performClick();
        assertTrue(ia.isFinishing());
    }

    /** The result a child screen gave back is handed to the screen that started it. */
    private static void back(Activity child, Activity parent, Intent started) {
        // Copies the child's result code and intent onto the parent as the answer to started, the
        // intent the parent launched the child with.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void becomeGoddessLeadsThroughTheChecklistToASubmittedRequest() throws Exception {
        Util.userid = "10007";
        Util.isrealname = "1";
        Activity entry = open(renzheng_nvshen_01182.class);
        click(entry, R.id.go_renzheng);
        final Activity rz = next(entry);
        // The checklist opens with 5 of 7 profile items done and the album not yet done.
        waitFor(() -> text(rz, R.id.text11).equals("完善个人资料（5/7)"));
        assertEquals("未完成", text(rz, R.id.text22));

        click(rz, R.id.lin_ziliao);
        // peekNextStartedActivity keeps the intent queued, so next can still open the child and
        // back can later answer it.
        Intent started = shadowOf(rz).peekNextStartedActivity();
        Activity ziliao = next(rz);
        assertEquals("可儿", text(ziliao, R.id.nickname));
        ((EditText) ziliao.findViewById(R.id.zfbm)).setText("张可");
        ((EditText) ziliao.findViewById(R.id.zfbzh)).setText("ke@example.com");
        click(ziliao, R.id.save);
        back(ziliao, rz, started);
        // Once the two Alipay fields are saved and the result is handed back, the counter must
        // read 7/7.
        assertEquals("完善个人资料（7/7)", text(rz, R.id.text11));

        click(rz, R.id.lin_photo);
        started = shadowOf(rz).peekNextStartedActivity();
        final Activity album = next(rz);
        click(album, R.id.add);
        pickPhoto(album);
        // A grid count of 1 shows that the picked photo's upload finished before the album is
        // saved.
        waitFor(() -> ((GridView) album.findViewById(R.id.gridview)).getAdapter().getCount() == 1);
        click(album, R.id.save);
        back(album, rz, started);
        assertEquals("已完成", text(rz, R.id.text22));

        click(rz, R.id.lin_zipai);
        started = shadowOf(rz).peekNextStartedActivity();
        final Activity selfie = next(rz);
        click(selfie, R.id.zipai);
        pickPhoto(selfie);
        // Save is pressed again on every poll until the selfie screen sets result code 112, so the
        // test does not depend on when the upload finishes.
        waitFor(() -> { click(selfie, R.id.save); return shadowOf(selfie).getResultCode() == 112; });
        back(selfie, rz, started);
        assertEquals("已完成", text(rz, R.id.text23));

        click(rz, R.id.shenhe);
        waitFor(() -> "女神认证提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The draft read back with se_renzheng under code 207 must carry the album path the album
        // screen returned as newpath, which lies under Util.url plus /img/imgheadpic/.
        ArrayList<Member_01182> draft = reply(207, h -> new UsersThread_01182("se_renzheng", p("10007"), h).runnable.get());
        assertEquals(shadowOf(album).getResultIntent().getStringExtra("newpath"), draft.get(0).getPhoto_album());
        assertTrue(draft.get(0).getPhoto_album().startsWith(Util.url + "/img/imgheadpic/"));
    }

    @Test
    public void myProfileShowsMeAndTakesANewAvatar() throws Exception {
        Util.userid = "10003";
        final Activity me = open(personal_information_01215.class);
        // The profile loads after the screen opens, so the nickname is awaited before the age is
        // read.
        waitFor(() -> text(me, R.id.nickname).equals("大伟"));
        assertEquals("35", text(me, R.id.age));
        click(me, R.id.lin_head);
        // The avatar row opens the picker directly; it is answered with a small JPEG.
        pickPhoto(me);
        waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<User_01196> mine = reply(201, h -> new UsersThread_01196("user_info", p("10003"), h).runnable);
        // The avatar the server now returns must equal Util.headpic, so the app and the server
        // agree.
        assertEquals(Util.headpic, mine.get(0).getUser_photo());
    }

    @Test
    public void aboutUsShowsMyVersionAndAsksForAnUpdate() throws Exception {
        final Activity about = open(about_us_01215.class);
        // The version line is there as soon as the screen opens, while the update answer arrives
        // later and is awaited.
        assertEquals("版本 1.0.0", text(about, R.id.version));
        waitFor(() -> text(about, R.id.update).equals("已是最新版本"));
        assertEquals(View.GONE, about.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void feedbackCounterFollowsTheTextBackDown() {
        Util.userid = "10004";
        Activity kefu = open(Aipeng_lianxikefu_01215.class);
        EditText edit = (EditText) kefu.findViewById(R.id.editText);
        // new char[120] is 120 NUL characters, and replacing them gives 120 'a's, the full limit,
        // so the counter reads 120/120. Cutting the text to three characters must bring it back to
        // 3/120.
        edit.setText(new String(new char[120]).replace('\0', 'a'));
        assertEquals("120/120", text(kefu, R.id.max_num));
        edit.setText("abc");
        assertEquals("3/120", text(kefu, R.id.max_num));
    }

    @Test
    public void feedbackSettingsAndCertificationScreensStayOpenWhenTheServerCannotBeReached() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves a local port with no
        // listener, so every request the screens make fails to connect.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        Util.url = "http://127.0.0.1:" + gone.getLocalPort();
        Activity kefu = open(Aipeng_lianxikefu_01215.class);
        open(system_setup_boy_01182.class);
        open(system_setup_girl_01182.class);
        open(renzheng_shenhe_01182.class);
        for (int i = 0; i < 20; i++) { // every request comes back empty
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The feedback screen's WeChat field must stay empty, and none of the four screens may
        // crash while handling their failed replies.
        assertEquals("", text(kefu, R.id.weixinhao));
    }
}

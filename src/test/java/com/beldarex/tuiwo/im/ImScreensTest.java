/*
 * Opens the chat screens under Robolectric with Backend running and no chat connection
 * (Util.imManager is null), so sent messages only go to the local store and the list. Each test
 * signs in by setting Util's user fields and seeds incoming history through ChatMsgDao. It then
 * opens a screen with the id, nickname and photo extras. After that, it lets real time and the
 * looper clock advance together through run and until, because the screens use background threads
 * as well as the main looper. Rows are read from the list's wrapped adapter, and charges are
 * checked as differences in Backend.balance taken before and after an action.
 */
package com.beldarex.tuiwo.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.Backend;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Aipeng_fragement_01198;
import com.beldarex.tuiwo.redirect.resolverA.interface3.SXUploadFileTask_01066;
import com.beldarex.tuiwo.redirect.resolverB.interface4.ClickToast;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.beldarex.tuiwo.redirect.resolverB.openfire.uiface.ImgPageActivity;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_KF;
import com.beldarex.tuiwo.redirect.resolverB.uiface.ChatActivity_service;
import com.beldarex.tuiwo.redirect.resolverB.uiface.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The chat screens opened as their callers open them (Personal_details_01198: id, nickname, photo),
 * with the backend stand-in running; no chat server is needed (sent messages are stored and shown).
 */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {
    /**
     * Used as the peer's photo whenever a screen needs one. The read-only test passes a different
     * value instead.
     */
    private static final String PEER_PHOTO = "http://img.example/peer.png";

    @Before
    public void setUp() throws Exception {
        // Backend is started before every test. Util.imManager is cleared so the screens run
        // without a chat connection.
        Backend.start();
        Util.imManager = null;
    }

    private static void signIn(String id, String name, String gender, String goddess, String vip) {
        Util.userid = id;
        Util.nickname = name;
        Util.headpic = "http://img.example/" + id + ".png";
        Util.gender = gender;
        Util.iszhubo = goddess;
        Util.vip = vip;
        Util.huifu = ",10001,10004,";  // no scripted replies during the test
    }

    /** What the peer sent me, stored as managerlistener stores it. */
    private static void received(String peer, String type, String text) {
        // isComing 0 marks the message as incoming, and IsReaded "0" leaves it unread. Both match
        // what the chat layer stores.
        Msg msg = new Msg();
        msg.setFromUser(peer);
        msg.setToUser(Util.userid);
        msg.setType(type);
        msg.setContent(text);
        msg.setIsComing(0);
        msg.setDate("2024-05-01 10:00:00");
        msg.setIsReaded("0");
        new ChatMsgDao(RuntimeEnvironment.getApplication()).insert(msg);
    }

    private static <T extends Activity> T open(Class<T> screen, String peer, String name, String photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", peer).putExtra("nickname", name).putExtra("photo", photo);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        run(1500);  // follow state, blacklist and prices come back within 0.8 s
        return activity;
    }

    /** Lets the screen's threads and its main looper run for ms. */
    private static void run(long ms) {
        // Each round advances the looper clock by 50 ms and then sleeps 50 ms of real time, so
        // scheduled tasks and real threads both progress. ms is rounded up to rounds of 50:
        // run(100) is two rounds, and run(1) is one.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt is wrapped as unchecked so run can be called from lambdas and from
                // tests that declare no exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Allows up to 200 rounds of run(50), about 10 s. The condition is checked once more
        // afterwards, so a timeout fails with "timed out" instead of letting the test go on.
        for (int i = 0; i < 200 && !done.call(); i++) {
            run(50);
        }
        assertTrue("timed out", done.call());
    }

    /** The screen that from started last, once it is the given one. */
    private static Intent started(Activity from, Class<?> screen) throws Exception {
        until(() -> {
            // Only the front of the started-activity queue is checked, and peek does not consume
            // it. If a different screen was started first, this waits until the timeout.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static ListAdapter rows(Activity chat) {
        ListView list = (ListView) chat.findViewById(R.id.message_chat_listview);
        // The list has header views, so its adapter is a HeaderViewListAdapter. Unwrapping it
        // makes counts and positions exclude the headers.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity chat, int i) {
        // Builds a fresh row view from the adapter with no recycled view, so each call reflects
        // the adapter's current data.
        return rows(chat).getView(i, null, (ListView) chat.findViewById(R.id.message_chat_listview));
    }

    private static PopupWindow popup() {
        // Returns the latest popup shown anywhere in the application, not only on one screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the price wheel as shown (免费), then takes the second choice of the next popup (拍照 / 录制). */
    private static Intent freeCamera(Activity chat, int button) throws Exception {
        chat.findViewById(button).performClick();
        until(() -> popup() != null);  // after the blacklist check
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        popup().getContentView().findViewById(R.id.quxiao).performClick();
        // The second choice starts an external capture activity. Its intent is returned so the
        // caller can check the action and hand back a result.
        return shadowOf(chat).getNextStartedActivity();
    }

    private static String text(View row) {
        // A visible chart_from_container means the row is an incoming bubble, so the text is read
        // from chatfrom_content. Otherwise it is read from chatto_content.
        return ((TextView) row.findViewById(row.findViewById(R.id.chart_from_container).getVisibility() == View.VISIBLE
                ? R.id.chatfrom_content : R.id.chatto_content)).getText().toString();
    }

    @Test
    public void privateChatShowsHistoryAndAPaidTextIsChargedAndShown() throws Exception {
        signIn("10001", "阿杰", "男", "0", "1");
        received("10004", "chat_text", "你好");
        // This message is from a different peer. The screen opens for 10004, so only one history
        // row must show.
        received("10005", "chat_text", "别人的消息");
        // Read before the screen opens, so the drop of 2 after one text is the message price for
        // this pair.
        int balance = Backend.balance("10001", "10004");
        ChatActivity_KF chat = open(ChatActivity_KF.class, "10004", "小雪", PEER_PHOTO);
        assertEquals("小雪", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, rows(chat).getCount());
        assertEquals("你好", text(row(chat, 0)));

        EditText input = (EditText) chat.findViewById(R.id.input_sms);
        input.setText("在吗");
        chat.findViewById(R.id.send_sms).performClick();
        until(() -> rows(chat).getCount() == 2);
        assertEquals("在吗", text(row(chat, 1)));
        // The input box is cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertEquals("message price of 小雪 paid", balance - 2, Backend.balance("10001", "10004"));

        // a message of another conversation does not show here
        Msg other = new Msg();
        other.setFromUser("10005");
        other.setToUser("10001");
        Bundle extras = new Bundle();
        extras.putSerializable("MSG", other);
        // A broadcast from 10005 reaches the open 10004 screen. The count staying at 2 shows that
        // the screen ignores messages for other conversations.
        chat.sendBroadcast(new Intent("com.android.new_msg_notice").putExtras(extras));
        run(100);
        assertEquals(2, rows(chat).getCount());
    }

    @Test
    public void readOnlyChatOpensWithoutInputBar() {
        signIn("10001", "阿杰", "男", "0", "1");
        received("10004", "chat_text", "系统消息");
        // With this photo value the screen hides the bottom input bar but still shows the stored
        // history.
        ChatActivity_KF chat = open(ChatActivity_KF.class, "10004", "小雪", "000000");
        assertEquals(View.GONE, chat.findViewById(R.id.bottom).getVisibility());
        assertEquals(1, rows(chat).getCount());
    }

    @Test
    public void ownPhotoAndVideoOpenInTheirViewers() throws Exception {
        signIn("10004", "小雪", "女", "1", "0");
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        final String[] videoId = new String[1];
        // The clip is uploaded through SXUploadFileTask_01066. Its handler runs on the main looper
        // and receives the uploaded video id as msg.obj, which until waits for.
        new SXUploadFileTask_01066(Robolectric.buildActivity(Activity.class).setup().get(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                videoId[0] = (String) msg.obj;
            }
        }).execute(clip.getPath(), "");
        until(() -> videoId[0] != null);
        // The ChatModelImpl here has no chat connection. It stores the user's own image (price
        // "5") and video (price "免费") for peer 10001, and the screen then shows them as outgoing
        // bubbles.
        ChatModelImpl sent = new ChatModelImpl(RuntimeEnvironment.getApplication(), "10001", PEER_PHOTO, "阿杰");
        sent.sendMsgImg(Util.url + "/img/sximg/p.jpg", "5");
        sent.sendMsgVideo(videoId[0], "免费", "00:03");

        ChatActivity_KF chat = open(ChatActivity_KF.class, "10001", "阿杰", PEER_PHOTO);
        assertEquals(2, rows(chat).getCount());
        // The stored content is the plain address, with no price appended.
        assertEquals("my bubble loads the bare address", Util.url + "/img/sximg/p.jpg", ((Msg) rows(chat).getItem(0)).getContent());
        row(chat, 0).findViewById(R.id.right_img_r).performClick();
        Intent viewer = started(chat, ImgPageActivity.class);
        ImgPageActivity photo = Robolectric.buildActivity(ImgPageActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.pager)).getAdapter().getCount());

        row(chat, 1).findViewById(R.id.right_video_r).performClick();
        Intent player = started(chat, VideoPlayActivity.class);
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        // The player loads Util.url, then /img/sximg/, then the id returned by the upload.
        assertEquals(Util.url + "/img/sximg/" + videoId[0],
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void aPaidPhotoIsChargedOnceThenBurnt() throws Exception {
        signIn("10001", "阿杰", "男", "0", "1");
        // Incoming paid image content is the address, "$$", then the price 5.
        received("10004", "msg_type_imgUrl", Util.url + "/img/sximg/p.jpg$$5");
        int balance = Backend.balance("10001", "10004");
        ChatActivity_KF chat = open(ChatActivity_KF.class, "10004", "小雪", PEER_PHOTO);
        row(chat, 0).findViewById(R.id.left_img_r).performClick();
        run(100);
        // The first tap opens a popup. Its look button opens the viewer and charges the price
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.look).performClick();
        started(chat, ImgPageActivity.class);
        assertEquals(balance - 5, Backend.balance("10001", "10004"));

        // Reopening the conversation and tapping again shows the "查阅后已销毁" toast and charges
        // nothing further.
        ChatActivity_KF again = open(ChatActivity_KF.class, "10004", "小雪", PEER_PHOTO);
        row(again, 0).findViewById(R.id.left_img_r).performClick();
        run(100);
        assertEquals("查阅后已销毁", ShadowToast.getTextOfLatestToast());
        assertEquals(balance - 5, Backend.balance("10001", "10004"));
    }

    @Test
    public void serviceChatIsWiredLikeThePrivateChat() throws Exception {
        signIn("10004", "小雪", "女", "1", "0");
        received("10001", "chat_text", "你好");
        ChatActivity_service chat = open(ChatActivity_service.class, "10001", "阿杰", PEER_PHOTO);
        assertEquals(1, rows(chat).getCount());

        chat.findViewById(R.id.image_face).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_face_container).getVisibility());
        // Lets the face pager lay out its pages so getChildAt(0) returns the first grid.
        run(100);
        ViewPager faces = (ViewPager) chat.findViewById(R.id.face_viewpager);
        GridView page = (GridView) faces.getChildAt(0);
        // Clicking the first face puts that face's text into the input box, which is then sent
        // like any text.
        page.performItemClick(null, 0, 0);
        EditText input = (EditText) chat.findViewById(R.id.input_sms);
        String face = (String) page.getAdapter().getItem(0);
        assertEquals(face, input.getText().toString());
        chat.findViewById(R.id.send_sms).performClick();
        until(() -> rows(chat).getCount() == 2);
        assertEquals(face, text(row(chat, 1)));
    }

    @Test
    public void myTextShowsWhenMyPhotoHasNoAddress() throws Exception {
        signIn("10004", "小雪", "女", "1", "0");
        Util.headpic = "";  // a stored session without a photo
        ChatActivity_KF chat = open(ChatActivity_KF.class, "10001", "阿杰", PEER_PHOTO);
        ((EditText) chat.findViewById(R.id.input_sms)).setText("在吗");
        chat.findViewById(R.id.send_sms).performClick();
        // One row, because this pair has no stored history.
        until(() -> rows(chat).getCount() == 1);
        assertEquals("在吗", text(row(chat, 0)));
    }

    @Test
    public void aPhotoThatCannotBeSavedIsNeitherChargedNorSent() throws Exception {
        signIn("10001", "阿杰", "男", "0", "1");
        int balance = Backend.balance("10001", "10004");
        ChatActivity_KF chat = open(ChatActivity_KF.class, "10004", "小雪", PEER_PHOTO);
        Intent camera = freeCamera(chat, R.id.tv_pic);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A fresh temporary directory is deleted at once, leaving a path that does not exist.
        File gone = Files.createTempDirectory("sdcard").toFile();
        gone.delete();
        ShadowEnvironment.setExternalStorageDirectory(gone.toPath());  // no storage to save the photo to
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        run(1500);
        assertEquals(balance, Backend.balance("10001", "10004"));
        assertEquals(0, rows(chat).getCount());
    }

    @Test
    public void aRecordedVideoIsSentFromItsFileWhenTheCameraGivesNoAddress() throws Exception {
        signIn("10004", "小雪", "女", "1", "0");
        // Camera, audio and storage permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers MediaStore_ under the "media" authority, so the app's content calls to that
        // authority reach it.
        Robolectric.setupContentProvider(MediaStore_.class, "media");
        ChatActivity_service chat = open(ChatActivity_service.class, "10001", "阿杰", PEER_PHOTO);
        Intent camera = freeCamera(chat, R.id.tv_camera);
        Files.write(MediaStore_.scanned.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});  // the camera records into it
        // An empty result intent carries no address, so the row can only come from the file that
        // MediaStore_ named.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        until(() -> rows(chat).getCount() == 1);
        assertEquals("msg_type_video", ((Msg) rows(chat).getItem(0)).getType());
    }

    /** The device's media store: names a new file the app hands to the camera by a content address. */
    public static class MediaStore_ extends ContentProvider {
        /**
         * Holds the path from the last call. It is static because the provider instance is created
         * by Robolectric, and the test reads the field directly.
         */
        static File scanned;

        /**
         * Treats the second argument as a file path to remember and always returns the same
         * content Uri under EXTRA_STREAM. The provider's other operations return nothing and
         * change nothing.
         */
        public Bundle call(String method, String path, Bundle extras) {
            scanned = new File(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void messageToastNamesTheSenderAndOpensTheMessageTab() {
        signIn("10001", "阿杰", "男", "0", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With type "视频" the toast shows the name and "小雪发来一条视频邀请". Tapping chakanchat then starts
        // Aipeng_fragement_01198 with select set to "消息".
        ClickToast.showToast(host, Toast.LENGTH_LONG, "小雪", PEER_PHOTO, "视频");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("小雪", ((TextView) toast.findViewById(R.id.names)).getText().toString());
        assertEquals("小雪发来一条视频邀请", ((TextView) toast.findViewById(R.id.chatcon)).getText().toString());
        toast.findViewById(R.id.chakanchat).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Aipeng_fragement_01198.class.getName(), next.getComponent().getClassName());
        assertEquals("消息", next.getStringExtra("select"));
    }
}

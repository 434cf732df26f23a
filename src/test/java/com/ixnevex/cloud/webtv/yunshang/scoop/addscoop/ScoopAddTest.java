/*
 * Exercises the scoop posting forms against a StubServer, always logged in as the same user. Three
 * forms are activities (picture, video and audio) and one is a home tab. The tests cover the rules
 * popup, the order of field checks, uploads and the fields of the stored post. open builds a form
 * with the extras the home menu would pass, commitAndWaitForToast taps commit and waits for an
 * exact toast text, and recordFor3Seconds holds the record button down. Opening a form sends an
 * upload-token request, so before committing, successful tests wait until the server's "tokens"
 * list has one entry and the form's data field is set. The token tests instead make that request
 * fail by pointing api.server at an unreachable address. ScoopViews.storedPost reads the resulting
 * post back by title.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTabs;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopViews;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The posting forms, opened as ScoopHomeFragment's menu routes them (scoop_pic, scoop_video, scoop_radio). */
@RunWith(RobolectricTestRunner.class)
public class ScoopAddTest {
    /**
     * The server whose "scoop" area records the issued tokens and the stored posts.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every test posts as this number, and picturePostChecksThenUploadsAndPosts checks the
        // stored creator against it.
        TestSupport.login("13800000001", "http://img.example/avatar/1.png");
    }

    @After
    public void tearDown() {
        // Closes the home tabs opened by tabFormPostsPrivatelyToItsFixedTopicAndCancelClears
        // before the server stops.
        HomeTabs.closeAll();
        TestSupport.stopServer(server);
    }

    /** The extras of the home's menu: the topic list with "全部" first, and topId 0 (no fixed topic). */
    private <T extends Activity> T open(Class<T> form) {
        // Four entries: "全部" with id -1, then topics with ids 61, 62 and 63. The forms leave "全部"
        // out, so flow-layout children 0, 1 and 2 map to plateId 61, 62 and 63, as the stored
        // posts later show.
        ArrayList<ScoopTopicBean> tags = new ArrayList<>();
        tags.add(new ScoopTopicBean("全部", -1, 202));
        tags.add(new ScoopTopicBean("民生问答", 61, 202));
        tags.add(new ScoopTopicBean("随手拍", 62, 202));
        tags.add(new ScoopTopicBean("城市建议", 63, 202));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("taglist", tags).putExtra("topId", 0);
        return Robolectric.buildActivity(form, intent).setup().get();
    }

    private void commitAndWaitForToast(Activity activity, String toast) throws Exception {
        // Clearing the toasts first makes sure the text matched is from this commit and not from
        // an earlier check.
        ShadowToast.reset();
        activity.findViewById(R.id.add_commit).performClick();
        TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rulesOpenAndClose() throws Exception {
        ScoopAddPictureActivity activity = open(ScoopAddPictureActivity.class);
        // The rules open in a PopupWindow found through the application shadow. After the close
        // click the main looper is advanced by one second, so any delayed dismissal has run before
        // isShowing is read.
        activity.findViewById(R.id.rule).performClick();
        TestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rule_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void picturePostChecksThenUploadsAndPosts() throws Exception {
        ScoopAddPictureActivity activity = open(ScoopAddPictureActivity.class);
        // The server entry shows only that the token request arrived. The check on the form's data
        // field confirms that the reply was also handled on the form's side before any commit.
        TestSupport.waitUntil(() -> server.store.area("scoop").getAsJsonArray("tokens").size() == 1);
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "data") != null); // the token's reply reached the form
        ViewGroup tags = activity.findViewById(R.id.scoop_flowlayout);
        assertEquals(3, tags.getChildCount()); // "全部" is not a type

        // The checks run in order: an empty title is reported first, then a missing type once a
        // title is set.
        commitAndWaitForToast(activity, "标题不能为空！");
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("雨中的街道");
        commitAndWaitForToast(activity, "请选择类型！");

        // pick a picture: the add tile opens the picker, whose result lists the chosen files
        File picture = File.createTempFile("street", ".jpg");
        // The temp file needs only some content to be uploadable as the chosen picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        RecyclerView images = activity.findViewById(R.id.content_images);
        // Row 0 is the add tile, which starts the picker. The picker does not run here:
        // receiveResult answers its intent with RESULT_OK and the chosen media under the picture
        // library's result key.
        row(images, 0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(picture.getAbsolutePath(), "image/jpeg"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("com.luck.picture.lib.extra_result_media", chosen));
        assertEquals(2, images.getAdapter().getItemCount()); // the picture and the add tile

        tags.getChildAt(1).performClick(); // 随手拍
        // After the private and anonymous toggles, the stored post shows isPrivate 1 and anonymous
        // "0".
        activity.findViewById(R.id.private_button).performClick();
        activity.findViewById(R.id.scoop_anonymous).performClick();
        ((EditText) activity.findViewById(R.id.scoop_content)).setText("路口积水");
        commitAndWaitForToast(activity, "提交成功，等待审核！");
        // A successful commit finishes the form.
        assertTrue(activity.isFinishing());
        JsonObject post = ScoopViews.storedPost(server, "雨中的街道");
        assertEquals(62, post.get("plateId").getAsInt());
        assertEquals(1, post.get("isPrivate").getAsInt());
        assertEquals("0", post.get("anonymous").getAsString());
        assertEquals("13800000001", post.get("creator").getAsString());
        // The post is stored with status 0 and exactly one image whose address is on the scoop
        // file host, so the picture was uploaded before the post was sent.
        assertEquals(0, post.get("status").getAsInt());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertTrue(post.getAsJsonArray("images").get(0).getAsString().startsWith("http://files.scoop.example/"));
    }

    @Test
    public void pictureFormWithoutTokenRefusesToPost() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:1");
        ScoopAddPictureActivity activity = open(ScoopAddPictureActivity.class);
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // With no calls left running in OkHttp's dispatcher, the failed token request has ended.
        // Only then is the address restored, so later requests reach the server while the form
        // still holds no token.
        TestSupport.waitUntil(() -> calls.runningCallsCount() == 0); // the token request has failed
        System.setProperty("api.server", server.url());
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("没有令牌");
        ((ViewGroup) activity.findViewById(R.id.scoop_flowlayout)).getChildAt(0).performClick();
        // A title and a type are set, so validation passes and the missing token is what gets
        // reported. The form stays open, nothing is stored, and commit stays enabled for another
        // try.
        commitAndWaitForToast(activity, "token错误");
        assertFalse(activity.isFinishing());
        assertEquals(null, ScoopViews.storedPost(server, "没有令牌"));
        assertTrue(activity.findViewById(R.id.add_commit).isEnabled());
    }

    @Test
    public void videoFormWithoutTokenRefusesToPost() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:1");
        ScoopAddVideoActivity activity = open(ScoopAddVideoActivity.class);
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        TestSupport.waitUntil(() -> calls.runningCallsCount() == 0); // the token request has failed
        System.setProperty("api.server", server.url());
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("没有令牌");
        ((ViewGroup) activity.findViewById(R.id.scoop_flowlayout)).getChildAt(0).performClick();
        // The video form reports its own message for the same missing token, with the same
        // outcome: no post, form open, commit enabled.
        commitAndWaitForToast(activity, "上传凭证获取失败，请重试！");
        assertFalse(activity.isFinishing());
        assertEquals(null, ScoopViews.storedPost(server, "没有令牌"));
        assertTrue(activity.findViewById(R.id.add_commit).isEnabled());
    }

    @Test
    public void videoFormPostsWithoutAVideo() throws Exception {
        ScoopAddVideoActivity activity = open(ScoopAddVideoActivity.class);
        TestSupport.waitUntil(() -> server.store.area("scoop").getAsJsonArray("tokens").size() == 1);
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "data") != null); // the token's reply reached the form
        commitAndWaitForToast(activity, "标题不能为空！");
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("一段文字");
        commitAndWaitForToast(activity, "请选择类型！");
        ((ViewGroup) activity.findViewById(R.id.scoop_flowlayout)).getChildAt(2).performClick(); // 城市建议
        // No video is chosen, yet the post is accepted once a title and the third type (plateId
        // 63) are set.
        commitAndWaitForToast(activity, "提交成功，等待审核！");
        // Without a video the post is stored as type 0 and public, with isPrivate 0.
        JsonObject post = ScoopViews.storedPost(server, "一段文字");
        assertEquals(63, post.get("plateId").getAsInt());
        assertEquals(0, post.get("type").getAsInt());
        assertEquals(0, post.get("isPrivate").getAsInt());
    }

    /** Holds the record button down for 3 s, then lets go. */
    private static void recordFor3Seconds(View record) {
        // Both touch events are stamped with the current uptime. Idling the main looper for three
        // seconds between them advances the clock and runs any timers the form has set, so the
        // button counts as held for 3 s.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void audioFormRecordsDeletesAndChecks() throws Exception {
        ScoopAddRadioActivity activity = open(ScoopAddRadioActivity.class);
        View record = activity.findViewById(R.id.radio_btn);
        View player = activity.findViewById(R.id.radio_player);
        // After a recording the player replaces the record button, and its "删除" entry brings the
        // record button back.
        recordFor3Seconds(record);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, record.getVisibility());
        assertNotNull(TestSupport.shownText(player, "删除"));
        TestSupport.shownText(player, "删除").performClick();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, record.getVisibility());

        commitAndWaitForToast(activity, "标题不能为空！");
        ((EditText) activity.findViewById(R.id.scoop_title)).setText("一段录音");
        commitAndWaitForToast(activity, "请选择类型！");

        recordFor3Seconds(record);
        // The recorder's output path is kept in a static field. The test writes a few bytes to
        // that path so the upload has content to send.
        String recorded = ReflectionHelpers.getStaticField(ScoopAddRadioActivity.class, "curVoicePath");
        Files.write(Paths.get(recorded), new byte[]{'#', '!', 'A', 'M', 'R', '\n'}); // what the microphone gave
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "data") != null); // the token's reply reached the form
        ((ViewGroup) activity.findViewById(R.id.scoop_flowlayout)).getChildAt(0).performClick(); // 民生问答
        // The first type is chosen, so the audio post is stored with plateId 61, type 2, an
        // audioUrl ending in ".amr" and an empty videoCover.
        commitAndWaitForToast(activity, "提交成功，等待审核！");
        JsonObject post = ScoopViews.storedPost(server, "一段录音");
        assertEquals(2, post.get("type").getAsInt());
        assertTrue(post.get("audioUrl").getAsString().endsWith(".amr"));
        assertEquals("", post.get("videoCover").getAsString());
    }

    @Test
    public void tabFormPostsPrivatelyToItsFixedTopicAndCancelClears() throws Exception {
        // Here the form is the home's second tab, "15:随手拍", not an activity. Its topic is fixed,
        // so the type row is GONE, and the post still lands under plateId 62.
        HomeActivity home = HomeTabs.open("13:内容", "15:随手拍");
        final Fragment form = HomeTabs.tap(home, 1);
        View root = form.getView();
        TestSupport.waitUntil(() -> server.store.area("scoop").getAsJsonArray("tokens").size() == 1);
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(form, "data") != null); // the token's reply reached the form
        assertEquals(View.GONE, root.findViewById(R.id.scoop_type).getVisibility());

        EditText title = root.findViewById(R.id.scoop_title);
        title.performClick(); // typing hides the tab bar
        assertEquals(View.GONE, home.findViewById(R.id.home_tabbar).getVisibility());
        title.setText("草稿");
        // Cancel clears the typed draft from the title.
        root.findViewById(R.id.add_cancel).performClick();
        assertEquals("", title.getText().toString());

        title.setText("桥下的涂鸦");
        root.findViewById(R.id.private_button).performClick();
        // Does the same as commitAndWaitForToast, but through the fragment's root view, because
        // that helper only looks up views in an Activity.
        ShadowToast.reset();
        root.findViewById(R.id.add_commit).performClick();
        TestSupport.waitUntil(() -> "提交成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = ScoopViews.storedPost(server, "桥下的涂鸦");
        assertEquals(62, post.get("plateId").getAsInt());
        assertEquals(1, post.get("isPrivate").getAsInt());
        // As a tab, the form stays on screen after a successful post, and its title is cleared.
        assertEquals("", title.getText().toString());
    }
}

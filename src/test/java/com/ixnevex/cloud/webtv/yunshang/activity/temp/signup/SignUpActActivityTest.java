/*
 * Opens SignUpActActivity for a campaign and waits for its form rows and its upload token. It then
 * submits repeatedly to check that required fields are reported one at a time in a fixed order,
 * before completing a sign-up with a photo, two work images and a video. Picker answers are fed
 * back through Robolectric's receiveResult as LocalMedia lists under the picture library's result
 * extra. Afterwards the StubServer store is read to check the saved player and the number of
 * uploads. setUp logs in, so every test runs as a signed-in user.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.laidOut;
import static com.ixnevex.cloud.webtv.yunshang.activity.CampaignTests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActActivityTest {
    private StubServer server;
    /**
     * Set by open() and torn down in tearDown, so each test must call open().
     */
    private ActivityController<SignUpActActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        login();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TestSupport.stopServer(server);
    }

    /** With the bundle the detail's sign-up button passes. */
    private SignUpActActivity open(int actId, int rows) throws Exception {
        Bundle b = new Bundle();
        b.putInt("actId", actId);
        b.putInt("IsAlbum", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActActivity.class).putExtras(b);
        controller = Robolectric.buildActivity(SignUpActActivity.class, intent).setup();
        SignUpActActivity activity = controller.get();
        LinearLayout form = activity.findViewById(R.id.room_view);
        // Waits for exactly `rows` form rows: 8 for activity 101 and 1 for activity 104.
        TestSupport.waitUntil(() -> form.getChildCount() == rows);
        // the upload token, which a submit needs, comes by a request of its own (getToken)
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "mImageToken") != null);
        return activity;
    }

    private static void submitExpecting(SignUpActActivity activity, String message) throws Exception {
        // Idles pending work before tapping submit, then waits for the given toast text.
        TestSupport.idle();
        activity.findViewById(R.id.add_commit).performClick();
        TestSupport.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static File file(Activity activity, String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes 2048 zero bytes so the file exists with a non-zero length. Nothing reads it
            // as a real image.
            out.write(new byte[2048]);
        }
        return f;
    }

    /** Answers the picker the last tap opened with the given files. */
    private static void pick(SignUpActActivity activity, File... files) {
        // Takes the most recent for-result launch off the queue, so pick() must follow the tap
        // that opened the picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            // Every entry is typed "image/png", including the video, and its compress path is the
            // file's own path.
            LocalMedia m = new LocalMedia(f.getPath(), "image/png");
            m.setCompressPath(f.getPath());
            media.add(m);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("com.luck.picture.lib.extra_result_media", media));
    }

    @Test
    public void requiredRowsInOrderThenUploadAndSignUp() throws Exception {
        SignUpActActivity activity = open(101, 8);
        LinearLayout form = activity.findViewById(R.id.room_view);
        // Each submit reports only the first missing field. The order is phone, name, gender,
        // subjects, birth date.
        submitExpecting(activity, "手机号码为必填项");
        ((EditText) activity.findViewById(R.id.sign_act_phone_edit)).setText("13800000001");
        submitExpecting(activity, "姓名为必填项");
        ((EditText) form.getChildAt(0).findViewById(R.id.sign_act_edit)).setText("周老师");
        submitExpecting(activity, "性别为必填项");
        ViewGroup radios = form.getChildAt(2).findViewById(R.id.sign_radio_group);
        // Tapping both radios leaves the second selected, and that choice appears in the saved
        // results.
        radios.getChildAt(0).performClick();
        radios.getChildAt(1).performClick();
        submitExpecting(activity, "擅长科目为必填项");
        ViewGroup checks = form.getChildAt(3).findViewById(R.id.check_boxs);
        // Checking boxes 0 and 2 is saved as their texts joined with a trailing comma, "语文,英语,".
        checks.getChildAt(0).performClick();
        checks.getChildAt(2).performClick();
        submitExpecting(activity, "出生日期为必填项");
        // The date dialog's positive button accepts its default date, which the row then shows as
        // yyyy-MM-dd.
        form.getChildAt(5).findViewById(R.id.text_time).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(((TextView) form.getChildAt(5).findViewById(R.id.text_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        form.getChildAt(6).findViewById(R.id.act_sign_image).performClick();
        pick(activity, file(activity, "photo.png"));
        assertEquals(View.VISIBLE, form.getChildAt(6).findViewById(R.id.act_sign_del).getVisibility());
        // The works grid is laid out 400 px tall so child 0 exists to tap. Two picked files bring
        // the adapter to 3 items.
        RecyclerView works = laidOut((RecyclerView) form.getChildAt(7).findViewById(R.id.sign_act_works_image), 400);
        works.getChildAt(0).performClick();
        pick(activity, file(activity, "work1.png"), file(activity, "work2.png"));
        assertEquals(3, works.getAdapter().getItemCount());

        File video = file(activity, "clip.mp4");
        // Registers a frame for the video path so the shadow metadata retriever has a bitmap to
        // return when the activity reads frames from this file.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        TestSupport.idle();
        activity.findViewById(R.id.act_sign_video).performClick();
        pick(activity, video);
        // The video's delete button becoming visible shows the picked video was accepted.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.act_video_del).getVisibility() == View.VISIBLE);
        TestSupport.idle();
        activity.findViewById(R.id.video_name_change).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.change_name_edit)).setText("我的公开课");
        ShadowDialog.getLatestDialog().findViewById(R.id.change_name_ok).performClick();
        assertEquals("我的公开课", ((TextView) activity.findViewById(R.id.video_work_name)).getText().toString());

        // A full submit sets result code 666 and stores the new player at index 14. Its results
        // hold the gender, subjects and an uploaded media URL, and its works hold the renamed
        // video. Five upload records are expected in total.
        submitExpecting(activity, "报名成功");
        assertEquals(666, shadowOf(activity).getResultCode());
        JsonObject player = server.store.list("campaign", "players").get(14).getAsJsonObject();
        assertEquals("周老师", player.get("playerName").getAsString());
        String results = player.get("results").toString();
        assertTrue(results, results.contains("女") && results.contains("语文,英语,") && results.contains("http://media.campaign.example/"));
        String works2 = player.get("works").toString();
        assertTrue(works2, works2.contains("我的公开课") && works2.contains(".mp4"));
        assertEquals(5, server.store.list("campaign", "uploads").size());
    }

    @Test
    public void secondSignUpAndFullCampaignAreRefused() throws Exception {
        // Activity 104 has a single form row. With it filled, submit is refused with "不能报名".
        SignUpActActivity activity = open(104, 1);
        ((EditText) activity.findViewById(R.id.sign_act_phone_edit)).setText("13800000001");
        ((EditText) ((LinearLayout) activity.findViewById(R.id.room_view)).getChildAt(0).findViewById(R.id.sign_act_edit)).setText("跑者丙");
        submitExpecting(activity, "不能报名");

        // Once a stored player carries this phone as userName, the answer becomes "您已报名" instead,
        // so the already-signed-up check is reported ahead of the other refusal.
        server.store.list("campaign", "players").get(13).getAsJsonObject().addProperty("userName", "13800000001");
        submitExpecting(activity, "您已报名");
    }
}

/*
 * Drives the profile edit screen for a logged-in user against the stub server. The tests cover the
 * sex dialog, email validation, the refusal to commit when nothing changed, and a save after which
 * the screen finishes and the new values sit in both the server's user record and the app's
 * config. The avatar test writes a real PNG, hands it back as a picker result and checks the
 * uploaded logo URL.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.AccountTests;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.type;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit the profile (route userinfo, from the user centre). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private StubServer server;
    private UserInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        // Built after login so the screen fills its fields from the stored user values.
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void nothingChangedOrBadEmailIsRefused() {
        // The activity is rebuilt after sex is set to F because fields are read when the screen is
        // created; the one from setUp still shows the earlier value.
        AppContext.getApp().getConfData().put("sex", "F");
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex)).getText().toString());
        activity.findViewById(R.id.sex_layout).performClick(); // confirmed untouched: no change
        // Confirming the dialog without picking an item keeps F, so the commit below still counts
        // as no change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex)).getText().toString());
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请选择您要修改的信息！", ShadowToast.getTextOfLatestToast());
        // An invalid email is refused with a toast and the screen stays open.
        type(activity, R.id.email, "not-a-mail");
        activity.findViewById(R.id.commit).performClick();
        assertEquals("邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changeSexAndEmail() throws Exception {
        activity.findViewById(R.id.sex_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Item 1 is the female option, shown by the label check below and stored as F on the
        // server.
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler update the label before it is read.
        TestSupport.idle();
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex)).getText().toString());
        type(activity, R.id.email, "new@mail.example");
        activity.findViewById(R.id.commit).performClick();
        // The save finishes the activity on success, and the test waits for that instead of a
        // fixed delay.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("信息修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("F", user(server, "13800000001").get("sex").getAsString());
        assertEquals("new@mail.example", user(server, "13800000001").get("email").getAsString());
        // The app config holds the new values after the save, as well as the server record.
        assertEquals("F", AppContext.getApp().getConValue("sex"));
        assertEquals("new@mail.example", AppContext.getApp().getConValue("email"));
    }

    @Test
    public void changeAvatar() throws Exception {
        activity.findViewById(R.id.head_icon).performClick();
        // The head icon starts an image picker for a result; the result below is delivered against
        // this intent.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(picker != null);
        // A real 40 by 40 PNG is written to a temp file so the screen has an image it can decode
        // as the new avatar.
        File png = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(png.getPath(), "image/png");
        // The compress path points at the same file, so either path leads to the PNG.
        media.setCompressPath(png.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result uses the picker library's extra key and carries a list holding one picked
        // image.
        Shadows.shadowOf(activity).receiveResult(picker, UserInfoActivity.RESULT_OK,
                new Intent().putExtra("com.luck.picture.lib.extra_result_media", picked));
        final ImageView head = activity.findViewById(R.id.head_icon);
        // The head view shows a bitmap once the picked file has loaded; loading is asynchronous,
        // hence the wait.
        TestSupport.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
        type(activity, R.id.email, "head@mail.example"); // goes up with the new head
        activity.findViewById(R.id.commit).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        String logo = user(server, "13800000001").get("logo").getAsString();
        // The stub server names the uploaded avatar after the phone number plus a suffix, and the
        // same URL is saved as headicon in the app config.
        assertTrue(logo.startsWith("http://img.example/avatar/13800000001-"));
        assertEquals(logo, AppContext.getApp().getConValue("headicon"));
        assertEquals("head@mail.example", user(server, "13800000001").get("email").getAsString());
    }
}

/*
 * Checks the invite-friends screen and the face-to-face QR screen it opens, for a logged-in user
 * whose invite code is A1001 and with a configured host for share links. One test walks the code
 * copy, the SMS share, platform shares (observed through the ShareAction log tag) and the bottom
 * sheet with its QR and QZone entries; another pages the invited-friends tab until the server has
 * no more; a third clicks the tutorial button and sees no activity started.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.AccountTests;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.click;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Invite friends (route share_Home, from the user centre) and the face-to-face QR screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareHomeTest {
    private StubServer server;
    private ShareHome activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The name and invite code given here are the values the QR screen shows later.
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        // The ip value is the host prefix the SMS link is built on, as the endsWith check below
        // shows.
        AppContext.getApp().getConfData().put("ip", "http://h5.example/");
        AppContext.getApp().getConfData().put("advUrl", "http://adv.example/invite");
        // Granted before the activity is built, so the screen finds the permission already held.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ShareHome.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Forces a layout of the window at height 2400 for checks that need measured views, such as
     * the shown lookup and the tutorial button click.
     */
    private View layout() {
        return TestSupport.laidOut(activity.getWindow().getDecorView(), 2400);
    }

    @Test
    public void codeCopySmsShareAndMoreTargets() {
        assertEquals("A1001", ((TextView) activity.findViewById(R.id.share_code)).getText().toString());
        click(activity, R.id.share_code_copy);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        click(activity, R.id.share_message);
        // The SMS share is started for a result, and its link ends with share/21/ followed by the
        // user's phone number.
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://h5.example/share/21/13800000001"));

        // The log is cleared so index 0 is the share just triggered and not an earlier entry.
        ShadowLog.clear();
        click(activity, R.id.share_wechat);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN"));

        click(activity, R.id.nowInvitation);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_facingtwo).performClick();
        // Picking the QR entry dismisses the sheet before ShareFacingtwo opens.
        assertTrue(!sheet.isShowing());
        ShareFacingtwo qr = next(activity, ShareFacingtwo.class);
        // The QR view holds a bitmap drawable, and the name and code come from the login in setUp.
        assertTrue(((ImageView) qr.findViewById(R.id.qrimg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("云上用户", ((TextView) qr.findViewById(R.id.username)).getText().toString());
        assertEquals("A1001", ((TextView) qr.findViewById(R.id.share_code)).getText().toString());

        ShadowLog.clear();
        // The sheet reference from the first open is reused after the invite button is clicked
        // again.
        click(activity, R.id.nowInvitation);
        sheet.findViewById(R.id.share_QZ).performClick();
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to QZONE"));
    }

    @Test
    public void friendsTabPagesTheInvitedUsers() throws Exception {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the friends fragment attach and request its first page.
        TestSupport.idle();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page returns two friends while the header reports three in total, so one more
        // page remains.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("你已经邀请了3位好友", ((TextView) activity.findViewById(R.id.friendNum)).getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        TestSupport.pullLoadMore(refresh);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Layout is forced so the new row is measured before the shown check; the phone number
        // appears with its middle digits masked.
        layout();
        assertTrue(TestSupport.shown(list, "138****0004"));
        // The main looper is advanced two seconds before the second pull, which the no-more toast
        // below depends on.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TestSupport.pullLoadMore(refresh);
        TestSupport.waitUntil(() -> "没有更多啦！".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page adds nothing, so the count stays at three.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void tutorialEntryHasNoScreenInThisVersion() {
        layout();
        activity.findViewById(R.id.btn_teach).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

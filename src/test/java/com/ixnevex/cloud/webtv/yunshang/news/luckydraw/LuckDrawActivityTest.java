/*
 * Tests the lottery page, opened with a title and an id. It checks the section tabs, phase text,
 * live card, banner, back button, share link and error retry. open builds the activity with those
 * extras, and openLoaded then waits until the phase view is shown with text, which the tests treat
 * as the sign that the form's first load has finished. Id 1 has three sections and a live card, id
 * 2 has none, and an empty id loads but refuses to share.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lottery page (route luck_draw): section tabs, the invoice form's first load, banner, share, back. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Builds a new page with the fixed title 开票有喜 and the given id on each call, without waiting
     * for any load.
     */
    static LuckDrawActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class)
                .putExtra("title", "开票有喜").putExtra("id", id);
        return Robolectric.buildActivity(LuckDrawActivity.class, intent).setup().get();
    }

    /** Opens the page and waits for the form's phase and live card. */
    static LuckDrawActivity openLoaded(String id) throws Exception {
        final LuckDrawActivity activity = open(id);
        TestSupport.waitUntil(() -> {
            TextView phase = activity.findViewById(R.id.phase);
            // The phase view may not exist yet, so it is null-checked before its state is read.
            return phase != null && phase.isShown() && phase.getText().length() > 0;
        });
        return activity;
    }

    @Test
    public void loadsSectionTabsPhaseBannerAndLiveCard() throws Exception {
        final LuckDrawActivity activity = openLoaded("1");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Id 1 gives three section pages; index 2 holds the third section's title.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("中奖公告", pager.getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals("开票有喜", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("开票有喜 第三期", ((TextView) activity.findViewById(R.id.phase)).getText().toString());
        // The live card and the banner fill later than the phase, so they get their own wait.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.luckdraw_live_layout).isShown()
                && activity.findViewById(R.id.banner).isShown());
        assertEquals("开票有喜第三期现场开奖", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
        assertEquals("直播", ((TextView) activity.findViewById(R.id.live_tag)).getText().toString());

        // Lays out the page so the banner's pager has page views that can be clicked.
        TestSupport.laidOut(activity.getWindow().getDecorView(), 4000);
        ViewGroup banner = activity.findViewById(R.id.banner);
        // The banner's pager is found among its children by type, and its first page is clicked to
        // open a news article.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                ((ViewPager) banner.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalNewsActivity.class.getName(), opened.getComponent().getClassName());

        activity.findViewById(R.id.back).performClick();
        // The back button finishes the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSectionsShowsOnlyTheFormAndNetworkErrorRetries() throws Exception {
        LuckDrawActivity empty = openLoaded("2");
        // Id 2 has no sections: the tab strip is GONE, the pager holds only the form page, and the
        // live card is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1, ((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, empty.findViewById(R.id.luckdraw_live_layout).getVisibility());

        // With an unreachable address, this page's first load shows the network-error text.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final LuckDrawActivity activity = open("1");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "网络异常，加载失败！") != null);
        System.setProperty("api.server", server.url());
        TestSupport.shownText(root, "点击重试~").performClick();
        // Once the phase view is shown after the retry, the reload has finished and all three
        // pages are back.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.phase) != null && activity.findViewById(R.id.phase).isShown());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void sharesThePageLink() throws Exception {
        // The copied link is expected to be this ip followed by share/17/ and the page id.
        AppContext.getApp().getConfData().put("ip", "http://share.example/yunshang/");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LuckDrawActivity activity = openLoaded("1");
        activity.findViewById(R.id.share_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the share dialog copies the link.
        Shadows.shadowOf(dialog).clickOnItem(3);
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/yunshang/share/17/1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // With an empty id the page still loads its phase, but sharing is refused with a toast.
        LuckDrawActivity noId = open("");
        TestSupport.waitUntil(() -> noId.findViewById(R.id.phase) != null && noId.findViewById(R.id.phase).isShown());
        noId.findViewById(R.id.share_btn).performClick();
        assertEquals("请加载完成后再分享！", ShadowToast.getTextOfLatestToast());
    }
}

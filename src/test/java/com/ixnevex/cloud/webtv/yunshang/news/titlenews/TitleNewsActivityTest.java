/*
 * Checks the title news screen, which shows a web page named by its url extra under a title bar,
 * against a StubServer started per test. With an id extra the screen also sends a view count,
 * which lands in the "sectionNews" record with that ID. The tests also cover rebuilding the
 * screen, sharing a page that has no id, and hiding the bar when no title is given. Each test
 * builds the activity from an Intent with a different set of extras, then idles the main looper
 * before reading any views.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleNewsActivityTest {
    /**
     * The server whose "sectionNews" records show the view count sent by the screen.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        NewsTests.config();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void showsTheWebPageCountsTheViewAndBackCloses() throws Exception {
        // The id "1004" matches a stored sectionNews record, so the screen's count request can be
        // seen on the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleNewsActivity.class)
                .putExtra("id", "1004").putExtra("title", "市政府网站改版").putExtra("url", "http://www.example/gov");
        final TitleNewsActivity activity = Robolectric.buildActivity(TitleNewsActivity.class, intent).setup().get();
        TestSupport.idle();
        View root = activity.getWindow().getDecorView();
        assertNotNull(shownText(root, "市政府网站改版"));
        // The count request completes on its own schedule, apart from the page display, so the
        // record is polled until its hitCount reads "16".
        TestSupport.waitUntil(() -> "16".equals(Store.find(server.store.list("news", "sectionNews"), "ID", "1004")
                .get("hitCount").getAsString()));
        // The back button should finish the activity. Idling first lets the click's work run
        // before isFinishing is read.
        activity.findViewById(R.id.back).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleNewsActivity.class)
                .putExtra("id", "1004").putExtra("title", "市政府网站改版").putExtra("url", "http://www.example/gov");
        // recreate() destroys the activity and builds it again with the same intent. The title
        // must still be shown after the rebuild.
        TitleNewsActivity activity = Robolectric.buildActivity(TitleNewsActivity.class, intent).setup().recreate().get();
        TestSupport.idle();
        assertNotNull(shownText(activity.getWindow().getDecorView(), "市政府网站改版"));
    }

    @Test
    public void pageWithoutIdSharesItsAddressOnceThePermissionIsGranted() throws Exception {
        // No id extra here, so there is no record to count against, and only title and url are
        // passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleNewsActivity.class)
                .putExtra("title", "链接").putExtra("url", "http://www.example/gov");
        TitleNewsActivity activity = Robolectric.buildActivity(TitleNewsActivity.class, intent).setup().get();
        TestSupport.idle();
        // The share click first asks for a runtime permission. The test reads which permissions
        // were requested, grants exactly those, and then delivers the grant itself through
        // onRequestPermissionsResult with request code 1.
        activity.findViewById(R.id.share_btn).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Picking the first item of the dialog that opens after the grant completes the share, and
        // the toast confirms it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutTitleHidesTheBar() throws Exception {
        // Only a url is passed; with no title the bar layout is expected to be GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleNewsActivity.class)
                .putExtra("url", "http://www.example/gov");
        TitleNewsActivity activity = Robolectric.buildActivity(TitleNewsActivity.class, intent).setup().get();
        TestSupport.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.barlayout).getVisibility());
    }
}

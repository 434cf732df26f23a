/*
 * Drives the picture news screen under Robolectric against a StubServer that setUp starts and
 * tearDown stops for each test. The tests cover paging through a three-photo gallery, the separate
 * view-count request, collecting and uncollecting, the share board's route to the complaint form,
 * and the empty and failed loads. Each test opens the screen through open, which passes the
 * gallery id and a section extra. The data arrives asynchronously from the server, so every check
 * first waits for a piece of shown text, usually the "1/3" position label. The tests share the
 * server's store, where the hit counts and collects land, and the api.server system property,
 * which two tests repoint to force a network failure.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.news.complain.NewsComplainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import uk.co.senab.photoview.PhotoView;

import static com.ixnevex.cloud.webtv.yunshang.TestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureNewsActivityTest {
    /**
     * The server of the running test; assertions read its "news" store lists ("pictures",
     * "collects") to see what the screen sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started per test before NewsTests.config runs, and tearDown stops it
        // again.
        server = TestSupport.startServer();
        NewsTests.config();
    }

    @After
    public void tearDown() {
        // JUnit runs @After after a failed test as well, so the server is stopped either way.
        TestSupport.stopServer(server);
    }

    /**
     * Builds the activity with the gallery id and a fixed section "11". Robolectric's setup()
     * takes it through create, start and resume, so loading has begun on return, but the content
     * is not there yet, and callers must still wait for it.
     */
    private PictureNewsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureNewsActivity.class)
                .putExtra("id", id).putExtra("section", "11");
        return Robolectric.buildActivity(PictureNewsActivity.class, intent).setup().get();
    }

    @Test
    public void swipesThroughThePhotosAndCountsTheView() throws Exception {
        final PictureNewsActivity activity = open("2001");
        final View root = activity.getWindow().getDecorView();
        // The "1/3" label appears once the gallery has loaded, so it is the ready signal before
        // the title and first caption are checked.
        TestSupport.waitUntil(() -> shownText(root, "1/3") != null);
        assertNotNull(shownText(root, "春日花海"));
        assertNotNull(shownText(root, "油菜花田一望无际。"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Idling lets the page change from setCurrentItem(2), the third photo, update the counter
        // to "3/3" and switch the caption before they are read.
        TestSupport.idle();
        assertNotNull(shownText(root, "3/3"));
        assertNotNull(shownText(root, "傍晚的花海。"));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's last child is taken as the photo now on screen after the jump. A tap at its
        // centre (0.5, 0.5) hides the bottom caption layout as INVISIBLE, and a second tap shows
        // it again.
        PhotoView photo = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // the view count comes by a request of its own (count)
        TestSupport.waitUntil(() -> "301".equals(Store.find(server.store.list("news", "pictures"), "newsId", "2001")
                .get("hitCount").getAsString()));
    }

    @Test
    public void collectsAndUncollectsWhenLoggedIn() throws Exception {
        TestSupport.login(NewsTests.USER);
        final PictureNewsActivity activity = open("2001");
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "1/3") != null);
        final View collect = activity.findViewById(R.id.editbar_collect);
        // Each click flips the selected state only after the server has answered, so the test
        // waits on isSelected. The store is checked after each click to prove that both the add
        // and the removal reached the collects list under articleID "2001".
        collect.performClick();
        TestSupport.waitUntil(collect::isSelected);
        assertNotNull(Store.find(server.store.list("news", "collects"), "articleID", "2001"));
        collect.performClick();
        TestSupport.waitUntil(() -> !collect.isSelected());
        assertNull(Store.find(server.store.list("news", "collects"), "articleID", "2001"));
    }

    @Test
    public void shareBoardLeadsToTheErrorReportOfThePhotoArticle() throws Exception {
        TestSupport.login(NewsTests.USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PictureNewsActivity activity = open("2001");
        TestSupport.waitUntil(() -> shownText(activity.getWindow().getDecorView(), "1/3") != null);
        activity.findViewById(R.id.editbar_share).performClick();
        TestSupport.idle();
        // The share board is a PopupWindow, so the test finds it through the application shadow's
        // latest popup rather than in the activity's view tree.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        // The feedback entry starts NewsComplainActivity asynchronously, hence the wait on
        // peekNextStartedActivity before the intent is taken. The intent must carry type 2 and the
        // gallery id "2001".
        board.getContentView().findViewById(R.id.share_feedback).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsComplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("2001", next.getStringExtra("id"));
    }

    @Test
    public void emptyGalleryShowsEmptyAndNetworkErrorOffersRetry() throws Exception {
        // Gallery "2002" is expected to have no photos, so the empty-state text stands in place of
        // the counter.
        final PictureNewsActivity empty = open("2002");
        TestSupport.waitUntil(() -> shownText(empty.getWindow().getDecorView(), "暂无任何内容！") != null);

        // Port 1 on localhost has nothing to connect to, so the next gallery load fails and the
        // network error text appears.
        System.setProperty("api.server", "http://127.0.0.1:1");
        final PictureNewsActivity activity = open("2001");
        final View root = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> shownText(root, "网络异常，加载失败！") != null);
        // The real address is restored before the retry click, so the retry reloads gallery 2001
        // from the server and the "1/3" counter returns.
        System.setProperty("api.server", server.url());
        shownText(root, "点击重试~~").performClick();
        TestSupport.waitUntil(() -> shownText(root, "1/3") != null);
    }
}

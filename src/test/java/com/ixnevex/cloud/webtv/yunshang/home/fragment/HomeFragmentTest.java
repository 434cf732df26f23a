/*
 * Exercises the home tab fragment inside HomeActivity against the stub server. Most tests run the
 * splash for its start intent, build the home screen, find HomeFragment among its fragments and
 * wait for the feed's first page of 7 rows. Pulls to load more then grow the feed to 13 and 17
 * rows. Taps on feed rows, banners and navigation menus are checked through the intents they
 * start, often by building that screen. Some tests edit the server's stored feed, stop the server
 * or point api.server at an unreachable address to drive the refresh, cache and error paths.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.ActivityNewDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.news.NewsTests;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.NewLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The classic home tab of HomeActivity: feed, paging, refresh, header taps, message dot, errors. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private HomeActivity activity;
    private HomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Keeps the activity and its HomeFragment in fields for view, list and started. The fragment
     * is searched through nested fragment managers.
     */
    private void open(Intent fromSplash) {
        activity = HomeTests.home(fromSplash);
        fragment = HomeTests.fragment(activity, HomeFragment.class);
    }

    private void openLoaded() throws Exception {
        open(HomeTests.splash());
        // 7 rows is the feed's first page as the stub server serves it.
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.listview);
    }

    /**
     * Pulls to load more, then runs the main looper in 100 ms steps until the adapter holds
     * exactly the expected total: 13 after the first page, 17 after the next.
     */
    private void loadMore(int rows) throws Exception {
        TestSupport.pullLoadMore(refresh());
        TestSupport.waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list().getAdapter().getItemCount() == rows;
        });
    }

    /** The pull-to-refresh layout, once its last pull has settled. */
    private SmartRefreshLayout refresh() {
        // Runs the main looper one second ahead so the previous pull has settled before the layout
        // is handed back for the next pull.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (SmartRefreshLayout) view(R.id.refresh);
    }

    /** Lays the list out tall enough to bind all its rows. */
    private RecyclerView layoutAll() {
        // findViewHolderForAdapterPosition only finds bound rows, so deep positions such as 12
        // need the list laid out this tall.
        return TestSupport.laidOut(list(), 20000);
    }

    private Intent started() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsFeedBannerAndNextPageByCursor() throws Exception {
        openLoaded();
        assertEquals(View.VISIBLE, view(R.id.banner).getVisibility());
        // The loaded feed is also stored in Hawk under "gather".
        assertTrue(Hawk.contains("gather"));
        loadMore(13);
        // the teletext preview row shows when it starts
        assertNotNull(TestSupport.shownText(layoutAll(), "05-10 07:30 开始"));
    }

    @Test
    public void tapOnScoopRowOpensScoopDetail() throws Exception {
        openLoaded();
        loadMore(13);
        // Position 12, the last of 13 rows, is a scoop row; its id goes as the int extra "id",
        // here 1.
        layoutAll().findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent next = started();
        assertEquals(ScoopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgainFromTheTop() throws Exception {
        openLoaded();
        loadMore(13);
        // Edits the stored feed's second entry, giving it a new title and an empty hit count. The
        // refresh can only show the new title by fetching the feed again.
        JsonObject news = server.store.list("home", "gather").get(1).getAsJsonObject().getAsJsonObject("news");
        news.addProperty("title", "城区新增五条公交线路");
        news.addProperty("hitCount", "");
        TestSupport.pullRefresh(refresh());
        TestSupport.waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The refresh brings the list back to the first page's 7 rows, dropping the pages
            // loaded since.
            return list().getAdapter().getItemCount() == 7 && TestSupport.shownText(layoutAll(), "城区新增五条公交线路") != null;
        });
    }

    @Test
    public void doubleTapOnTitleScrollsBackToTop() throws Exception {
        openLoaded();
        loadMore(13);
        final LinearLayoutManager lm = (LinearLayoutManager) list().getLayoutManager();
        // Scrolls away from the top first, so a return to position 0 can only come from the taps.
        list().scrollToPosition(12);
        TestSupport.waitUntil(() -> lm.findFirstVisibleItemPosition() > 0);
        // Two quick clicks on the title bar count as a double tap, which scrolls the list back to
        // the first row.
        view(R.id.title_layout).performClick();
        view(R.id.title_layout).performClick();
        TestSupport.waitUntil(() -> lm.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void bannerAndAdvertStripOpenTheirArticles() throws Exception {
        openLoaded();
        // Both the advert strip and the top-news banner must show a page before either can be
        // tapped.
        TestSupport.waitUntil(() -> view(R.id.adv_banner).getVisibility() == View.VISIBLE
                && HomeTests.currentPage((ViewGroup) view(R.id.banner)) != null);
        // first top news: 城区新增三条公交线路, a plain article
        HomeTests.currentPage((ViewGroup) view(R.id.banner)).performClick();
        Intent next = started();
        assertEquals(NormalNewsActivity.class.getName(), next.getComponent().getClassName());
        // The article id travels as a string extra, "1013".
        assertEquals("1013", next.getStringExtra("id"));
        // second advert: linked to the same article (linkType 3, contentType 1)
        ViewGroup adv = (ViewGroup) view(R.id.adv_banner);
        // nextPage moves the advert pager one page without animation, so currentPage returns the
        // second page at once.
        HomeTests.nextPage(adv);
        HomeTests.currentPage(adv).performClick();
        next = started();
        assertEquals(NormalNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1013", next.getStringExtra("id"));
    }

    /** Builds the screen that the last tap started. */
    private <T extends Activity> T opened(Class<T> screen) {
        return HomeTests.opened(started(), screen);
    }

    /** Taps a feed row and checks that the standard article it opens shows its title. */
    private void opensArticle(int position, String title) throws Exception {
        TestSupport.row(list(), position).performClick();
        // Builds the started NormalNewsActivity, waits for its web view to load its page, then
        // looks for the title text on screen.
        NormalNewsActivity article = opened(NormalNewsActivity.class);
        NewsTests.pageLoaded(article.findViewById(R.id.webview));
        assertTrue(TestSupport.shown(article, title));
    }

    @Test
    public void feedRowsOfEachKindOpenTheirRecords() throws Exception {
        openLoaded();
        opensArticle(1, "云上要闻：全市重点项目集中开工"); // the top row
        opensArticle(2, "城区新增三条公交线路");
        // Two more pages are loaded so rows 14 and 16 exist. Row 16 opens a photo set showing its
        // count "1/3", and row 14 opens an activity detail.
        loadMore(13);
        loadMore(17);
        TestSupport.row(list(), 16).performClick();
        final PictureNewsActivity photos = opened(PictureNewsActivity.class);
        TestSupport.waitUntil(() -> TestSupport.shown(photos, "图说本周：城市新变化") && TestSupport.shown(photos, "1/3"));
        TestSupport.row(list(), 14).performClick();
        final TextView name = opened(ActivityNewDetailActivity.class).findViewById(R.id.act_name);
        TestSupport.waitUntil(() -> name.getText().toString().endsWith("少儿才艺展示"));
    }

    @Test
    public void navigationGridOpensItsScreenAndRejectsAnUnknownStyle() throws Exception {
        openLoaded();
        // "区县" opens the news list with its menu name as title and "11" as the id extra. "乡镇"
        // starts nothing and only raises the "类型出错！" toast.
        tapMenu("区县");
        Intent next = started();
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("区县", next.getStringExtra("title"));
        assertEquals("11", next.getStringExtra("id"));
        tapMenu("乡镇");
        assertEquals("类型出错！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void campaignMenuOpensTheCampaignListScreen() throws Exception {
        openLoaded();
        tapMenu("活动");
        // The campaign screen must show its title and a row of its list, and its back button must
        // finish it.
        assertTrue(HomeTests.listShownThenBack(started(), ActivityTempActivity.class, "活动", "文明城市随手拍第7期", R.id.title_left));
    }

    @Test
    public void scoopMenuOpensTheScoopListScreen() throws Exception {
        openLoaded();
        tapMenu("爆料");
        assertTrue(HomeTests.listShownThenBack(started(), ScoopHomeActivity.class, "爆料", "早高峰的桥", R.id.back_btn));
    }

    @Test
    public void liveListMenuOpensTheLiveListScreen() throws Exception {
        openLoaded();
        tapMenu("新直播列表");
        assertTrue(HomeTests.listShownThenBack(started(), NewLiveListActivity.class, "新直播列表", "城市马拉松现场直播", R.id.back_btn));
    }

    private void tapMenu(String name) throws Exception {
        final ViewPager pager = (ViewPager) view(R.id.navigation);
        // The navigation pager must hold its 3 grid pages before the search starts.
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Shows each page without animation so currentPage returns its grid, then clicks the first
        // item whose menu name matches. performItemClick runs the grid's item listener with a null
        // view.
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p, false);
            GridView grid = (GridView) HomeTests.currentPage(pager);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((HomeBean.SecMenus) grid.getAdapter().getItem(i)).getMenuName())) {
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        }
        // Fails the test when no page holds a menu of that name.
        throw new AssertionError("no menu " + name);
    }

    @Test
    public void circleMessageDotShowsNewMessagesOfTheLoggedInUser() throws Exception {
        // 13800000003 posted on a topic of 13800000002 (circle.json)
        TestSupport.login("13800000002");
        openLoaded();
        TestSupport.waitUntil(() -> view(R.id.circleMessagePoint).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadMorePastTheEndOrWithServerDownKeepsTheRows() throws Exception {
        openLoaded();
        loadMore(13);
        loadMore(17);
        // After 17 rows there is no further page, and the load ends with the "数据获取失败！" toast.
        TestSupport.pullLoadMore(refresh());
        TestSupport.waitUntil(() -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the next load ends with the network error toast instead.
        // Clearing the field keeps tearDown from being handed the stopped server.
        TestSupport.stopServer(server);
        server = null;
        TestSupport.pullLoadMore(refresh());
        TestSupport.waitUntil(() -> "网络异常，加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure removes rows, so the list still holds 17.
        assertEquals(17, list().getAdapter().getItemCount());
    }

    @Test
    public void cachedFeedShowsAtOnceWithTheServerDown() throws Exception {
        // The splash runs once and its intent is reused, so the second open does not go through
        // the splash again.
        Intent next = HomeTests.splash();
        open(next);
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        // Finishes the first home screen before the server address is pointed at unreachable port
        // 1.
        activity.finish();
        System.setProperty("api.server", "http://127.0.0.1:1");
        open(next);
        TestSupport.idle();
        // With the server unreachable, the second screen still shows the 7 rows and the banner
        // after a single idle, from what the first open stored.
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.banner).getVisibility());
    }

    @Test
    public void serverDownShowsRetryThenReloads() throws Exception {
        // The splash runs while the server is still up; only the home screen then meets the
        // stopped server.
        Intent next = HomeTests.splash();
        TestSupport.stopServer(server);
        System.setProperty("api.server", "http://127.0.0.1:1");
        open(next);
        final View mask = view(R.id.loading_mask);
        // With no feed loaded, the loading mask offers retry.
        TestSupport.waitUntil(() -> TestSupport.shownText(mask, "点击重试~~") != null);
        server = TestSupport.startServer();
        // The retry must reach the newly started server, bring back the 7 rows and show the list.
        TestSupport.shownText(mask, "点击重试~~").performClick();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}

/*
 * Opens the winner-list and invoice-list screens directly with extras shaped like the form's,
 * built by seeded from the stub server's invoice store. It then drives paging and refresh through
 * the pull gestures in LuckyViews. rows reads the count from the RecyclerView adapter. Waits poll
 * for a count or a shown text because each page load goes to the stub server. One test points the
 * API at an unreachable address to reach the network-error page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckyViews;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The winner list (luck_draw_winner) and the invoice list (luck_draw_tickets), as the form opens them. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawListsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** The extras the form passes: the first page of the phone's rows (newest first) and the phone. */
    private Intent seeded(Class<?> screen, String phone, boolean wonOnly, int count) {
        ArrayList<LuckDrawInfoBean> list = new ArrayList<>();
        JsonArray all = server.store.list("lucky", "invoices");
        // Walks the store from its last row backwards and stops once count rows are taken. A row
        // is kept when its phoneNum equals phone and, if wonOnly is set, its levelName is
        // non-empty. For 13800000001 with wonOnly and count 3, this yields the three rows the
        // winner test expects at first.
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            JsonElement e = all.get(i);
            LuckDrawInfoBean b = new Gson().fromJson(e, LuckDrawInfoBean.class);
            if (e.getAsJsonObject().get("phoneNum").getAsString().equals(phone) && (!wonOnly || !b.getLevelName().isEmpty())) {
                list.add(b);
            }
        }
        Bundle bundle = new Bundle();
        // The list travels as a serializable inside a nested Bundle under the extra "list", next
        // to a plain "phone" string extra.
        bundle.putSerializable("list", list);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("list", bundle).putExtra("phone", phone);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void winnerListShowsLoadsMoreAndRefreshes() throws Exception {
        LuckDrawWinnerDetailActivity activity = Robolectric.buildActivity(LuckDrawWinnerDetailActivity.class,
                seeded(LuckDrawWinnerDetailActivity.class, "13800000001", true, 3)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        View root = activity.getWindow().getDecorView();
        // Lays the window out through TestSupport.laidOut with 4000, so the rows are bound and
        // shownText can find their texts.
        TestSupport.laidOut(root, 4000);
        assertEquals(3, rows(list));
        assertNotNull(TestSupport.shownText(root, "中奖详情"));
        assertNotNull(TestSupport.shownText(root, "2019年03月05日"));
        assertNotNull(TestSupport.shownText(root, "50.00元"));

        // Load more adds one row (3 to 4), so this phone has a fourth winning row on the server.
        // Refresh then replaces the list with 3 rows instead of appending.
        LuckyViews.pullLoadMore(refresh);
        TestSupport.waitUntil(() -> rows(list) == 4);
        LuckyViews.pullRefresh(refresh);
        TestSupport.waitUntil(() -> rows(list) == 3);

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void winnerListRefreshErrorsShowTheirPages() throws Exception {
        LuckDrawWinnerDetailActivity activity = Robolectric.buildActivity(LuckDrawWinnerDetailActivity.class,
                seeded(LuckDrawWinnerDetailActivity.class, "13900000002", false, 1)).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The seed for 13900000002 is its one invoice row, taken without the win filter.
        // Refreshing asks the server for winning rows, gets none, and shows the empty page
        // instead.
        LuckyViews.pullRefresh((SmartRefreshLayout) activity.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "暂无任何中奖信息！") != null);

        // Requests to port 1 on the loopback address fail. Clicking the empty text's parent view
        // retries the load and ends on the network-error page.
        System.setProperty("api.server", "http://127.0.0.1:1");
        ((View) TestSupport.shownText(root, "暂无任何中奖信息！").getParent()).performClick();
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "网络异常，查询失败！") != null);
    }

    @Test
    public void invoiceListShowsLoadsMoreAndShowsEmpty() throws Exception {
        LuckDrawTicketsInfoActivity activity = Robolectric.buildActivity(LuckDrawTicketsInfoActivity.class,
                seeded(LuckDrawTicketsInfoActivity.class, "13800000001", false, 3)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        final View root = activity.getWindow().getDecorView();
        TestSupport.laidOut(root, 4000);
        assertNotNull(TestSupport.shownText(root, "我的发票"));
        assertNotNull(TestSupport.shownText(root, "发票号码： 30000006"));
        // Load more takes the invoice list from 3 rows to 5, and refresh brings it back to a page
        // of 3.
        LuckyViews.pullLoadMore(refresh);
        TestSupport.waitUntil(() -> rows(list) == 5);
        LuckyViews.pullRefresh(refresh);
        TestSupport.waitUntil(() -> rows(list) == 3);

        // Moving every invoice in the store to another phone number makes the next refresh return
        // nothing, which the screen shows as its empty-invoice page.
        for (JsonElement e : server.store.list("lucky", "invoices")) {
            e.getAsJsonObject().addProperty("phoneNum", "13600000000");
        }
        LuckyViews.pullRefresh(refresh);
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "暂无任何发票信息！") != null);
    }
}

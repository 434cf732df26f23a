/*
 * Tests the phone directory's category screen against the stub server. Setup opens BestoneActivity
 * and waits for its three categories. Each test then types into the search box, taps buttons, and
 * checks which list is visible, what the rows hold and which intents start. Searches go through
 * the server, so results are awaited. The retry test points the api.server system property at an
 * unreachable address and back again, making one search fail and the next succeed.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype.BestoneTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone directory's categories: load, open a category, search, clear, dial. */
@RunWith(RobolectricTestRunner.class)
public class BestoneActivityTest {
    private StubServer server;
    private BestoneActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(BestoneActivity.class).setup().get();
        // Every test starts only once the category list holds the three rows from the server.
        TestSupport.waitUntil(() -> list(R.id.classList).getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private RecyclerView list(int id) {
        // Lays the list out 1920 pixels tall so its rows exist as child views for getChildAt.
        return TestSupport.laidOut((RecyclerView) activity.findViewById(id), 1920);
    }

    /**
     * Sets the query, taps the search button and runs the main looper. Server results may still be
     * pending, so callers wait on the list.
     */
    private void search(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.searchText)).setText(text);
        activity.findViewById(R.id.gosearch).performClick();
        TestSupport.idle();
    }

    @Test
    public void categoryOpensItsEntries() {
        RecyclerView classes = list(R.id.classList);
        assertEquals("医疗急救", ((TextView) classes.getChildAt(1).findViewById(R.id.classtypeText)).getText().toString());
        classes.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BestoneTypeActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        // The category's id goes to the next screen as the string extra "typeid", here "2" for the
        // second row.
        assertEquals("2", extras.getString("typeid"));
        assertEquals("医疗急救", extras.getString("title"));
    }

    @Test
    public void searchHighlightsKeywordDialsAndClears() throws Exception {
        // The spaces around the query are dropped. The single highlight found below starts at
        // index 4 of "政务服务中心", which is where "中心" begins.
        search("  中心 ");
        TestSupport.waitUntil(() -> list(R.id.searchList).getAdapter().getItemCount() == 3);
        // Search results replace the category list, which is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.classList).getVisibility());
        View row = list(R.id.searchList).getChildAt(0);
        CharSequence title = ((TextView) row.findViewById(R.id.searchTitle)).getText();
        assertEquals("政务服务中心", title.toString());
        TextAppearanceSpan[] spans = ((Spanned) title).getSpans(0, title.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, ((Spanned) title).getSpanStart(spans[0]));

        row.findViewById(R.id.gocall).performClick();
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the entry's number as a tel: URI and only opens the dialler.
        assertEquals("tel:0851-12345", dial.getDataString());

        // Clearing the search brings back the category list and hides the results.
        activity.findViewById(R.id.searchClear).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.classList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchList).getVisibility());
    }

    @Test
    public void blankSearchIsIgnoredAndNoResultIsShown() throws Exception {
        // A query of only spaces starts no search: the categories stay and the result list does
        // not show.
        search("   ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.classList).getVisibility());
        assertFalse(activity.findViewById(R.id.searchList).getVisibility() == View.VISIBLE);

        search("没有这个号码");
        TestSupport.waitUntil(() -> TestSupport.shown(activity, "无搜索结果"));
        // An unmatched query still shows the result list, holding the no-result text.
        assertTrue(activity.findViewById(R.id.searchList).getVisibility() == View.VISIBLE);
    }

    @Test
    public void retryOnAFailedSearchSearchesAgain() throws Exception {
        // Port 1 on the loopback address is unreachable, so this search fails and offers retry.
        System.setProperty("api.server", "http://127.0.0.1:1");
        search("中心");
        TestSupport.waitUntil(() -> TestSupport.shown(activity, "点击重试"));
        // Restores the stub server's address before the retry, which must then reach it and load
        // the three results.
        System.setProperty("api.server", server.url());
        TestSupport.shownText(activity.getWindow().getDecorView(), "点击重试").performClick();
        TestSupport.waitUntil(() -> list(R.id.searchList).getAdapter().getItemCount() == 3);
        assertTrue(list(R.id.searchList).isShown());
    }
}

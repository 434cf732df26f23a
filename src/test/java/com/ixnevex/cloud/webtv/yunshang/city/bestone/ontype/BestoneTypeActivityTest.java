/*
 * Tests one directory category screen against the stub server, opened with a type id and a title
 * as extras. Its entries load from the server, are ordered by pinyin with the digit-led name last,
 * and can be dialled. Search filters the loaded entries and clearing returns to the full list. A
 * type id with no entries shows the empty state.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** One directory category (route bestone_type_list): entries by pinyin, local search, dial. */
@RunWith(RobolectricTestRunner.class)
public class BestoneTypeActivityTest {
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
     * Builds the screen with the two extras it reads: "typeid" picks the entries to load, and
     * "title" is shown in the title bar.
     */
    private BestoneTypeActivity open(String typeId) {
        Intent intent = new Intent().putExtra("typeid", typeId).putExtra("title", "政务服务");
        return Robolectric.buildActivity(BestoneTypeActivity.class, intent).setup().get();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.searchTitle)).getText().toString();
    }

    @Test
    public void entriesSortedByPinyinSearchedAndDialled() throws Exception {
        final BestoneTypeActivity activity = open("1");
        final RecyclerView all = activity.findViewById(R.id.alllist);
        // Waits until all four entries of type "1" are laid out as rows.
        TestSupport.waitUntil(() -> TestSupport.laidOut(all, 1920).getChildCount() == 4);
        assertEquals("政务服务", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Ordered by pinyin (bu, che, zheng), with the name starting with digits after them all.
        assertEquals("不动产登记中心", title(all, 0));
        assertEquals("车管所", title(all, 1));
        assertEquals("政务服务中心", title(all, 2));
        assertEquals("12345市民热线", title(all, 3));

        all.getChildAt(1).findViewById(R.id.gocall).performClick();
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0851-66778", dial.getDataString());

        ((EditText) activity.findViewById(R.id.searchText)).setText("12345");
        // Results are checked straight after the tap with no wait. Two entries match "12345", and
        // the index bar is hidden while results show.
        activity.findViewById(R.id.gosearch).performClick();
        RecyclerView found = TestSupport.laidOut((RecyclerView) activity.findViewById(R.id.searchList), 1920);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.indexbar).getVisibility());
        assertEquals(2, found.getChildCount());

        ((EditText) activity.findViewById(R.id.searchText)).setText("没有");
        activity.findViewById(R.id.gosearch).performClick();
        // An unmatched query shows the no-result text.
        assertEquals(true, TestSupport.shown(activity, "无搜索结果"));

        // Clearing shows the full list again and hides the results.
        activity.findViewById(R.id.searchClear).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void categoryWithoutEntriesShowsEmpty() throws Exception {
        // Type "99" has no entries, so the screen shows its empty text.
        final BestoneTypeActivity activity = open("99");
        TestSupport.waitUntil(() -> TestSupport.shown(activity, "暂无数据"));
    }
}

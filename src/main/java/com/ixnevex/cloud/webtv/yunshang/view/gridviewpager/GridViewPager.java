/*
 * Cuts the data adapter's list into pages of rows x columns cells and builds one GridView per page
 * up front, each with its own copied slice and the grid adapter the data adapter gives for it. A
 * PagerAdapter then hands out those stored grids. A cell click is passed back with its position
 * inside the page plus the page index. Calling setGridViewPagerDataAdapter again clears and
 * rebuilds every page and sets a new pager adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose pages are grids (the home navigation entries): each page shows
 * rows x columns items of the data adapter's list.
 */
public class GridViewPager extends ViewPager {

    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter<T> dataAdapter) {
        pages.clear();
        int perPage = dataAdapter.rowInOnePage * dataAdapter.columnInOnePage;
        int size = dataAdapter.tList == null ? 0 : dataAdapter.tList.size();
        // Ceiling division: 10 items at 2 rows x 4 columns gives perPage 8 and (10 + 7) / 8 = 2
        // pages, the second holding items 8 and 9. A null list gives size 0 and no pages, so
        // subList is never reached.
        int pageCount = (size + perPage - 1) / perPage;
        for (int i = 0; i < pageCount; i++) {
            // Each loop pass captures its own final index, so every grid reports the page it was
            // built for.
            final int pageIndex = i;
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(dataAdapter.columnInOnePage);
            gridView.setAdapter(dataAdapter.getGridViewAdapter(
                    new ArrayList<>(dataAdapter.tList.subList(i * perPage, Math.min(size, (i + 1) * perPage))), i));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dataAdapter.onItemClick(parent, view, position, id, pageIndex);
                }
            });
            pages.add(gridView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are stored, not made here, so the same GridView is added back when the
                // pager returns to a page; destroyItem has removed it from the container before
                // that.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getPageCount() {
        return pages.size();
    }
}

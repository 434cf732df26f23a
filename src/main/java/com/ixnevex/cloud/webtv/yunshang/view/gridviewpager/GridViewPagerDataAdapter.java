package com.ixnevex.cloud.webtv.yunshang.view.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Data of a {@link GridViewPager}: the whole list, cut into pages of rows x columns cells. The
 * caller gives each page's grid adapter and handles a cell click (position within the page).
 */
public abstract class GridViewPagerDataAdapter<T> {

    public List<T> tList;
    public int rowInOnePage;
    public int columnInOnePage;

    public GridViewPagerDataAdapter(List<T> tList, int rowInOnePage, int columnInOnePage) {
        this.tList = tList;
        this.rowInOnePage = rowInOnePage;
        this.columnInOnePage = columnInOnePage;
    }

    public abstract BaseAdapter getGridViewAdapter(List<T> currentList, int pageIndex);

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex);
}

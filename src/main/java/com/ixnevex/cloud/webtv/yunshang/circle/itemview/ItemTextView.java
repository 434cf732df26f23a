/*
 * Binds circle feed rows for text posts (getType() == 1); apart from picking its layout, all the
 * binding goes through CircleItemHelper.bind with the activity and follow flag given at
 * construction.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Circle feed row of a text post (type 1).
 */
public class ItemTextView implements ItemViewDelegate<CircleHomeBean> {
    private Activity activity;
    private boolean isShowFollow;

    public ItemTextView(Activity activity, boolean isShowFollow) {
        this.activity = activity;
        this.isShowFollow = isShowFollow;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_text;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        // Text rows show only the shared parts, so nothing is added after the common bind.
        CircleItemHelper.bind(activity, isShowFollow, holder, bean, position);
    }
}

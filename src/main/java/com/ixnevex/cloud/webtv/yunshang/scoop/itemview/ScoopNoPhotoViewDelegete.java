package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A text-only scoop row. isMain: the row sits in the all-topics list and shows its topic.
 */
public class ScoopNoPhotoViewDelegete implements ItemViewDelegate<ScoopListBean> {
    private boolean isMain;
    private Activity activity;

    public ScoopNoPhotoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_nophoto;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return ScoopItemHelper.type(item) == 0 && !ScoopItemHelper.hasImages(item);
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        ScoopItemHelper.bind(activity, holder, bean, isMain);
    }
}

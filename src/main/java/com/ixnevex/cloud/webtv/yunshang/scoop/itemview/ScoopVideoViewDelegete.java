package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A video scoop row: the cover, which plays the video full screen (ScoopItemHelper.bindVideo).
 */
public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopListBean> {
    private boolean isMain;
    private Activity activity;

    public ScoopVideoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return ScoopItemHelper.type(item) == 1;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        ScoopItemHelper.bind(activity, holder, bean, isMain);
        ImageView cover = holder.getView(R.id.item_scoop_video_cover);
        ScoopItemHelper.bindVideo(activity, cover, bean);
    }
}

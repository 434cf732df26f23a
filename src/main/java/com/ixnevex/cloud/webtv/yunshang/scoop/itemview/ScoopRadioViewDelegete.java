package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * An audio scoop row: the clip plays in place through MediaManager.
 */
public class ScoopRadioViewDelegete implements ItemViewDelegate<ScoopListBean> {
    private boolean isMain;
    private Activity activity;

    public ScoopRadioViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_radio;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return ScoopItemHelper.type(item) == 2;
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        ScoopItemHelper.bind(activity, holder, bean, isMain);
        ScoopRadioButton radio = holder.getView(R.id.item_scoop_radio);
        radio.setPost(bean);
    }
}

/*
 * Picture-only advert row for the abslistview adapters. It claims style-3 adverts that have a
 * picture and loads only the cover, mirroring ItemAdvGroup apart from the Glide options call.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * Advert in a feed (type "4", style 3): the picture alone, full width.
 */
public class ItemAdvGroupList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemAdvGroupList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_adv_group;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 3 is claimed here alone, since ItemAdvCommonList excludes it.
        return "4".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // The cover URL is loaded without CutImageUrl. The same advert drawable fills both
        // getOptions slots, followed by the extra argument 4 that the RecyclerView version omits.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.adv_group_no_img, R.drawable.adv_group_no_img, 4))
                .into((ImageView) holder.getView(R.id.cover));
    }
}

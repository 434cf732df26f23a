/*
 * Binds a scoop column row in a RecyclerView feed to the picture-less layout, showing only the
 * column name wrapped in hash marks. The class holds no state and matches on type alone.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Scoop (爆料) column in a feed (type "17"): its name as a tag.
 */
public class ItemScoopTopic implements ItemViewDelegate<GlobalNewsBean> {


    public ItemScoopTopic() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Every type-17 item is claimed, whatever its picture flag.
        return "17".equals(item.getType());
    }

    /**
     * Example: the title 路况 is shown as #路况#. Under string concatenation a null title would show
     * as #null#.
     */
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        Context context = holder.getConvertView().getContext();
        ((TextView) holder.getView(R.id.title)).setText("#" + bean.getTitle() + "#");
    }
}

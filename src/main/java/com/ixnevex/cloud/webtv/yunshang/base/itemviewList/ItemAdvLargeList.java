/*
 * Renders an advert row in a news list adapter. isForViewType claims items of type "4" with style
 * 2 that have a picture. convert fills the large-cover layout with the title, the cut cover image
 * and a fixed "广告" label, and hides the video tag, view count and comment count. The context given
 * at construction is used only for the Glide load.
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
 * Advert in a feed (type "4", style 2): title above a large cover.
 */
public class ItemAdvLargeList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemAdvLargeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions must hold, so a type "4" item with another style or without a
        // picture is not claimed by this delegate.
        return "4".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // convert sets each view it touches on every bind, so a recycled holder never shows the
        // previous row's tag, counts or label.
        holder.getView(R.id.video_tag).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        holder.getView(R.id.scan).setVisibility(View.GONE);
        holder.getView(R.id.comment).setVisibility(View.GONE);
        // The cover URL goes through CutImageUrl first. The placeholder and the error image are
        // the same drawable, so a slow or failed load shows the default large cover.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into((ImageView) holder.getView(R.id.cover));
        TextView origin = holder.getView(R.id.gather_txt);
        // The label text is fixed and it is made visible on every bind, whatever the bean carries
        // as its origin.
        origin.setText("广告");
        origin.setVisibility(View.VISIBLE);
    }
}

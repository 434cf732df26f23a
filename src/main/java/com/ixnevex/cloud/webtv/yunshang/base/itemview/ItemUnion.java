/*
 * Binds town, government and special columns that have a picture to the shared small-cover layout
 * of a RecyclerView feed. isForViewType admits the three types, and convert fills the title and
 * cover, hides the counts, and derives the row label from the same type string.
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
 * Town (11), government (12) or special (13) column in a feed.
 */
public class ItemUnion implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemUnion(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // An item of any of the three types that lacks a picture is not claimed here.
        return ("11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType())) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // The icon, scan and comment views are hidden on every bind because holders of this shared
        // layout are recycled across row kinds.
        holder.getView(R.id.video_tag_icon).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        holder.getView(R.id.scan).setVisibility(View.GONE);
        holder.getView(R.id.comment).setVisibility(View.GONE);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into((ImageView) holder.getView(R.id.cover));
        // isForViewType admits only 11, 12 and 13, so the last branch sees only 13. For example,
        // type 12 yields 政务. A type newly added to isForViewType would be labelled 专题 unless this
        // chain is extended too.
        String label = "11".equals(bean.getType()) ? "乡镇" : "12".equals(bean.getType()) ? "政务" : "专题";
        TextView origin = holder.getView(R.id.gather_txt);
        origin.setText(label);
        // The label is forced visible, since ItemScoop can hide gather_txt in this same layout.
        origin.setVisibility(View.VISIBLE);
    }
}

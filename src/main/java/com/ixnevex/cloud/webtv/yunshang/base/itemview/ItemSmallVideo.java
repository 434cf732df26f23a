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
 * Small-video item in a feed (type "7"); a tap opens the small-video list.
 */
public class ItemSmallVideo implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemSmallVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "7".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        holder.getView(R.id.video_tag_icon).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay != 0 && bean.getScanNum() >= minPlay) {
                scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        holder.getView(R.id.comment).setVisibility(View.GONE);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into((ImageView) holder.getView(R.id.cover));
        TextView origin = holder.getView(R.id.gather_txt);
        origin.setText("小视频");
        origin.setVisibility(View.VISIBLE);
    }
}

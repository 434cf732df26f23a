/*
 * Binds a news list row for type "1" items that have a picture and use style 2, with the cover
 * drawn from the large default drawable. The adapter picks this delegate through isForViewType and
 * calls convert each time a holder is reused. convert fills in the title, the read and comment
 * counts (each gated by an app-wide threshold read on that bind), the cover and the source label.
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

public class ItemCommonRight implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Held only so Glide can tie the cover load to it.
     */
    private Context context;

    public ItemCommonRight(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only style 2 matches, so this never competes with ItemCommonLeft (styles 0 and 1) or
        // ItemCommonThreePics (style 4) for the same item.
        return "1".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();
    }

    /**
     * The video marker is hidden unconditionally, and every other view's visibility is reset on
     * each branch so recycled rows don't keep stale labels.
     */
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ((ImageView) holder.getView(R.id.video_tag)).setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try {
            // A setting of 0 turns the read count off for all rows. Otherwise a count below the
            // setting stays hidden: with minPlay 50, a count of 49 is hidden and 50 is shown.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(bean.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Failure anywhere in this block, including reading the setting, leaves the label
            // hidden.
            scan.setVisibility(View.GONE);
        }
        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // The large default drawable stands in while loading and on error, matching this layout's
        // bigger cover.
        Glide
                .with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try {
            // Follows the same rule as the read count, using "commentNum" as the minimum and 评 as
            // the suffix.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(bean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A failure hides the comment count instead of breaking the bind.
            comment.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds type "10" news items that have a picture into an AbsListView row, using the abslistview
 * variant of the zhy ItemViewDelegate. It reuses the left-image layout but always hides the video
 * tag icon. convert fills the title and origin and decides whether read and comment counts show
 * from the "minPlay" and "commentNum" values in AppContext configuration. It loads the cover
 * through Glide as the last step.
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
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class ItemCatchNewsList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCatchNewsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // Only the type is checked. The news style plays no part, so a type "10" item of any style
        // with a picture lands here.
        return "10".equals(info.getType()) && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag_icon);
        // Hidden on every bind because this layout is shared with video rows that may have shown
        // the tag on a recycled view.
        videoTag.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        // The count shows only when the threshold is nonzero and the count is at least the
        // threshold; a threshold of 0 hides even a count of 1000. Any exception, including
        // unboxing a null config value, hides the view instead of failing the bind.
        try {
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (info.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(info.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Applies the same threshold rule, keyed on "commentNum" and using the comment suffix.
            int commentNum = (Integer) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (info.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(info.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // Unlike the RecyclerView delegates, this call passes an extra argument 4 to getOptions.
        // The cover URL still goes through CutImageUrl first, and the large default drawable fills
        // both image slots.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(info.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);
    }
}

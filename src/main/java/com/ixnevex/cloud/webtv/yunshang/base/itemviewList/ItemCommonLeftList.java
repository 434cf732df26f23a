/*
 * Binds type "1" news items with style 0 or 1 and a picture into the left-image list row, as an
 * abslistview ItemViewDelegate for the zhy adapter. The same layout serves ItemCatchNewsList and
 * ItemVideoLeft, so this delegate hides the video tag icon on every bind. convert fills the title
 * and origin and loads the cover through Glide. It shows read and comment counts only when they
 * reach the "minPlay" and "commentNum" thresholds read from AppContext.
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

public class ItemCommonLeftList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonLeftList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // All three conditions must hold. For example, type "1" with style 0 and no picture is
        // rejected here, and type "1" with style 2 goes to ItemCommonRightList instead.
        return "1".equals(info.getType()) && (info.getNewsStyle() == 1 || info.getNewsStyle() == 0) && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag_icon);
        // Hidden explicitly because the shared layout shows the icon for video rows, and a
        // recycled view would otherwise carry it over.
        videoTag.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // A threshold of 0 hides the count. Otherwise the count shows once it reaches the
            // threshold: with minPlay 20, a count of 30 shows and 19 does not. A null config value
            // throws on unboxing and the catch hides the view.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getScanNum() + "")) {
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

        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // The cover URL goes through CutImageUrl. This uses the normal default drawable with the
        // extra argument 4, while the video row on the same layout uses the large default.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(info.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default, 4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Follows the same rule as the scan count, using the "commentNum" threshold.
            int commentNum = (Integer) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(info.getCommentNum() + "")) {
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
    }
}

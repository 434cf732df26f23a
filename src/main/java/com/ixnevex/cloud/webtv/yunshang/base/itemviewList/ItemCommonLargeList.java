/*
 * Binds type "1" news items with style 3 and a picture into the large-image list row, as an
 * abslistview ItemViewDelegate for the zhy adapter. convert hides the video tag and fills the
 * title and origin. It loads the cover with Glide and shows read and comment counts only when they
 * reach thresholds taken from AppContext configuration on each bind.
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
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class ItemCommonLargeList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonLargeList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // Style 3 is the only style taken here. Type "1" items with style 0 or 1 go to
        // ItemCommonLeftList, and style 2 goes to ItemCommonRightList.
        return "1".equals(info.getType()) && info.getNewsStyle() == 3 && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // Always hidden, and set on each bind so that a recycled row cannot show it.
        videoTag.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // With minPlay 5, a count of 5 shows and 4 is hidden; a threshold of 0 hides every
            // count. The catch hides the view if the config value is null or if any formatting
            // call throws.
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
        // Unlike the other delegates, this passes the raw cover URL straight to Glide without
        // CutImageUrl. The normal default drawable fills both image arguments, followed by the
        // extra argument 4.
        Glide.with(context).load(info.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default, 4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Applies the scan-count rule again, with the "commentNum" threshold and the comment
            // suffix.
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

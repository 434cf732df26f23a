/*
 * Binds type "1" news items with style 2 and a picture into the right-image list row, as an
 * abslistview ItemViewDelegate for the zhy adapter. It shares its layout with ItemVideoRight but
 * always hides the video tag. convert fills the title and origin and loads the cover through
 * Glide. It shows read and comment counts only when they reach thresholds read from AppContext
 * configuration on every bind.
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

public class ItemCommonRightList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonRightList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // Only style 2 is accepted. Styles 0 and 1 of type "1" go to ItemCommonLeftList and style
        // 3 to ItemCommonLargeList, each still requiring a picture.
        return "1".equals(info.getType()) && info.getNewsStyle() == 2 && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // Set to hidden on each bind because the same layout is used by video rows that show the
        // tag.
        videoTag.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The count shows only when the threshold is nonzero and the count is at least the
            // threshold: with minPlay 50, a count of 50 shows and 49 is hidden. Any exception,
            // such as unboxing a null config value, sends control to the catch, which hides the
            // view.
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
        // The cover URL is shortened through CutImageUrl, and the large default drawable is passed
        // for both image arguments along with the extra argument 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(info.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Repeats the scan-count rule for comments, using the "commentNum" threshold and a
            // different suffix.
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

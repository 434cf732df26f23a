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
 * Delegate for type "3" video items with style 2, the right-hand cover layout. Its match is
 * disjoint from ItemVideoLeft, which takes styles 0 and 1 of the same type.
 */
public class ItemVideoRightList implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemVideoRightList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean info, int position) {
        // A picture is required, so a type "3" style 2 item without one is not claimed here.
        return "3".equals(info.getType()) && info.getNewsStyle() == 2 && info.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean info, final int position) {

        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // Set explicitly on every bind. Unlike ItemVideoLeft, there is no option to hide it.
        videoTag.setVisibility(View.VISIBLE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(info.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        // Any failure reading or casting "minPlay" hides the count. A value of 0 disables it.
        // Otherwise the count shows at or above the threshold: with minPlay 50, 50 shows and 49 is
        // hidden.
        try {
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
        // The placeholder and the error image share one drawable, so a failed load keeps the
        // default cover.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(info.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // Both branches set visibility because the holder may carry another item's state.
        if (StringUtils.isNotEmpty(info.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(info.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        // "commentNum" follows the same rules as "minPlay": 0 disables the count, lower counts are
        // hidden, and a read failure hides it.
        try {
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

/*
 * Binds items of type "8" that have a picture to a left-cover row. convert hides the layout's
 * video tag icon, then fills the title, the cover image, the origin line, and the view and comment
 * counters. The counters follow the same rule as the other delegates: shown only when the
 * AppContext threshold is non-zero and the item's count reaches it, and hidden on any exception.
 * The Context from the constructor is used for the Glide cover load.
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

/**
 * title的列表的Item
 *
 */
public class ItemTitleNewsList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context handed to Glide.with for the cover image.
     */
    private Context context;

    public ItemTitleNewsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // This layout holds a video tag icon, a cover, a title, the two counters and an origin
        // line.
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only type "8" items with the picture flag set match, whatever their news style.
        return "8".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {

        ImageView video_stag = holder.getView(R.id.video_tag_icon);
        // The video tag icon in this layout is always hidden for this row type; it is set on every
        // bind, so a reused row cannot keep it visible.
        video_stag.setVisibility(View.GONE);

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 disables the view counter, and any exception while reading or
            // converting the setting also hides it.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The threshold is inclusive: with minPlay 1000, 1000 views show the
                    // transformNum text and 阅, while 999 hide the counter.
                    if (item.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(item.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        ImageView cover = holder.getView(R.id.cover);
        // The cover URL goes through CutImageUrl with no empty check; the large default cover is
        // used as placeholder and error image, and the same argument 4 is passed as in the other
        // delegates.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(cover);

        TextView origin = holder.getView(R.id.gather_txt);
        // The origin line is shown with its text only when it is non-empty; otherwise it is
        // collapsed.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Uses the "commentNum" threshold and the 评 suffix; a threshold of 0 or a failed read
            // hides the comment counter.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (0 == commentNum) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(item.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

    }
    }

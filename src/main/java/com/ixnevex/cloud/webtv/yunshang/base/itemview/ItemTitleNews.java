/*
 * Recycler-list delegate for title-type news (type "8") that has a picture, drawn with the shared
 * left-cover layout. convert fills the title and cover, shows the origin text as a source label,
 * and shows read and comment counts only when each reaches its configured minimum. The adapter
 * picks this delegate through isForViewType, and the held context is used for Glide.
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

public class ItemTitleNews implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemTitleNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Needs both type "8" and the picture flag; type "8" items without a picture are left to
        // other delegates.
        return "8".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean listBean, int position) {
        ImageView mTag = (ImageView) holder.getView(R.id.video_tag_icon);
        // The layout is shared with video items, so the video badge is always hidden here to clear
        // any recycled state.
        mTag.setVisibility(View.GONE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(listBean.getTitle());
        TextView mWatch = (TextView) holder.getView(R.id.scan);
        try {
            // A "minPlay" threshold of 0 disables the read count. With minPlay 10, a scan count of
            // 9 hides the count and 10 shows it followed by "阅".
            int playmin = (int) AppContext.getApp().getConValue("minPlay");
            if (playmin == 0) {
                mWatch.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(listBean.getScanNum() + "")) {
                mWatch.setVisibility(View.GONE);
            } else {
                if (listBean.getScanNum() >= playmin) {
                    mWatch.setText(StringUtils.transformNum(listBean.getScanNum() + "") + "阅");
                    mWatch.setVisibility(View.VISIBLE);
                } else {
                    mWatch.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            mWatch.setVisibility(View.GONE);
        }
        RoundAngleImageView mIcon = (RoundAngleImageView) holder.getView(R.id.cover);

        // The cover URL is passed through ImageUrlUtils.CutImageUrl before loading, and the large
        // default cover serves as both placeholder and error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(listBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default))
                .into(mIcon);

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // The origin string itself becomes the label text; when it is null or empty, the label is
        // hidden.
        if(StringUtils.isNotEmpty(listBean.getOrigin())){
            gather.setVisibility(View.VISIBLE);
            gather.setText(listBean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        TextView comment = (TextView) holder.getView(R.id.comment);
        try {
            // A "commentNum" threshold of 0 hides comments. Otherwise the count shows with "评"
            // once it reaches the threshold, and any exception hides it.
            int commentminnum = (int) AppContext.getApp().getConValue("commentNum");
            if (commentminnum == 0) {
                comment.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(listBean.getCommentNum() + "")) {
                comment.setVisibility(View.GONE);
            } else {
                if (listBean.getCommentNum() >= commentminnum) {
                    comment.setText(StringUtils.transformNum(listBean.getCommentNum() + "") + "评");
                    comment.setVisibility(View.VISIBLE);
                } else {
                    comment.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}

/*
 * Recycler-list delegate that draws video news as a large-cover row. It matches type "3" with
 * newsStyle 3 and a picture. convert always shows the video badge, loads the cover, shows the
 * origin text as a source label, and shows read and comment counts only when each reaches its
 * configured minimum. The held context is used for Glide.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemVideoLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemVideoLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions are needed; type "3" items with another newsStyle or no picture are
        // left to other delegates.
        return "3".equals(item.getType()) && item.getNewsStyle()==3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean listBean, int position) {
        ImageView mTag = (ImageView) holder.getView(R.id.video_tag);
        // Set visible on every bind because the view may come from a recycled row that hid it.
        mTag.setVisibility(View.VISIBLE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(listBean.getTitle());
        TextView mWatch = (TextView) holder.getView(R.id.scan);
        try {
            // A "minPlay" threshold of 0 disables the read count. With minPlay 100, a count of 120
            // shows the transformed number followed by "阅", and any exception hides it.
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

        // The raw cover URL is loaded directly, without the CutImageUrl step used by the other
        // list delegates.
        Glide.with(context).load(listBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default))
                .into(mIcon);

        TextView gather = (TextView) holder.getView(R.id.gather_txt);
        // A non-empty origin string is shown as the source label; otherwise the label is hidden.
        if(StringUtils.isNotEmpty(listBean.getOrigin())){
            gather.setVisibility(View.VISIBLE);
            gather.setText(listBean.getOrigin());
        }else{
            gather.setVisibility(View.GONE);
        }

        TextView comment = (TextView) holder.getView(R.id.comment);
        try {
            // A "commentNum" threshold of 0 hides comments. For example, with a threshold of 5, a
            // count of 4 hides the view and 5 shows it followed by "评".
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

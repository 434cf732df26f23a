/*
 * Fills the item_newslist_commonleft row for type "10" items that have a picture: title, source
 * text, read count, comment count and cover. The read and comment counts each have their own
 * threshold from AppContext, "minPlay" and "commentNum". Each count is hidden on a zero threshold,
 * on a count below the threshold, or on any failure reading the setting. The cover URL goes
 * through ImageUrlUtils before Glide loads it.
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

public class ItemCatchNews implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only to reach the application context for Glide.
     */
    private Context context;

    public ItemCatchNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both conditions must hold, so a type "10" item without a picture does not match this
        // delegate.
        return "10".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean news, int position) {

        ImageView video_tag_icon = (ImageView) holder.getView(R.id.video_tag_icon);
        // This delegate never shows the layout's video marker.
        video_tag_icon.setVisibility(View.GONE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(news.getTitle());
        TextView origin = (TextView) holder.getView(R.id.gather_txt);

        if (StringUtils.isNotEmpty(news.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(news.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        //浏览数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(news.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (news.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.transformNum(news.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        //评论数是否显示根据后台参数控制
        TextView comment = (TextView) holder.getView(R.id.comment);
        try{
            // The comment threshold is a separate setting from minPlay, so one count can be shown
            // while the other is hidden.
            int commentNum = (Integer) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0){
                comment.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(news.getCommentNum() + "")){
                    comment.setVisibility(View.GONE);
                }else if (news.getCommentNum() >= commentNum){
                    comment.setText(StringUtils.transformNum(news.getCommentNum() + "") + "评");
                    comment.setVisibility(View.VISIBLE);
                }else{
                    comment.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            comment.setVisibility(View.GONE);
        }

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        // Loads with the application context rather than the stored one, so the request is not
        // tied to a narrower lifecycle. The same default drawable covers both loading and failure.
        Glide.with(context.getApplicationContext()).load(ImageUrlUtils.getInstance().CutImageUrl(news.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default))
                .into(cover);
    }

}

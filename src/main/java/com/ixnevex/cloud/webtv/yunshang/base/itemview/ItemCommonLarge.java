/*
 * Fills the large-cover news row for type "1" items that use news style 3 and have a picture:
 * title, read count, cover, source text and comment count. Each count has its own AppContext
 * threshold, "minPlay" or "commentNum". Both are read again on every bind, and a count is hidden
 * on any failure reading its setting. Other type "1" items do not match this delegate.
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

public class ItemCommonLarge implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used for the cover load through Glide.
     */
    private Context context;

    public ItemCommonLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // All three conditions are needed, so a type "1" style-3 item without a picture is not
        // matched here.
        return "1".equals(item.getType()) && item.getNewsStyle()==3 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean news, int position) {

        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        // This delegate never shows the layout's video marker.
        video_tag.setVisibility(View.GONE);
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(news.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        try{
            // Example: with minPlay 100, a scan number of 250 shows the transformed number with
            // "阅". A minPlay of zero hides the count for every item.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0){
                scan.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(news.getScanNum() + "")){
                    scan.setVisibility(View.GONE);
                }else if (news.getScanNum() >= minPlay){
                    scan.setText(StringUtils.transformNum(news.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                }else{
                    scan.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            scan.setVisibility(View.GONE);
        }

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        Glide.with(context).load(news.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default,R.drawable.cover_normal_default))
                .into(cover);

        TextView origin = (TextView) holder.getView(R.id.gather_txt);
        // An empty origin removes the source label instead of showing a blank one.
        if (StringUtils.isNotEmpty(news.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(news.getOrigin());
        }else{
            origin.setVisibility(View.GONE);
        }

        TextView comment = (TextView) holder.getView(R.id.comment);
        try{
            // The comment threshold is independent of minPlay: with commentNum 5, a comment count
            // of 4 stays hidden even when the read count is shown.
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
            // A missing or non-Integer "commentNum" also lands here and hides the comment count.
            comment.setVisibility(View.GONE);
        }

    }

}

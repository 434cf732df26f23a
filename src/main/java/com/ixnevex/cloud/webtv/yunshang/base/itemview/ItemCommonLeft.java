/*
 * Binds one news list row with a single cover image, for items of type "1" that have a picture and
 * use style 0 or 1. The multi-type adapter calls isForViewType to pick this delegate, inflates the
 * layout named by getItemViewLayoutId, then calls convert with a possibly recycled holder. On
 * every bind, convert fills in the title, read count, cover, source and comment count, and reads
 * the "minPlay" and "commentNum" thresholds from the app.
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

public class ItemCommonLeft implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used only as the owner of the Glide cover request.
     */
    private Context context;

    public ItemCommonLeft(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Styles 0 and 1 share this layout. Style 2 goes to ItemCommonRight and style 4 to
        // ItemCommonThreePics, and items without a picture fall to ItemNoPicture.
        return "1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) && item.isHasPicture();
    }

    /**
     * Each view gets its visibility set on every path, including the always-hidden video marker,
     * because a recycled holder may still show the previous item's state.
     */
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ((ImageView)holder.getView(R.id.video_tag_icon)).setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try{
            // A read count shows only when the setting is non-zero and the count reaches it. With
            // minPlay 100, a count of 150 shows with the 阅 suffix and 99 is hidden; minPlay 0
            // hides the count on every row.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if(minPlay == 0){
                scan.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(bean.getScanNum() + "") ){
                    scan.setVisibility(View.GONE);
                }else{
                    if(bean.getScanNum() >= minPlay){
                        scan.setText(StringUtils.transformNum(bean.getScanNum() + "")+"阅");
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // An exception while reading the setting or formatting the count hides the label
            // instead of breaking the bind.
            scan.setVisibility(View.GONE);
        }
        // The URL passes through ImageUrlUtils first, and the normal-size default drawable serves
        // as both placeholder and error image.
        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        Glide
                .with(context)
                .load( ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(cover);
        TextView origin = holder.getView(R.id.gather_txt);
        if(StringUtils.isNotEmpty(bean.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        }else{
            origin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try{
            // Same threshold rule as the read count, checked against the "commentNum" setting and
            // shown with the 评 suffix.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if(commentNum == 0){
                comment.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(bean.getCommentNum() + "") ){
                    comment.setVisibility(View.GONE);
                }else{
                    if(bean.getCommentNum() >= commentNum){
                        comment.setText(StringUtils.transformNum(bean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    }else{
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            comment.setVisibility(View.GONE);
        }

    }
}

/*
 * Binds a three-image news row for type "1" items with a picture and style 4. convert sets the
 * title and threshold-gated read and comment counts, then loads up to three images, hiding each
 * slot whose URL is empty. One RequestOptions is built per bind and shared by all three loads. The
 * layout is the same photo layout that ItemPicture uses.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCommonThreePics implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used as the Glide request owner for all three images.
     */
    private Context context;

    public ItemCommonThreePics(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 4 is unique to this delegate among the shown ones. A type "1" item without a
        // picture goes to ItemNoPicture instead.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // The title is set directly, even when empty, unlike ItemNoPicture, which hides an empty
        // title.
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try{
            // A setting of 0 hides the read count everywhere. Otherwise, with minPlay 200, a count
            // of 350 shows with 阅 and a count of 120 is hidden.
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
            // Any exception from the lookup or the formatting leaves the count hidden.
            scan.setVisibility(View.GONE);
        }
        RoundAngleImageView icon_one = (RoundAngleImageView) holder.getView(R.id.cover_one);
        RoundAngleImageView icon_two = (RoundAngleImageView) holder.getView(R.id.cover_two);
        RoundAngleImageView icon_three = (RoundAngleImageView) holder.getView(R.id.cover_three);
        // Built once and reused for the three loads, with the large default drawable as both
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        // Empty slots become INVISIBLE rather than GONE, so they keep their space and the
        // remaining images stay in their positions. Each slot is made VISIBLE again when it has a
        // URL, because the holder may come from a row that had hidden it.
        if(StringUtils.isEmpty(bean.getPictureOne())){
            icon_one.setVisibility(View.INVISIBLE);
        }else{
            icon_one.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne()) )
                    .apply(options)
                    .into(icon_one);
        }
        // Second slot, handled independently. For example, if only the first and third URLs are
        // set, the middle slot is a blank gap.
        if(StringUtils.isEmpty(bean.getPictureTwo())){
            icon_two.setVisibility(View.INVISIBLE);
        }else{
            icon_two.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo()) )
                    .apply(options)
                    .into(icon_two);
        }
        // Third slot, following the same empty-URL rule as the first two.
        if(StringUtils.isEmpty(bean.getPictureThree())){
            icon_three.setVisibility(View.INVISIBLE);
        }else{
            icon_three.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree()) )
                    .apply(options)
                    .into(icon_three);
        }
        TextView origin = holder.getView(R.id.gather_txt);
        // An empty source collapses with GONE, so unlike the image slots it leaves no gap.
        if(StringUtils.isNotEmpty(bean.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        }else{
            origin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try{
            // Gated the same way as the read count, against "commentNum"; the count gets the 评
            // suffix when it reaches that minimum.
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
            // Hiding on failure keeps one bad setting from breaking the whole row.
            comment.setVisibility(View.GONE);
        }

    }
}

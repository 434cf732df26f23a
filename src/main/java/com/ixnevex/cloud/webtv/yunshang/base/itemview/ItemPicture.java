/*
 * Binds picture news rows, meaning items of type "2" that have a picture, into the three-image
 * photo layout also used by ItemCommonThreePics. convert sets the title, the threshold-gated read
 * and comment counts and the source label. It loads each of the three image slots from its own
 * URL, or hides the slot when the URL is empty. Each load gets its placeholder and error settings
 * from GlideOptionsUtils.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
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

public class ItemPicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Passed to Glide.with for each image load.
     */
    private Context context;

    public ItemPicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Reads the hasPicture field directly, where the other delegates use the getter. A type
        // "2" item without a picture is left to ItemNoPicture.
        return "2".equals(item.getType()) && item.hasPicture;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        // The title is written as-is; there is no hiding when it is empty.
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scan = holder.getView(R.id.scan);
        try{
            // The read count appears only when "minPlay" is non-zero and the count reaches it.
            // With minPlay 10, a count of 12 shows with 阅 and a count of 9 is hidden.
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
            // Hiding on any exception keeps the row bindable even if the setting is absent or has
            // an unexpected type.
            scan.setVisibility(View.GONE);
        }
        RoundAngleImageView icon_one = holder.getView(R.id.cover_one);
        RoundAngleImageView icon_two = holder.getView(R.id.cover_two);
        RoundAngleImageView icon_three = holder.getView(R.id.cover_three);
        // A missing image becomes INVISIBLE so the slot keeps its width, and the other two images
        // don't shift. Setting VISIBLE in the other branch undoes a hide left over from a recycled
        // holder.
        if(StringUtils.isEmpty(bean.getPictureOne())){
            icon_one.setVisibility(View.INVISIBLE);
        }else{
            icon_one.setVisibility(View.VISIBLE);
            // Options are fetched from GlideOptionsUtils for each load, with the large default
            // drawable as both placeholder and error image.
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne()) )
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(icon_one);
        }
        // The second slot is decided on its own URL alone, so any mix of filled and empty slots is
        // possible.
        if(StringUtils.isEmpty(bean.getPictureTwo())){
            icon_two.setVisibility(View.INVISIBLE);
        }else{
            icon_two.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo()) )
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(icon_two);
        }
        // Third slot, following the same empty-URL rule.
        if(StringUtils.isEmpty(bean.getPictureThree())){
            icon_three.setVisibility(View.INVISIBLE);
        }else{
            icon_three.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree()) )
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(icon_three);
        }
        TextView origin = holder.getView(R.id.gather_txt);
        // The source label is collapsed entirely when empty, unlike the image slots.
        if(StringUtils.isNotEmpty(bean.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(bean.getOrigin());
        }else{
            origin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        try{
            // Applies the same minimum rule as the read count, using the "commentNum" setting and
            // the 评 suffix.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if(commentNum == 0){
                comment.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(bean.getCommentNum() + "") ){
                    comment.setVisibility(View.GONE);
                }else{
                    if(bean.getCommentNum() >= commentNum){
                        comment.setText(StringUtils.transformNum(bean.getCommentNum() + "")+"评");
                        comment.setVisibility(View.VISIBLE);
                    }else{
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // Only the comment label is affected by a failure here.
            comment.setVisibility(View.GONE);
        }
    }
}

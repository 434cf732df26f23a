/*
 * Binds a GlobalNewsBean to a three-thumbnail row in a list adapter built from ItemViewDelegate
 * objects. isForViewType claims items whose type is "1", whose news style is 4 and whose picture
 * flag is set. convert then fills the title, up to three thumbnails, the origin line, and the view
 * and comment counters. Each counter is shown only when a threshold read from AppContext is
 * non-zero and the item's count reaches it; any exception while reading or formatting hides that
 * counter. The Context given to the constructor is the one Glide uses for every image load.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 图文模式的列表Item，列表里有三张图片
 *
 */
public class ItemCommonThreePicsList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Passed to Glide.with for each of the three thumbnail loads in convert.
     */
    private Context context;

    public ItemCommonThreePicsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The same photo layout is returned by ItemPictureList, so both delegates depend on the
        // ids title, scan, cover_one to cover_three, gather_txt and comment being present in it.
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The type is compared as a string with the literal first, so a null type fails the check
        // instead of throwing. An item of type "1" with another style or without a picture is not
        // claimed here.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);
        try {
            // A threshold of 0 switches the view counter off entirely; any failure reading or
            // converting the config value falls to the catch below, which also hides the counter.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                // Appending an empty string gives the count's text form, and that text is what is
                // tested for emptiness and later handed to transformNum.
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The threshold is inclusive: with minPlay 100, a count of 99 hides the
                    // counter and a count of 100 shows it, formatted by transformNum and followed
                    // by 阅.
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

        ImageView icon_one = holder.getView(R.id.cover_one);
        ImageView icon_two = holder.getView(R.id.cover_two);
        ImageView icon_three = holder.getView(R.id.cover_three);

        // One options object serves all three images: the same default cover is shown while
        // loading and on failure, and GlideRoundTransform(4) is applied as an optional transform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .optionalTransform(new GlideRoundTransform(4));

        // An empty URL makes the slot INVISIBLE rather than GONE, so it keeps its space and the
        // other thumbnails stay in place. The VISIBLE call in the other branch is needed because a
        // reused row may have been hidden for an earlier item.
        if (StringUtils.isEmpty(item.getPictureOne())) {
            icon_one.setVisibility(View.INVISIBLE);
        } else {
            icon_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureOne())).apply(options).into(icon_one);
        }

        if (StringUtils.isEmpty(item.getPictureTwo())) {
            icon_two.setVisibility(View.INVISIBLE);
        } else {
            icon_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureTwo())).apply(options).into(icon_two);
        }

        if (StringUtils.isEmpty(item.getPictureThree())) {
            icon_three.setVisibility(View.INVISIBLE);
        } else {
            icon_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureThree())).apply(options).into(icon_three);
        }

        TextView origin = holder.getView(R.id.gather_txt);
        // Origin is GONE when empty so its line collapses, and is made VISIBLE again explicitly
        // for rows reused from an item without one.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Same rule as the view counter, using the "commentNum" threshold and the 评 suffix:
            // with a threshold of 5, an item with 12 comments shows the counter and one with 3
            // hides it.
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

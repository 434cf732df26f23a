/*
 * Binds picture-gallery items (type "2" with the public hasPicture field set) to the shared
 * three-thumbnail photo layout. convert fills the title, up to three thumbnails, the origin line,
 * and the view and comment counters. Each counter shows only when its AppContext threshold is
 * non-zero and the item's count reaches it, and any exception hides it. Thumbnail options come
 * from GlideOptionsUtils for each load, not from a single options object built once as in
 * ItemCommonThreePicsList.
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
 * 图集的列表的Item
 *
 */
public class ItemPictureList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used by Glide.with for each thumbnail load.
     */
    private Context context;

    public ItemPictureList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The same layout as ItemCommonThreePicsList, so both depend on the same view ids in it.
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Reads the public hasPicture field directly where the other delegates call
        // isHasPicture(); the news style is not checked, so any type "2" item with a picture
        // matches.
        return "2".equals(item.getType()) && item.hasPicture;
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 hides the view counter; failures in reading or converting it end in
            // the catch, which hides it too.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The threshold is inclusive: with minPlay 10, 10 views show the counter with
                    // 阅 appended and 9 views hide it.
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

        // Empty slots become INVISIBLE so that they keep their width and the filled thumbnails
        // keep their positions; each filled slot is set VISIBLE again because the row view may be
        // reused.
        if (StringUtils.isEmpty(item.getPictureOne())) {
            icon_one.setVisibility(View.INVISIBLE);
        } else {
            icon_one.setVisibility(View.VISIBLE);
            // The URL is passed through CutImageUrl. The options use the large default cover for
            // both placeholder and error, with the same argument 4 that appears in each of the
            // three calls.
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureOne())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(icon_one);
        }

        if (StringUtils.isEmpty(item.getPictureTwo())) {
            icon_two.setVisibility(View.INVISIBLE);
        } else {
            icon_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureTwo())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(icon_two);
        }

        if (StringUtils.isEmpty(item.getPictureThree())) {
            icon_three.setVisibility(View.INVISIBLE);
        } else {
            icon_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getPictureThree())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default,R.drawable.cover_large_default,4)).into(icon_three);
        }

        TextView origin = holder.getView(R.id.gather_txt);
        // The origin line collapses when empty and is re-shown explicitly when there is text.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);
        try {
            // Same threshold rule as the view counter, keyed on "commentNum" and suffixed with 评.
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

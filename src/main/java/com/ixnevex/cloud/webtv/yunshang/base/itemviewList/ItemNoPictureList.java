/*
 * Binds a GlobalNewsBean that has no picture to a text-only row. isForViewType claims an item when
 * its picture flag is false and its type is none of "0", "15", "16", "17" or "18". convert fills
 * the title, the origin line, and the view and comment counters. Each counter appears only when
 * its AppContext threshold is non-zero and the item's count reaches it, and is hidden on any
 * exception.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 没有缩略图的Item
 *
 */
public class ItemNoPictureList implements ItemViewDelegate<GlobalNewsBean>{

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // This is a negative match on the type. Any type outside the five excluded values
        // qualifies, including a null type, as long as the item has no picture. For example, a
        // type "1" item without a picture comes here rather than to the three-thumbnail delegate.
        return !item.isHasPicture() &&
                !"0".equals(item.getType()) && !"15".equals(item.getType()) && !"16".equals(item.getType())
                && !"17".equals(item.getType()) && !"18".equals(item.getType());
    }

    @Override
    public void convert(com.zhy.adapter.abslistview.ViewHolder holder, GlobalNewsBean item, int position) {

        TextView title = holder.getView(R.id.newslist_nopic_title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.newslist_nopic_scan);
        try {
            // A minPlay of 0 turns the view counter off; a failure reading or converting it is
            // caught below and also hides the counter.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The threshold is inclusive: with minPlay 50, 50 views show 阅 after the
                    // transformNum text, while 49 hide the counter.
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

        TextView origin = holder.getView(R.id.newslist_nopic_gather);
        // An empty origin hides its line; a non-empty one re-shows it, which matters when the row
        // view is reused.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            origin.setVisibility(View.VISIBLE);
            origin.setText(item.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }


        TextView comment = holder.getView(R.id.newslist_nopic_comment);
        try {
            // Mirrors the view counter with the "commentNum" threshold and the 评 suffix; a
            // threshold of 0 hides it outright.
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

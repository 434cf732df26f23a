/*
 * Binds text-only news rows: any item without a picture whose type is not one of "0", "15", "16",
 * "17" or "18". It loads no images, so it needs no context. convert sets the title, read count,
 * source and comment count, and hides each one when it has nothing to show or falls below the app
 * threshold.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 无图
 */
public class ItemNoPicture implements ItemViewDelegate<GlobalNewsBean> {

    public ItemNoPicture() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // This matches every item without a picture, whatever its type, except the five excluded
        // types. Because it needs no picture, it never overlaps with the picture delegates, which
        // all require one.
        return !item.isHasPicture() && !"0".equals(item.getType()) && !"15".equals(item.getType()) && !"16".equals(item.getType()) && !"17".equals(item.getType()) && !"18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.newslist_nopic_title);
        // The title is hidden when empty, so a row may show only its meta labels.
        if(StringUtils.isNotEmpty(bean.getTitle())){
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        //阅
        TextView scan = holder.getView(R.id.newslist_nopic_scan);
        try{
            // With the "minPlay" setting at 30, a count of 30 shows with 阅 and a count of 29 is
            // hidden. A setting of 0 hides every read count.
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
            // The label stays hidden if the setting lookup or the formatting throws.
            scan.setVisibility(View.GONE);
        }
        TextView mOrigin = holder.getView(R.id.newslist_nopic_gather);
        // The source label shows only when the text is non-empty. Its visibility is reset on each
        // bind because the holder is reused.
        if(StringUtils.isNotEmpty(bean.getOrigin())){
            mOrigin.setVisibility(View.VISIBLE);
            mOrigin.setText(bean.getOrigin());
        }else{
            mOrigin.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.newslist_nopic_comment);
        try{
            // Uses the same threshold logic as the read count, with "commentNum" as the minimum
            // and 评 as the suffix.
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
            // A failure here hides only the comment count; the rest of the row is already bound.
            comment.setVisibility(View.GONE);
        }
    }
}

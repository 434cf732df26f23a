/*
 * Renders a picture-type feed entry on a user's home page as one row of a multi-type RecyclerView
 * adapter. The adapter calls isForViewType to pick this delegate, inflates the shared item layout,
 * then calls convert with the row's bean and adapter position. convert shows a styled date label
 * only on the first row of each calendar day. It decides this by comparing the bean's creation
 * time with the previous entry in the list passed to the constructor. It then loads the preview
 * image, hides the video marker, shows the picture count and sets the content text.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 用户个人主页（图集）
 */

public class ItemCircleUserPicture implements ItemViewDelegate<CircleHomeBean> {

    /**
     * Used as the Glide context for the cover and to build each SpanUtils date label.
     */
    private Context context;
    /**
     * Indexed with the adapter position in convert, so it has to be the same list, in the same
     * order, as the one the adapter displays; otherwise the previous-row comparison reads the
     * wrong entry.
     */
    private final List<CircleHomeBean> mDatalist;

    public ItemCircleUserPicture(Context context , List<CircleHomeBean> mDataList) {
        this.context = context;
        this.mDatalist = mDataList;
    }

    @Override
    public int getItemViewLayoutId() {
        // The text and video delegates return this same layout, so convert sets the visibility of
        // the marker and count widgets itself.
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 2 selects this delegate; the text and video delegates claim types 1 and 3.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean circleHomeBean, int position) {
        /**
         * 设置日期
         */
        TextView date = (TextView) holder.getView(R.id.date);
        // Row 0 has no predecessor, so it always shows its date (else branch); other rows compare
        // with position - 1.
        if (position != 0) {
            if(DateUtils.isSameDay(circleHomeBean.getGmtCreate() ,mDatalist.get(position - 1).getGmtCreate())){
                // INVISIBLE, unlike GONE, still reserves the label's space in the layout.
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String time = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // When the formatted string holds a '|', it is split there: the part after it
                // comes first in bold at size 25, then the part before it in bold at size 14. For
                // a string "a|b" the label reads "b" large followed by "a" small; a string without
                // '|' is shown whole, bold, at size 20.
                if (time.contains("|")) {
                    spanUtils.append(time.substring(time.indexOf("|") + 1))
                            .setBold()
                            .setFontSize(25, true)
                            .append(time.substring(0, time.indexOf("|")))
                            .setBold()
                            .setFontSize(14, true);
                } else {
                    spanUtils.append(time).setFontSize(20, true).setBold();
                }
                date.setText(spanUtils.create());
            }
        } else {
            // Same label building as the branch above, applied unconditionally to the first row.
            date.setVisibility(View.VISIBLE);
            String time = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            if (time.contains("|")) {
                spanUtils.append(time.substring(time.indexOf("|") + 1))
                        .setBold()
                        .setFontSize(25, true)
                        .append(time.substring(0, time.indexOf("|")))
                        .setBold()
                        .setFontSize(14, true);
            } else {
                spanUtils.append(time).setFontSize(20, true).setBold();
            }
            date.setText(spanUtils.create());

        }

        /**
         * 设置图片
         */
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // Loads the preview URL into the cover, showing the default cover both while loading and
        // when loading fails.
        Glide.with(context)
                .load(circleHomeBean.getPreview())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(cover);
        /**
         * 设置标记
         */
        ((ImageView) holder.getView(R.id.video_tag)).setVisibility(View.GONE);

        //设置图片数目
        TextView picNum = (TextView) holder.getView(R.id.picture_num);
        // A null or empty picture list hides the count but keeps its space; a list of three
        // pictures gives the text "共3张".
        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
            picNum.setVisibility(View.VISIBLE);
            picNum.setText("共"+circleHomeBean.getPicList().size()+"张");
        } else {
            picNum.setVisibility(View.INVISIBLE);
        }

        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(circleHomeBean.getContent());
    }
}

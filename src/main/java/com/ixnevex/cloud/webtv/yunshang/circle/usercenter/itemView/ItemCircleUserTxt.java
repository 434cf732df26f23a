/*
 * Renders a text-only feed entry on a user's home page, using the item layout shared with the
 * picture and video delegates. convert first sets the date label. The label is shown on position 0
 * and on any row whose creation time falls on a different day from the previous entry in the
 * constructor's list, and is made invisible otherwise. It then hides the cover area, the video
 * marker and the picture count. Finally it sets the content text over a background drawable with
 * padding.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 用户个人主页（文本）
 */
public class ItemCircleUserTxt implements ItemViewDelegate<CircleHomeBean> {

    private Context context;
    /**
     * Read at position - 1 during convert, so it must be the list the adapter shows, in the same
     * order.
     */
    private final List<CircleHomeBean> mDataList;

    public ItemCircleUserTxt(Context context, List<CircleHomeBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 1 selects this delegate; types 2 and 3 belong to the picture and video delegates.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean circleHomeBean, int position) {
        TextView date = (TextView) holder.getView(R.id.date);
        // Position 0 has no previous entry to compare with, so its date is always shown.
        if (position == 0) {
            date.setVisibility(View.VISIBLE);
            String desTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            // Split on '|': the part after it is shown bold at size 25, then the part before it
            // bold at size 14; without a '|' the whole string is shown bold at size 20.
            if (desTime.contains("|")) {
                spanUtils.append(desTime.substring(desTime.indexOf("|") + 1))
                        .setBold()
                        .setFontSize(25, true)
                        .append(desTime.substring(0, desTime.indexOf("|")))
                        .setBold()
                        .setFontSize(14, true);
            } else {
                spanUtils.append(desTime).setFontSize(20, true).setBold();
            }
            date.setText(spanUtils.create());
        } else {
            if (DateUtils.isSameDay(circleHomeBean.getGmtCreate(), mDataList.get(position - 1).getGmtCreate())) {
                // Same day as the previous row: the label is hidden but, being INVISIBLE, still
                // takes up its space.
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String desTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                if (desTime.contains("|")) {
                    spanUtils.append(desTime.substring(desTime.indexOf("|") + 1))
                            .setBold()
                            .setFontSize(25, true)
                            .append(desTime.substring(0, desTime.indexOf("|")))
                            .setBold()
                            .setFontSize(14, true);
                } else {
                    spanUtils.append(desTime).setFontSize(20, true).setBold();
                }
                date.setText(spanUtils.create());
            }
        }
        //移除图片
        ((RelativeLayout) holder.getView(R.id.cover_layout)).setVisibility(View.GONE);
        //移除视频标记
        ((ImageView) holder.getView(R.id.video_tag)).setVisibility(View.GONE);
        //移除图片数
        ((TextView) holder.getView(R.id.picture_num)).setVisibility(View.INVISIBLE);

        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(circleHomeBean.getContent());
        //添加背景
        content.setBackgroundResource(R.drawable.circle_txt_bg);
        // setPadding takes pixels, so this inset (left 10, top 15, right 4, bottom 10) does not
        // scale with screen density.
        content.setPadding(10, 15, 4, 10);
    }
}

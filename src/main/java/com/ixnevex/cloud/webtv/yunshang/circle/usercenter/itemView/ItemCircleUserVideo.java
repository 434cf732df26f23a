/*
 * Renders a video feed entry on a user's home page, using the item layout shared with the picture
 * and text delegates. convert applies the same date rule: the label is shown on the first row and
 * on any row whose creation day differs from the previous entry in the constructor's list, and is
 * invisible otherwise. It then loads the video thumbnail through Glide with a rounding transform.
 * It shows the video marker, hides the picture count and sets the content text. The adapter
 * reaches this code only for beans whose type is 3.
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 用户个人主页（视频）
 */
public class ItemCircleUserVideo implements ItemViewDelegate<CircleHomeBean> {

    private Context context;
    /**
     * Indexed with the adapter position to find the previous row, so it has to match the adapter's
     * own list and order.
     */
    private final List<CircleHomeBean> mDataList;

    public ItemCircleUserVideo(Context context, List<CircleHomeBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 3 selects this delegate.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean circleHomeBean, int position) {
        /**
         * 设置日期
         */
        TextView date = (TextView) holder.getView(R.id.date);
        // The first row has nothing before it, so its date is shown without any comparison.
        if (position == 0) {
            date.setVisibility(View.VISIBLE);
            String desTime = DateUtils.circleUcenterTime(circleHomeBean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            // A '|' splits the label into a bold size-25 part (after it) followed by a bold
            // size-14 part (before it); otherwise the whole text is bold at size 20.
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
                // Same calendar day as the previous entry: the label stays in the layout but is
                // not drawn.
                date.setVisibility(View.INVISIBLE);
            } else {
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
        }
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // Loads the thumbnail URL with the default cover as placeholder and error image, applying
        // a GlideRoundTransform built with 4 to the loaded image.
        Glide.with(context)
                .load(circleHomeBean.getVideoThumb())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4)))
                .into(cover);
        //添加视频标记
        ((ImageView) holder.getView(R.id.video_tag)).setVisibility(View.VISIBLE);
        //移除图片数
        ((TextView) holder.getView(R.id.picture_num)).setVisibility(View.INVISIBLE);
        // Content text is set as-is; this delegate sets no background or padding on it.
        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(circleHomeBean.getContent());
    }
}

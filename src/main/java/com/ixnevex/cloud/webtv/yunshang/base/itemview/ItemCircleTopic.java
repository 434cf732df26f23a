/*
 * Fills the topic row for type "16" items: the title in # marks, a description from the origin
 * field, a cover image and a participant count. The count uses the shared "minPlay" threshold but
 * carries the suffix " 人参与" instead of the read marker the post delegates use.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleTopic implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches on type alone, so news style and the picture flag play no part for topics.
        return "16".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean topic, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        // The title itself is the topic name, shown as "#title#".
        title.setText("#" + topic.getTitle() +"#");

        TextView content = (TextView) holder.getView(R.id.content);
        // Unlike the post delegates, this sets origin without an emptiness check, so the content
        // view is never hidden here.
        content.setText(topic.getOrigin());

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);
        Glide.with(context).load(topic.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default,R.drawable.cover_normal_default))
                .into(cover);

        //浏览数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // Example: with minPlay 20, a scan number of 35 shows the transformed 35 plus " 人参与",
            // while 19 would hide the view.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(topic.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (topic.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.transformNum(topic.getScanNum() + "") + " 人参与");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

}

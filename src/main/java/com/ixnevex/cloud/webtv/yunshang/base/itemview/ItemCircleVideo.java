/*
 * Fills the video post row for type "15" items with news style 3: title, topic tag, author name,
 * cover image and read count. It shares the topic and name rules with ItemCircleText and
 * ItemCirclePicture. It reads the item_-prefixed view ids of its own layout and shows a single
 * cover instead of a picture strip.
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

public class ItemCircleVideo implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context for the cover load in convert.
     */
    private Context context;

    public ItemCircleVideo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_video;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 3 is the video variant among the type "15" delegates.
        return "15".equals(item.getType()) && item.getNewsStyle() == 3;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean news, int position) {

        // This layout names its title and cover views item_title and item_cover, where the other
        // delegates use title and cover.
        TextView title = (TextView) holder.getView(R.id.item_title);
        title.setText(news.getTitle());

        TextView topName = (TextView) holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(news.getOrigin())){
            topName.setVisibility(View.VISIBLE);
            topName.setText("#" + news.getOrigin() +"#");
        }else{
            topName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        if (StringUtils.isNotEmpty(news.getCatalogId())){
            nickName.setText(news.getCatalogId());
        }else{
            // A missing catalog id shows "匿名" rather than hiding the name.
            nickName.setText("匿名");
        }

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.item_cover);
        // The same default drawable serves as both placeholder and error image.
        Glide.with(context).load(news.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default,R.drawable.cover_normal_default))
                .into(cover);

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The read count is hidden when "minPlay" is zero, missing or not an Integer, and when
            // the count is below it.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(news.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (news.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.transformNum(news.getScanNum() + "") + "阅");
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

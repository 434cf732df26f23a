/*
 * Fills the text-only post row for type "15" items with news style 1: title, topic tag, author
 * name and read count. It shows no images, which is why it needs no Context. The read count
 * follows the same "minPlay" threshold rule as the other delegates.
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

public class ItemCircleText implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_text;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 1 is the text variant; style 2 and style 3 items of the same type match the
        // picture and video delegates instead.
        return "15".equals(item.getType()) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean news, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(news.getTitle());

        TextView topName = (TextView) holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(news.getOrigin())){
            topName.setVisibility(View.VISIBLE);
            // Origin is displayed as a topic, so "music" becomes "#music#".
            topName.setText("#" + news.getOrigin() +"#");
        }else{
            topName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        if (StringUtils.isNotEmpty(news.getCatalogId())){
            nickName.setText(news.getCatalogId());
        }else{
            // An empty catalog id shows "匿名" so the name view always has text.
            nickName.setText("匿名");
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // A zero, missing or non-Integer threshold hides the count. Otherwise a count at or
            // above the threshold is shown with "阅".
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

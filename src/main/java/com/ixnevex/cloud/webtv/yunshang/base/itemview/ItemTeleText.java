/*
 * Recycler-list delegate for items of type "14". It shows the title, cover, a status badge derived
 * from the origin code, and a participant count gated by a configured minimum. The adapter calls
 * isForViewType to choose this delegate, inflates the layout id, then calls convert for each bound
 * row. The held context is used for Glide loads.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTeleText implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemTeleText(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The constant is compared first, so an item with a null type is simply not matched.
        return "14".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean listBean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(listBean.getTitle());

        RoundAngleImageView roundAngleImageView = (RoundAngleImageView) holder.getView(R.id.cover);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.cover_normal_default)
                .placeholder(R.drawable.cover_normal_default);
        // Placeholder and error share the default cover, so a slow, empty or failed URL shows the
        // same image.
        Glide.with(context)
                .load(listBean.getCover())
                .apply(requestOptions)
                .into(roundAngleImageView);

        TextView statusTxt = (TextView) holder.getView(R.id.status);
        TextView startTime = (TextView) holder.getView(R.id.start_time);
        // A null origin becomes "" so the switch cannot throw. "2" shows the live badge, "7" the
        // review badge, and "6" the preview badge together with a start time. Each branch sets
        // both views' visibility because recycled rows keep their old state.
        switch (listBean.getOrigin() == null ? "" : listBean.getOrigin()){
            case "2"://直播
                statusTxt.setText("直播");
                statusTxt.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "7"://回顾
                statusTxt.setText("回顾");
                statusTxt.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6"://预告
                statusTxt.setText("预告");
                statusTxt.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                // The start time is formatted from the publish date by DateUtils.foreShowTime.
                startTime.setText(DateUtils.foreShowTime(listBean.getPublishDate()));
                break;
            default:
                statusTxt.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                break;
        }

        TextView attention = (TextView) holder.getView(R.id.scan_num);
        try {
            // The "minPlay" config value is the display threshold, and 0 turns the count off. For
            // example, with minPlay 100, a scan count of 250 shows the transformed number followed
            // by " 人参与", while 50 hides it.
            int playmin = (int) AppContext.getApp().getConValue("minPlay");
            if (playmin == 0) {
                attention.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(listBean.getScanNum() + "")) {
                attention.setVisibility(View.GONE);
            } else {
                if (listBean.getScanNum() >= playmin) {
                    attention.setText(StringUtils.transformNum(listBean.getScanNum() + "") + " 人参与");
                    attention.setVisibility(View.VISIBLE);
                } else {
                    attention.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            // Any exception while reading the config or formatting the count hides the view
            // instead of breaking the bind.
            attention.setVisibility(View.GONE);
        }
    }
}

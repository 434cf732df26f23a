/*
 * Binds type "14" items to a row for a RecyclerView adapter; it implements the recyclerview
 * ItemViewDelegate rather than the abslistview one used by the other delegates beside it. convert
 * sets the title, loads the cover, and turns the item's origin value into a status label, plus a
 * start time for one status. It then shows a participant count when the AppContext "minPlay"
 * threshold is non-zero and the count reaches it. There is no origin line or comment counter in
 * this row.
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
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图文直播的列表Item
 *
 */

public class ItemTeleTextList implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used by Glide.with to load the cover.
     */
    private Context context;

    public ItemTeleTextList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Every type "14" item is claimed, whatever its picture flag or news style.
        return "14".equals(item.getType());
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, GlobalNewsBean item, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        ImageView cover = holder.getView(R.id.cover);
        // The cover is loaded with no empty check, using the normal-size default drawable for both
        // placeholder and error rather than the large one.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default,R.drawable.cover_normal_default,4)).into(cover);

        TextView status = holder.getView(R.id.status);
        TextView startTime = holder.getView(R.id.start_time);
        // Here the origin value is read as a status code: "2" shows 直播, "7" shows 回顾, and "6"
        // shows 预告 together with a start time. Any other value hides both the status and the start
        // time.
        switch (item.getOrigin()) {
            case "2":
                status.setText("直播");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "7":
                status.setText("回顾");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6":
                status.setText("预告");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                // Only the 预告 case shows the start time, formatted from the publish date by
                // DateUtils.foreShowTime. The other cases hide it so that a reused row does not
                // keep an old time.
                startTime.setText(DateUtils.foreShowTime(item.getPublishDate()));
                break;
            default:
                status.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                break;
        }

        TextView scan = holder.getView(R.id.scan_num);
        try {
            // A minPlay of 0 hides the count, and a failure reading the setting is caught and
            // hides it too. Otherwise, with minPlay 20, a count of 20 shows the transformNum text
            // followed by 人参与.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (0 == minPlay) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(item.getScanNum() + "") + " 人参与");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

    }

}

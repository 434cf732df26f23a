/*
 * Binds a GlobalNewsBean of type "19" into the item_newslist_activity row of a multi-type
 * RecyclerView list. The adapter calls isForViewType to pick this delegate, inflates the layout id
 * it returns, then calls convert to fill in the title, cover, catalog text and participant count.
 * Whether the count shows depends on the app-wide "minPlay" setting, which is read from AppContext
 * on every bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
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

public class ItemActivity implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Passed to Glide.with for the cover load and kept for the life of the delegate.
     */
    private Context context;

    public ItemActivity(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_activity;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // With the literal first, a null type returns false instead of throwing.
        return "19".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean myShareBean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(myShareBean.getTitle());

        RoundAngleImageView cover = (RoundAngleImageView) holder.getView(R.id.cover);

        Glide.with(context).load(myShareBean.getCover())
            .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_error_large_default,R.drawable.cover_error_large_default)).into(cover);

        TextView content = (TextView) holder.getView(R.id.content);
        // Each branch sets visibility because row views are reused, so a row hidden for one item
        // has to be shown again for the next.
        if (StringUtils.isNotEmpty(myShareBean.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            content.setText(myShareBean.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }

        //浏览数
        TextView scan = (TextView) holder.getView(R.id.scan_num);
        try{
            // A missing or non-Integer "minPlay" value fails the cast or the unboxing and falls to
            // the catch, which hides the count.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0){
                scan.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(myShareBean.getScanNum() + "")){
                    scan.setVisibility(View.GONE);
                }else if (myShareBean.getScanNum() >= minPlay){
                    scan.setText(StringUtils.transformNum(myShareBean.getScanNum() + "") + " 人参与");
                    scan.setVisibility(View.VISIBLE);
                }else{
                    scan.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            scan.setVisibility(View.GONE);
            // Substitutes "空" for a null exception message so the log call always gets text.
            Log.e("error_scannum",e.getMessage() == null ? "空" : e.getMessage());
        }
    }

}

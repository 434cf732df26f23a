/*
 * Binds one circle feed row for picture posts (getType() == 2) inside a multi-type RecyclerView
 * adapter. CircleItemHelper.bind fills the parts all post rows share, then this delegate fills
 * three fixed thumbnail slots and a count label from the item's picture list. The activity and
 * follow flag come from the constructor and are passed to every bind.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Circle feed row of a picture post (type 2): up to three thumbnails, and "共N张" when there are
 * more.
 */
public class ItemPictureView implements ItemViewDelegate<CircleHomeBean> {
    /**
     * View ids of the thumbnail slots in display order; the loop in convert walks this array, so
     * its length caps how many thumbnails appear.
     */
    private static final int[] PICS = {R.id.circle_pic_one, R.id.circle_pic_two, R.id.circle_pic_three};
    private Activity activity;
    private boolean isShowFollow;

    public ItemPictureView(Activity activity, boolean isShowFollow) {
        this.activity = activity;
        this.isShowFollow = isShowFollow;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_picture;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean bean, int position) {
        CircleItemHelper.bind(activity, isShowFollow, holder, bean, position);
        List<CircleHomeBean.PicList> pics = bean.getPicList();
        // A null picture list counts as empty.
        int size = pics == null ? 0 : pics.size();
        for (int i = 0; i < PICS.length; i++) {
            ImageView image = (ImageView) holder.getView(PICS[i]);
            if (i < size) {
                image.setVisibility(View.VISIBLE);
                CircleItemHelper.loadImage(activity, pics.get(i).getThumb(), image);
            } else {
                // With no pictures every slot collapses (GONE); with one or two, the spare slots
                // keep their space (INVISIBLE) so filled ones hold their grid places, e.g. size 1
                // shows slot one and hides slots two and three invisibly.
                image.setVisibility(size == 0 ? View.GONE : View.INVISIBLE);
            }
        }
        TextView num = (TextView) holder.getView(R.id.circle_pic_num);
        // The label appears only when pictures outnumber the slots, e.g. size 5 shows "共5张" while
        // size 3 hides it.
        if (size > PICS.length) {
            num.setVisibility(View.VISIBLE);
            num.setText("共" + size + "张");
        } else {
            num.setVisibility(View.GONE);
        }
    }
}

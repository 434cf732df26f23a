package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A scoop row with pictures: the first three, and the count when there are more.
 */
public class ScoopPhotoViewDelegete implements ItemViewDelegate<ScoopListBean> {
    private static final int[] IMAGE_IDS = {R.id.item_scoop_img1, R.id.item_scoop_img2, R.id.item_scoop_img3};
    private boolean isMain;
    private Activity activity;

    public ScoopPhotoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_photo;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return ScoopItemHelper.type(item) == 0 && ScoopItemHelper.hasImages(item);
    }

    @Override
    public void convert(ViewHolder holder, ScoopListBean bean, int position) {
        ScoopItemHelper.bind(activity, holder, bean, isMain);
        int count = bean.getImages().size();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView image = holder.getView(IMAGE_IDS[i]);
            if (i < count) {
                image.setVisibility(View.VISIBLE);
                if (!activity.isFinishing()) {
                    Glide.with(activity).load(bean.getImages().get(i).getThumbnailUrl())
                            .apply(new RequestOptions().centerCrop().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                            .into(image);
                }
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
        holder.setText(R.id.item_scoop_img_num, count > 3 ? count + "图" : "");
        holder.setVisible(R.id.item_scoop_img_num, count > 3);
    }
}

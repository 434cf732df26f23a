/*
 * Binds each category bean to one bestone_classtype row, showing its name as text and loading its
 * image into the row asynchronously with Glide.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClassAdapter extends CommonAdapter<BestoneTypeBean> {
    private Context context;

    public ClassAdapter(Context context, List<BestoneTypeBean> datas) {
        super(context, R.layout.bestone_classtype, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BestoneTypeBean bean, int positon) {
        viewHolder.setText(R.id.classtypeText, bean.getTypeName());
        ImageView img = (ImageView) viewHolder.getView(R.id.classtypeImg);
        // Glide is started from the adapter's context, so the load is tied to that context's
        // lifecycle; the image address comes from the bean as given.
        Glide.with(context).load(bean.getTypeImage()).into(img);
    }
}

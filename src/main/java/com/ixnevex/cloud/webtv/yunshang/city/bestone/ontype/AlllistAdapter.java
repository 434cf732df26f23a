/*
 * Binds each entry of one category's full list to a bestone_all row, showing title and phone as
 * plain text, and opens the dialer with that entry's number when its call button is tapped. The
 * number is stored on the button as its tag, so one shared listener serves every row.
 */
package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AlllistAdapter extends CommonAdapter<BestoneItemTypeBean> {
    private Activity context;

    public AlllistAdapter(Activity context, List<BestoneItemTypeBean> datas) {
        super(context, R.layout.bestone_all, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BestoneItemTypeBean bean, int positon) {
        viewHolder.setText(R.id.searchTitle, bean.getTitle());
        viewHolder.setText(R.id.searchPhone, bean.getPhone());
        // Set on every bind because views are recycled; a stale tag would dial a previous row's
        // number.
        viewHolder.getView(R.id.gocall).setTag(bean.getPhone());
        viewHolder.getView(R.id.gocall).setOnClickListener(onClickListener);
    }

    /**
     * ACTION_DIAL only fills the number into the dialer and does not place the call.
     */
    private void toCall(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toCall((String) v.getTag());
        }
    };
}

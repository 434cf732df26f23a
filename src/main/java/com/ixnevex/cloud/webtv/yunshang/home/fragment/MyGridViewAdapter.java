/*
 * Adapts a list of navigation menus to an AdapterView page. Each entry gets a reused or newly
 * inflated cell, filled with its name text and an icon loaded by Glide.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;

import java.util.List;

/**
 * One page of the home navigation grid: an icon and a name per menu entry.
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context context, List<HomeBean.SecMenus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the cell the parent's layout params
            // and leaves attaching to the AdapterView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_navigation, parent, false);
        }
        HomeBean.SecMenus menu = list.get(position);
        ((TextView) convertView.findViewById(R.id.navigation_name)).setText(menu.getMenuName());
        // Name and icon are set on every call, recycled cells included, so a reused cell never
        // keeps the previous entry's content. The default icon shows while loading and when
        // loading fails.
        Glide.with(context).load(menu.getMenuImg())
                .apply(new RequestOptions().placeholder(R.drawable.icon_navigation_default).error(R.drawable.icon_navigation_default))
                .into((ImageView) convertView.findViewById(R.id.navigation_icon));
        return convertView;
    }
}

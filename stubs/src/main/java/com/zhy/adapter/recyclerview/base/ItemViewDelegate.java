/*
 * Stand-in for the base-adapter library (com.zhy.adapter.recyclerview): one kind of row of a
 * MultiItemTypeAdapter: its layout, which items it shows, and how it binds one.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}

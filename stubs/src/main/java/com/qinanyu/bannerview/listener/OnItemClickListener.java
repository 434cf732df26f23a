/*
 * Stand-in for the qinanyu bannerview library (com.qinanyu.bannerview): a tap on a banner page,
 * with the page's index in the data list.
 */
package com.qinanyu.bannerview.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

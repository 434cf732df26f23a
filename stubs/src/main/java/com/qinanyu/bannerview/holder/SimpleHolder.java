/*
 * Stand-in for the qinanyu bannerview library (com.qinanyu.bannerview): the holder of one banner
 * page: makes its view, then fills it with the page's item.
 */
package com.qinanyu.bannerview.holder;

import android.content.Context;
import android.view.View;

public interface SimpleHolder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

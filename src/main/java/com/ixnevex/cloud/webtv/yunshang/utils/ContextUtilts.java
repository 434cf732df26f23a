package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

/**
 * Holds a context for code that has none (models, request tags).
 */
public class ContextUtilts {
    private static final ContextUtilts INSTANCE = new ContextUtilts();
    private Context mContext;

    public static ContextUtilts getInstance() {
        return INSTANCE;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context context) {
        mContext = context;
    }
}

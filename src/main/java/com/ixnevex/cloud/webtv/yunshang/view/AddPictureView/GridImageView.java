package com.ixnevex.cloud.webtv.yunshang.view.AddPictureView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The picture grid slot of the scoop forms (the pictures themselves are listed by a RecyclerView).
 */
public class GridImageView extends GridView {
    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

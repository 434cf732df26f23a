package com.ixnevex.cloud.webtv.yunshang.view.editbar;

/**
 * What a tap on the EditBar asks for.
 */
public interface EditBarOnClickListener {
    /** The write box was tapped (the bar turns to its send state). */
    void editClick();

    void onSend();

    void onShare();

    /** @param isCollect the state asked for: true = collect, false = un-collect. */
    void onCollect(boolean isCollect);

    void onComment();
}

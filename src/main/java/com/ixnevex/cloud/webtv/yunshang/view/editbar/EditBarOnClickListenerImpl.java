package com.ixnevex.cloud.webtv.yunshang.view.editbar;

/**
 * An EditBarOnClickListener that does nothing: screens override the taps they handle.
 */
public class EditBarOnClickListenerImpl implements EditBarOnClickListener {
    @Override
    public void editClick() {
    }

    @Override
    public void onSend() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onCollect(boolean isCollect) {
    }

    @Override
    public void onComment() {
    }
}

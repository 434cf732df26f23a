/*
 * Connects TeleTextCommentFragment's three view fields to the views with matching ids in an
 * inflated layout, and clears them again. The constructor fails if any required view is missing or
 * of the wrong type. unbind nulls the fields and the target, so a second unbind throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class TeleTextCommentFragment_ViewBinding<T extends TeleTextCommentFragment> implements Unbinder {

    protected T target;

    @UiThread
    public TeleTextCommentFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.commentRefresh = Utils.findRequiredViewAsType(source, R.id.comment_refresh, "field 'commentRefresh'", SmartRefreshLayout.class);
        target.chatRoom = Utils.findRequiredViewAsType(source, R.id.chat_room, "field 'chatRoom'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LoadingLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentRefresh = null;
        target.chatRoom = null;
        target.layout = null;
        this.target = null;
    }
}

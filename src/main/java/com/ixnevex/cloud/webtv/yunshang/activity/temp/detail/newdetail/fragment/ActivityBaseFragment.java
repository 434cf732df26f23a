/*
 * Base for paged fragments that inflate their view once and turn the visibility hint and
 * pause/resume events into three callbacks. onCreateView builds and binds the view, runs create(),
 * then replays any visibility already received. setUserVisibleHint and the lifecycle methods
 * update the shared flags that callbackVisible reads. Subclasses get onFristVisible once per
 * instance, then onVisible and onHide on later changes.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class ActivityBaseFragment extends Fragment {

    /**
     * Cached root view, kept across onCreateView calls so the layout and bindings are built only
     * once per instance.
     */
    private View view;
    private boolean isCreate = false;
    /**
     * Set to true the first time the hint is true and cleared only in onDestroy, so no callback
     * fires for a fragment that was never shown.
     */
    private boolean isVisible = false;
    private boolean isVisibleToUser = false;
    private boolean isFristVisible = true;
    private boolean isPause=false;

    /**
     * 初始化View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建
     */
    protected abstract void create();

    /**
     * 当第一次可见
     */
    protected abstract void onFristVisible();

    /**
     * 当可见
     */
    protected abstract void onVisible();

    /**
     * 当不可见
     */
    protected abstract void onHide();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skipped when the view already exists, so binding and create() run only once. create()
        // runs after binding so subclasses can use bound fields.
        if (view == null) {
            view = createView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, view);
            create();
            isCreate = true;
            // The hint can arrive before the view exists; replaying it here delivers the
            // first-visible callback at that point.
            callbackVisible();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        }
        this.isVisibleToUser = isVisibleToUser;
        callbackVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pause that hid a visible fragment is undone here, so the first resume does not
        // add an extra onVisible.
        if (isVisibleToUser&&isPause){
            isPause=false;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser){
            isPause=true;
            onHide();
        }
    }

    private void callbackVisible() {
        if (isCreate && isVisible) {
            if (isVisibleToUser) {
                if (isFristVisible) {
                    onFristVisible();
                    isFristVisible = false;
                } else {
                    onVisible();
                }
            } else {
                onHide();
            }
        }
    }

    protected View getInflateView() {
        return view;
    }

    @Override
    public void onDestroy() {
        isVisible = false;
        isCreate = false;
        // Removes the cached view from its old container so it is not left attached there.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroy();
    }
}

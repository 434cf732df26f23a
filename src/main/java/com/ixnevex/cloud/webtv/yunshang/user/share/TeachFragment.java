/*
 * Tab page with one button that routes to teachactivity. It carries an html string in its
 * arguments, which create() reads back into a field.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;

public class TeachFragment extends ActivityBaseFragment {

    private String html;

    public static TeachFragment newInstance(String html) {
        TeachFragment fragment = new TeachFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teach, container, false);
    }

    @Override
    protected void create() {
        // Arguments are read without a null check, so this fragment must be created through
        // newInstance, which always sets them.
        html = getArguments().getString("html");
    }

    @Override
    protected void onFristVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }


    @OnClick(R.id.btn_teach)
    public void onClick() {
        // The fragment itself is passed as the source of the route.
        RouterManager.router("teachactivity",this);
    }
}

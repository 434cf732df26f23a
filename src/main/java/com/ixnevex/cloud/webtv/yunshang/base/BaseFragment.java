package com.ixnevex.cloud.webtv.yunshang.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

/**
 * The common base of the app's fragments.
 */
public class BaseFragment extends Fragment {
    /** The host, set once the fragment is attached. */
    protected Context mContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContent = context;
    }

    /** Shows the error page of a LoadingLayout with the message and a retry button. */
    public void errorLoad(String msg, LoadingLayout loadingLayout) {
        loadingLayout.setErrorText(msg);
        loadingLayout.setReloadButtonText("点击重试");
        loadingLayout.setErrorImage(R.drawable.error_content);
        loadingLayout.setStatus(LoadingLayout.Error);
    }

    /** Shows the empty page of a LoadingLayout. */
    public void emptyLoad(LoadingLayout loadingLayout) {
        loadingLayout.setEmptyText("暂无内容");
        loadingLayout.setEmptyImage(R.drawable.empty_content);
        loadingLayout.setStatus(LoadingLayout.Empty);
    }

    /** type 3 shows an error toast, any other a plain one. */
    public void showToast(String msg, int type) {
        if (type == 3) {
            Toasty.error(getContext(), msg).show();
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }
}

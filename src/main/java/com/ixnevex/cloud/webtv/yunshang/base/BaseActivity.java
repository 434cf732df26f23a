package com.ixnevex.cloud.webtv.yunshang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The common base of the app's screens: loading dialogs, toasts, hiding the soft keyboard, and
 * telling registered InputListeners when the soft keyboard shows or hides.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Told when the soft keyboard appears or goes away.
     */
    public interface InputListener {
        void showkeyboard();

        void hideKeyboard();
    }

    private final List<InputListener> mInputListeners = new ArrayList<>();
    private LoadingDialog.Builder mLoading;
    private boolean mKeyboardShown;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View root = getWindow().getDecorView();
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as shown when the content has shrunk by more than a quarter
                // of the window.
                View content = findViewById(android.R.id.content);
                int height = root.getHeight();
                boolean shown = content != null && height > 0 && height - content.getHeight() > height / 4;
                if (shown != mKeyboardShown) {
                    mKeyboardShown = shown;
                    for (InputListener listener : new ArrayList<>(mInputListeners)) {
                        if (shown) {
                            listener.showkeyboard();
                        } else {
                            listener.hideKeyboard();
                        }
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void addInputListener(InputListener listener) {
        if (!mInputListeners.contains(listener)) {
            mInputListeners.add(listener);
        }
    }

    public void removeInputListener(InputListener listener) {
        mInputListeners.remove(listener);
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideInput() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSimpleLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String title) {
        dismissLoading();
        mLoading = new LoadingDialog.Builder(this).setTitle(title).setCanceledOnTouchOutside(false);
        mLoading.show();
    }

    /** A loading dialog with a 0-100 progress bar, moved on by {@link #setPro(int)}. */
    public void showHorizontalSimpleLoading(String title) {
        dismissLoading();
        mLoading = new LoadingDialog.Builder(this).setTitle(title).setCanceledOnTouchOutside(false);
        mLoading.setProgress(0);
        mLoading.show();
    }

    public void setPro(int progress) {
        if (mLoading != null) {
            mLoading.setProgress(progress);
        }
    }

    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /** type 3 shows an error toast, any other a plain one. */
    public void showToast(String msg, int type) {
        if (type == 3) {
            Toasty.error(this, msg).show();
        } else {
            Toasty.normal(this, msg).show();
        }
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

    @Override
    protected void onDestroy() {
        dismissLoading();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDestroy();
    }
}

package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import java.util.HashMap;

/**
 * MVP contract of the legacy sign-up form (its screen is not in the tree).
 */
public interface SignUpDetailContract {
    interface SignUpDetailPresenter {
        void start();

        void commitHttpInvoke(String id, HashMap<String, String> map);

        void getToken();
    }

    interface SignUpDetailView {
        void init();

        void showError();

        void showSuccess();

        void tokenError();

        void showToken(String token);
    }
}

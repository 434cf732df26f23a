/*
 * Routed screen "circle_messages" that places ChatMessageFragment into the generic fragment-host
 * layout.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * Hosts the private-message list (login-gated by its callers).
 */
@Route("circle_messages")
public class ChatMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host, ChatMessageFragment.newInstance())
                    .commit();
        }
    }
}

package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;

/**
 * A scoop (爆料) post, opened from a feed with the post id in the int extra "id". The tree has
 * no detail request for a single post, so the screen shows its title bar and the post id only.
 */
@Route("scoop_detail")
public class ScoopDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_detail);
        int id = getIntent().getIntExtra("id", -1);
        ((TextView) findViewById(R.id.scoop_detail_id)).setText("爆料 #" + id);
    }
}

/*
 * Share card screen showing the user's avatar, nickname and invite code, read from AppContext
 * config values. It offers WeiXin, Circle and QQ sharing, code copy and SMS through a
 * UserShareUtil built with the qrimg view. ShareHome opens this screen by the route name
 * share_Facingtwo.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

@Route("share_Facingtwo")
public class ShareFacingtwo extends BaseActivity {
    @BindView(R.id.qrimg)
    ImageView qrimg;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.share_code)
    TextView share_code;
    @BindView(R.id.describe2)
    TextView describe2;
    private UserShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        // From API 23 the status bar is drawn white with dark icons, because the light-status-bar
        // flag exists only from that level.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView so the annotated views exist, and initview() relies
        // on those bound views.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        describe2.setText("立刻扫码，我在"+getString(R.string.app_name)+"等你");
        // Config values are cast straight to String. The avatar is cropped to a circle and falls
        // back to the default head image on failure.
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this).load(headicon).apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).transform(new GlideCircleTransform(this))).into(userImg);

        String code = (String) AppContext.getApp().getConValue("code");
        share_code.setText(code);

        String nickName = (String) AppContext.getApp().getConValue("nickName");
        username.setText(nickName);

        //带二维码的分享类
        shareUtil = new UserShareUtil(this, 200, qrimg);
    }

    /**
     * The three share buttons pass channel names to UserShareUtil.share, and back only finishes
     * the activity.
     */
    @OnClick({R.id.back, R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.share_code_copy, R.id.share_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_wechat:
                shareUtil.share("WeiXin");
                break;
            case R.id.share_circle:
                shareUtil.share("Circle");
                break;
            case R.id.share_qq:
                shareUtil.share("QQ");
                break;
            case R.id.share_code_copy:
                shareUtil.clipBoard();
                break;
            case R.id.share_message:
                shareUtil.sendSMS();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // shareUtil is always set here, because initview() creates it during onCreate.
        shareUtil.onDestroy();
        super.onDestroy();
    }
}

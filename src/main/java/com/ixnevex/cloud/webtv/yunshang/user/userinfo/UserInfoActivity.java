package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Base64Parse;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

@Route("userinfo")
public class UserInfoActivity extends BaseActivity implements UserInfoContract.UserInfoView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.sex)
    TextView mSexTv;
    @BindView(R.id.commit)
    TextView commit;


    private RequestOptions options;
    private String sex;
    private Bitmap bitmap;
    private UserInfoPresenter mPresenter;
    private LoadingDialog.Builder builder;
    private String[] mSex = new String[]{"男", "女", "保密"};
    private int mSexIndex = 0;
    /**
     * isChange marks sex or email edits for the current submit; isHeadChanged marks a new head
     * bitmap waiting for upload.
     */
    private boolean isChange = false, isHeadChanged = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // The light status bar flag needs API 23; below that the default status bar is kept.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView so the bound views exist; initView and setListener rely on
        // them.
        ButterKnife.bind(this);
        mPresenter = new UserInfoPresenter(this);
        initView();
        // setListener comes after initView because the submit handler uses builder and options
        // created there.
        setListener();
    }

    private void initView() {
        title.setText("编辑资料");
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        nickname.setText(nickName);

        String sex = (String) AppContext.getApp().getConValue("sex");
        // Stored codes M, F and C map to display text; any other value shows as 保密.
        switch (sex) {
            case "M":
                sex = "男";
                break;
            case "F":
                sex = "女";
                break;
            case "C":
                sex = "保密";
                break;
            default:
                sex = "保密";
                break;
        }
        mSexTv.setText(sex);
        // 记录初始性别，提交时用于判断是否修改
        this.sex = sex;

        String email = (String) AppContext.getApp().getConValue("email");
        if (StringUtils.isNotEmpty(email)) {
            // The stored email is only a hint, so the field starts empty, and an empty field
            // counts as unchanged on submit.
            mEmail.setHint(email);
        }

        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this).load(headicon).apply(options).into(headIcon);

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmail.setText("");
                clear.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)// 是否开启点击相机功能
                        .previewImage(true)// 是否可预览图片
                        .isZoomAnim(true)// 图片选择缩放效果
                        .circleDimmedLayer(false)// 是否圆形裁剪

                        .cropWH(80, 80)

                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false

                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false

                        .minimumCompressSize(100)// 小于好多kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sex = mSexTv.getText().toString();
                int index = 0;
                // Preselect the option matching the current text; with no match index 0 is used.
                for (int i = 0; i < mSex.length; i++) {
                    if (sex.equalsIgnoreCase(mSex[i])) {
                        index = i;
                        break;
                    }
                }
                // Confirming without a tap keeps the preselected option.
                mSexIndex = index;
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
                // 性别单选对话框
                builder.setTitle("请选择性别");
                builder.setSingleChoiceItems(mSex, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mSexIndex keeps the last tapped option, and that is what the confirm
                        // button applies.
                        mSexIndex = which;
                    }
                });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexTv.setText(mSex[mSexIndex]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is only shown here; only the clear button itself hides it
                // again.
                if (StringUtils.isNotEmpty(s.toString())) {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every submit so a previous submit does not carry over.
                isChange = false;
                builder.show();
                if (!mSexTv.getText().toString().equals(sex)) {
                    isChange = true;
                }
                String email = (String) AppContext.getApp().getConValue("email");
                // Email only counts when it is non-empty and differs from the stored one, and
                // is validated only then.
                if (!mEmail.getText().toString().equals(email) && StringUtils.isNotEmpty(mEmail.getText().toString())) {
                    isChange = true;
                    if (!StringUtils.isEmail(mEmail.getText().toString())) {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "邮箱格式不正确！").show();
                        return;
                    }
                }
                // A pending head change goes up first; headSuccess then sends the sex and email
                // changes, or refreshes user info when there are none.
                if (isHeadChanged) {
                    if (bitmap != null) {
                        String headicon = Base64Parse.bitmapToBase64(bitmap);
                        // The head goes up first; headSuccess or headError continues the flow.
                        mPresenter.upLoadHead(headicon);
                    } else {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "头像上传出错！").show();
                        // Restore the stored head and drop the pending flag so the next submit
                        // checks sex and email.
                        String headicon = (String) AppContext.getApp().getConValue("headicon");
                        Glide.with(UserInfoActivity.this).load(headicon).apply(options).into(headIcon);
                        isHeadChanged = false;
                    }
                } else {
                    if (isChange) {
                        String nickName = (String) AppContext.getApp().getConValue("nickName");
                        // The nickname is sent unchanged from the stored value.
                        mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), nickName);
                    } else {
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "请选择您要修改的信息！").show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择结果回调
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (selectList != null && selectList.size() > 0) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                    // The compress path is used because compression is enabled in the picker.
                    requestBuilder.load(selectList.get(0).getCompressPath())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // The bitmap comes from the request with options applied, so
                                    // the uploaded head is the circle-cropped image; a failed load
                                    // leaves bitmap and isHeadChanged as they were.
                                    bitmap = resource;
                                    isHeadChanged = true;
                                    // Returning false lets Glide still put the image into
                                    // headIcon.
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(headIcon);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void headError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg).show();
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this).load(headicon).apply(options).into(headIcon);
        // Same restore as when no head bitmap exists at submit.
        isHeadChanged = false;
    }

    @Override
    public void headSuccess() {
        if (isChange) {
            String nickName = (String) AppContext.getApp().getConValue("nickName");
            mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), nickName);
        } else {
            String userName = (String) AppContext.getApp().getConValue("userName");
            mPresenter.getUserInfo(userName);
        }
    }

    @Override
    public void changeError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg).show();
    }

    @Override
    public void changeSuccess() {
        // The dialog stays open with the new title until userInfoSuccess or userInfoError
        // dismisses it.
        builder.setTitle("更新信息...");
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getUserInfo(userName);
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, "信息修改成功！").show();
        // Without a nickname, chars 3 to 6 of the username are masked, e.g. "13800001234" becomes
        // "138****1234".
        if (StringUtils.isEmpty(bean.getNickName())) {
            ((AppContext) getApplication()).getConfData().put("nickName", bean.getUsername().replace(bean.getUsername().substring(3, 7), "****"));
        } else {
            ((AppContext) getApplication()).getConfData().put("nickName", bean.getNickName());
        }
        ((AppContext) getApplication()).getConfData().put("userName", bean.getUsername());
        ((AppContext) getApplication()).getConfData().put("headicon", bean.getLogo());
        ((AppContext) getApplication()).getConfData().put("email", bean.getEmail());
        String sex;
        // An empty sex is stored as "C", matching the 保密 default in initView.
        if (StringUtils.isEmpty(bean.getSex())) {
            sex = "C";
        } else {
            sex = bean.getSex();
        }
        ((AppContext) getApplication()).getConfData().put("sex", sex);
        ((AppContext) getApplication()).getConfData().put("phoneNum", bean.getTelphone());
        // The refreshed user info is also persisted under "login".
        Hawk.put("login", bean);


        // Posted sticky so the login state is kept for subscribers that register later.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        finish();
    }

    @Override
    public void userInfoError(String msg) {
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, msg).show();
    }

    /**
     * Inverse of the mapping in initView; the text is trimmed and unknown text maps to "C".
     */
    private String getSex(String sex) {
        String upSex;
        switch (sex.trim()) {
            case "男":
                upSex = "M";
                break;
            case "女":
                upSex = "F";
                break;
            case "保密":
                upSex = "C";
                break;
            default:
                upSex = "C";
                break;
        }
        return upSex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Page names must match the ones ended in onPause for both analytics SDKs.
        StatService.onPageStart(this, "资料编辑");
        MobclickAgent.onPageStart("资料编辑");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "资料编辑");
        MobclickAgent.onPageEnd("资料编辑");
        MobclickAgent.onPause(this);
    }
}

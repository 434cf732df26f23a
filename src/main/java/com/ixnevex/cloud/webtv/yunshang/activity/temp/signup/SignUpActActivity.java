/*
 * Builds a sign-up form at runtime from field definitions fetched by the presenter, collects the
 * answers, uploads any chosen images, video and cover, and then hands everything to the presenter
 * to submit. onSuccess adds exactly one child view to mRoomView per definition, so list index i
 * and child index i name the same field. Callbacks from the generated views store answers in
 * SparseArrays keyed by that index, and checkData reads them back by the same index. signUp needs
 * the token fetched in init, sends files through QiniuUpload, and calls combinationData only after
 * the upload reports success (or at once when there is nothing to upload). selectedList holds the
 * image-works grid and normally ends with a placeholder "add" item, which the adapter draws as a
 * button and the upload loop skips.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActPopupCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Router entry for this screen. The activity implements the contract view and every field callback
 * interface itself, so the views built by ViewUtils report straight back to this instance.
 */
@Route("sign_up_act")
public class SignUpActActivity extends BaseActivity implements ActPopupCallBack,
        SignUpActContract.SignUpActView
        , ActRadioButtonCallBack, ActCheckBoxCallBack, ActImageCallBack {
    /**
     * Phone number field. checkData refuses to submit while it is empty, and its text is sent as
     * username.
     */
    @BindView(R.id.sign_act_phone_edit)
    EditText sign_act_phone_edit;
    @BindView(R.id.act_view_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.room_view)
    LinearLayout mRoomView;
    @BindView(R.id.act_video_del)
    ImageView mImageDel;
    /**
     * Id of the last definition whose isShow is 2. getApplyViewId returns it, and it stays 0 when
     * no row has that flag.
     */
    private int mApplyImageId;
    /**
     * Field definitions in display order. Row i here matches child i of mRoomView, which checkData
     * depends on.
     */
    private List<ActivityViewBean> mActivityView;
    /**
     * Checked option texts per checkbox row index. The list for a row is created on its first
     * callback.
     */
    private SparseArray<List<String>> mCheckData = new SparseArray<>();
    /**
     * Chosen radio text per row index. It is written by onRadioCheck and read in checkData.
     */
    private SparseArray<String> mRadioDatas = new SparseArray<>();
    /**
     * Chosen select text per row index. A later pick on the same row overwrites the earlier one.
     */
    private SparseArray<String> mPopupDatas = new SparseArray<>();

    private int mActId;
    private SignUpActPresenter mPresenter;
    /**
     * The result and upload lists that checkData built most recently, before they are passed to
     * signUp.
     */
    private List<PlayerResultBean> mResultDatas;
    private List<UploadBean> mUploadDatas;
    /**
     * Upload token and host. It is null until getTokenSuccess runs, and signUp will not upload
     * anything without it.
     */
    private QiniuTokenBean mImageToken;
    /**
     * Request code for the multi-image picker used by the image-works grid.
     */
    public static final int CHOOSE_REQUEST = 188;
    /**
     * Request code for the single-image picker used by plain image fields.
     */
    public static final int CHOOSE_SINGLE_REQUEST = 189;
    /**
     * Compressed image path per image row index. onActivityResult sets it, deleteImage clears it,
     * and checkData turns it into an upload item.
     */
    private SparseArray<String> mImageViewDatas = new SparseArray<>();
    /**
     * Row index of the image field being picked. It is set before the picker opens and read when
     * the result arrives, so only one single-image pick can be in progress at a time.
     */
    private int mIndex;

    /**
     * Placeholder item with path "1". It renders as the add button and is left out of uploads and
     * previews.
     */
    private LocalMedia addMde;
    private List<LocalMedia> selectedList = new ArrayList<>();
    private RecyclerViewAdatper mImageAdapter;
    private ChangeNameDialog dialog;
    private String videoWorkName;
    private String workDescription;
    private String workName;
    private String username;

    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;

    /**
     * Id of the last definition whose isShow is 1. checkData marks the result for that id with
     * isShow 1 and marks every other result with 0.
     */
    public int mShowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up, the status bar is made transparent and the layout draws behind it. API
        // 23 and up also asks for dark status-bar icons. Older versions fall back to the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_sign_up_act);
        ButterKnife.bind(this);
        // The intent must carry extras. getInt gives 0 when the actId key is absent, and that 0
        // would then be sent to getActViews.
        mActId = getIntent().getExtras().getInt("actId");
        // The presenter is created after binding and before init, because init calls it straight
        // away.
        mPresenter = new SignUpActPresenter(this);
        init();
    }

    private void init() {
        addMde = new LocalMedia();
        addMde.setPath("1");//添加按钮的占位项，以路径结尾为"1"识别
        // The grid starts with only the placeholder, so it first shows a single add button.
        selectedList.add(addMde);
        // The token is requested along with the views, and a reload asks for both again.
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getActViews(mActId);
        mPresenter.getToken();
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoadingLayout.setStatus(LoadingLayout.Loading);
                mPresenter.getActViews(mActId);
                mPresenter.getToken();
            }
        });
    }


    @Override
    public void onError(String error) {
        // Shows the base error state on the loading layout. Its reload listener then requests both
        // the views and the token again.
        errorLoad(error, mLoadingLayout);
    }

    @Override
    public void checkError(String msg) {
        // Validation messages from the presenter show as a toast and leave the layout state
        // unchanged.
        showToast(msg, 2);
    }

    @Override
    public void onEmpty() {
        // An empty field list shows the base empty state, and the form stays hidden.
        emptyLoad(mLoadingLayout);
    }

    @Override
    public void onSuccess(List<ActivityViewBean> data) {
        // The success state is set before the loop, and the room is made visible only when there
        // is at least one field.
        mLoadingLayout.setStatus(LoadingLayout.Success);
        mActivityView = data;
        if (mActivityView != null && !mActivityView.isEmpty()) {
            mRoomView.setVisibility(View.VISIBLE);
        }
        // Each definition adds one child. For example, for [radio, image, select], the image
        // picker for child 1 stores its path under key 1, and checkData later reads
        // mImageViewDatas.get(1) for row 1.
        for (int i = 0; i < data.size(); i++) {
            ActivityViewBean dataView = data.get(i);
            // The isShow values 1 and 2 are checked for every row, so when several rows carry the
            // same flag, the last one wins.
            if (dataView.getActivityView().getIsShow() == 1) {
                mShowId = dataView.getActivityView().getId();
            }
            if (dataView.getActivityView().getIsShow() == 2) {
                mApplyImageId = dataView.getActivityView().getId();
            }
            View view = null;
            // Every builder receives i as the row index. The radio, checkbox, image and select
            // builders also receive this as their callback, so their answers come back keyed by i.
            switch (dataView.getTypeName()) {
                case "radio":
                    view = ViewUtils.createRadio(this, mRoomView, dataView.getActivityView().getViewText(),
                            dataView.getViewOptions(), dataView.getActivityView().getIsRequired(), i, dataView.getActivityView().getDescription(), this);
                    break;
                case "checkbox":
                    view = ViewUtils.createCheckBox(this, mRoomView, dataView.getActivityView().getViewText(),
                            dataView.getViewOptions(), dataView.getActivityView().getIsRequired(), i, dataView.getActivityView().getDescription(), this);
                    break;
                case "input":
                    view = ViewUtils.createInputView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), i);
                    break;
                case "textarea":
                    view = ViewUtils.createMultiInputView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), i);
                    break;
                case "image":

                    view = ViewUtils.createImageView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), i, this);
                    break;
                case "datetime":

                    view = ViewUtils.createDateTimeView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getActivityView().getIsRequired(), i);


                    break;
                case "image_works":

                    // Each image_works row creates a new adapter and stores it in mImageAdapter.
                    // onActivityResult and the delete clicks notify that stored adapter.
                    view = ViewUtils.createImageWorkView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getActivityView().getDescription(), dataView.getActivityView().getIsRequired(), mImageAdapter = new RecyclerViewAdatper(), i);
                    break;
                case "select":
                    view = ViewUtils.createPopupView(this, mRoomView, dataView.getActivityView().getViewText(), dataView.getViewOptions(), dataView.getActivityView().getIsRequired(), i, this);
                    break;
            }
            // Unknown type names add an empty placeholder view, so child indexes still match rows.
            if (view == null) {
                view = new View(this);
            }
            // Views are added in list order, which keeps child i aligned with definition i.
            mRoomView.addView(view);
        }
    }


    @Override
    public void getTokenSuccess(QiniuTokenBean token) {
        // Each successful fetch replaces the stored token, including the fetch that runs on
        // reload.
        mImageToken = token;
    }

    /**
     * Nothing happens here, so mImageToken keeps its previous value, and signUp shows a toast if
     * files would need uploading.
     */
    @Override
    public void getTokenError() {

    }

    @Override
    public void uplaodError(int code, String msg) {
        // The progress dialog is closed first, and then a server code becomes a fixed message: not
        // started, ended, sign-up closed, or already signed up. Codes 213 and 214 share one
        // message, and any other code shows the server's own msg.
        dismissLoading();
        switch (code) {
            case 209:
                showToast("活动未开始", 2);
                break;
            case 210:
                showToast("活动已结束", 2);
                break;
            case 212:
                showToast("报名已结束", 2);
                break;
            case 213:
            case 214:
                showToast("您已报名", 2);
                break;
            default:
                showToast(msg, 2);
                break;
        }
    }

    @Override
    public void signSuccess() {
        // Closes the upload progress, reports success, and returns result code 666 to the caller
        // before the screen finishes.
        dismissLoading();
        showToast("报名成功", 2);
        setResult(666);
        finish();
    }

    @Override
    public void onRadioCheck(int id, String text, boolean isCheck) {
        // Radio answers are keyed by form row index, which checkData reads back as row i. A later
        // check on the same row replaces the earlier text; the uncheck of the old option is not kept.
        if (isCheck) {
            mRadioDatas.put(id, text);
        }
    }

    @Override
    public boolean onCheck(int id, String text, boolean isCheck) {
        // If the row already has a list, a check appends the text and an uncheck removes the first
        // equal string. If the row has no list yet, a new list is created holding the text. The
        // method always returns true.
        if (mCheckData.get(id) != null) {
            if (isCheck) {
                List<String> list = mCheckData.get(id);
                list.add(text);
            } else {
                List<String> list = mCheckData.get(id);
                list.remove(text);
            }

        } else {
            List<String> data = new ArrayList<>();
            data.add(text);
            mCheckData.put(id, data);
        }
        return true;
    }

    @Override
    public void choiceImage(int pos) {
        // The row index is remembered before the picker opens, so onActivityResult knows which
        // image field the chosen picture belongs to.
        mIndex = pos;
        chooseMenu(CHOOSE_SINGLE_REQUEST);
    }

    @Override
    public void deleteImage(int pos) {
        // Resets the row's preview to the add icon, hides its delete button, and drops the stored
        // path, so checkData then treats the field as empty.
        mIndex = pos;
        View view = mRoomView.getChildAt(pos);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView imageDel = view.findViewById(R.id.act_sign_del);
        imageDel.setVisibility(View.GONE);
        image.setImageResource(R.drawable.add_image);
        mImageViewDatas.remove(pos);

    }

    /**
     * Multi-select picker for the image-works grid, allowing up to 9 images. It is preloaded with
     * selectedList, whose placeholder the caller has just removed, so the images already chosen
     * appear checked.
     */
    private void chooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .previewImage(true)// 是否可预览图片 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * Single-select image picker. The request code passed in decides which branch of
     * onActivityResult handles the result.
     */
    private void chooseMenu(int result) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .previewImage(true)// 是否可预览图片 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(result);

    }


    /**
     * Finds the row by mIndex, so it must run after choiceImage has set that index. It loads the
     * path into the preview and shows the delete button.
     */
    private void setImageView(String path) {
        View view = mRoomView.getChildAt(mIndex);
        ImageView image = view.findViewById(R.id.act_sign_image);
        ImageView imageDel = view.findViewById(R.id.act_sign_del);
        Glide.with(this).load(path).into(image);
        imageDel.setVisibility(View.VISIBLE);
    }

    private void checkData() {
        // The video name comes from the text view that the rename dialog fills, and the phone
        // number is checked before any field.
        videoWorkName = video_work_name.getText().toString();
        username = sign_act_phone_edit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast("手机号码为必填项", 2);
        } else {
            List<PlayerResultBean> resultDatas = new ArrayList<>();
            List<UploadBean> uploadBeans = new ArrayList<>();
            // Rows are validated in order. The first required field left empty shows a toast and
            // returns, so nothing is submitted and the fields are not reported as incomplete all
            // at once.
            for (int i = 0; i < mActivityView.size(); i++) {
                ActivityViewBean dataView = mActivityView.get(i);
                View view = mRoomView.getChildAt(i);
                PlayerResultBean playerResultBean = new PlayerResultBean();

                if (dataView.getActivityView().getId() == mShowId) {
                    playerResultBean.setIsShow(1);
                } else {
                    playerResultBean.setIsShow(0);
                }
                int result = -1;
                // The type name is first mapped to a small code, and the second switch handles
                // each code. Names that match no case leave the code at -1, which falls through to
                // the default branch.
                switch (dataView.getTypeName()) {
                    case "radio":
                        result = 0;
                        break;
                    case "checkbox":
                        result = 2;
                        break;
                    case "input":
                        result = 3;
                        break;
                    case "textarea":
                        result = 4;
                        break;
                    case "image":
                        result = 5;
                        break;
                    case "datetime":
                        result = 6;
                        break;
                    case "image_works":
                        result = 7;
                        break;
                    case "select":
                        result = 1;
                        break;
                }
                switch (result) {
                    case 0:
                        Integer isRe = dataView.getActivityView().getIsRequired();
                        // The radio answer is looked up by row index i, which is the same key
                        // onRadioCheck stored it under.
                        String str = mRadioDatas.get(i);
                        if (StringUtils.isEmpty(str)) {
                            if (isRe == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            playerResultBean.setType(dataView.getTypeName());
                            playerResultBean.setResultText(str);
                            playerResultBean.setViewId(dataView.getActivityView().getId());
                            playerResultBean.setViewText(dataView.getActivityView().getViewText());
                        }
                        break;
                    case 1:
                        // Select rows have no required check. The result is recorded even when
                        // nothing was picked, and then resultText is null because SparseArray.get
                        // returns null for a missing key.
                        String popup = mPopupDatas.get(i);

                        playerResultBean.setType(dataView.getTypeName());
                        playerResultBean.setResultText(popup);
                        playerResultBean.setViewId(dataView.getActivityView().getId());
                        playerResultBean.setViewText(dataView.getActivityView().getViewText());
                        break;
                    case 2:
                        Integer isRe2 = dataView.getActivityView().getIsRequired();
                        List<String> check = mCheckData.get(i);
                        if (check == null || check.size() == 0) {
                            if (isRe2 == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            playerResultBean.setType(dataView.getTypeName());
                            // The presenter joins the checked texts into one string and maps them
                            // to option ids using this row's viewOptions.
                            playerResultBean.setResultText(mPresenter.getOptionStr(check));
                            playerResultBean.setViewText(dataView.getActivityView().getViewText());
                            playerResultBean.setViewId(dataView.getActivityView().getId());
                            playerResultBean.setOptionsIds(mPresenter.getOptioinIds(check, dataView.getViewOptions()));
                        }
                        break;
                    case 3:
                        Integer isRe3 = dataView.getActivityView().getIsRequired();
                        // Text rows read their EditText from the row's own child view, found by
                        // its id inside that view.
                        EditText ed = view.findViewById(R.id.sign_act_edit);
                        String inputStr = ed.getText().toString();
                        if (StringUtils.isEmpty(inputStr)) {
                            if (isRe3 == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            playerResultBean.setType(dataView.getTypeName());
                            playerResultBean.setResultText(inputStr);
                            playerResultBean.setViewId(dataView.getActivityView().getId());
                            playerResultBean.setViewText(dataView.getActivityView().getViewText());
                        }
                        break;
                    case 4:
                        Integer isRe4 = dataView.getActivityView().getIsRequired();
                        EditText ed2 = view.findViewById(R.id.sign_act_multi_edit);
                        String inputStr2 = ed2.getText().toString();
                        if (StringUtils.isEmpty(inputStr2)) {
                            if (isRe4 == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            playerResultBean.setType(dataView.getTypeName());
                            playerResultBean.setResultText(inputStr2);
                            playerResultBean.setViewId(dataView.getActivityView().getId());
                            playerResultBean.setViewText(dataView.getActivityView().getViewText());
                        }
                        break;
                    case 5:
                        Integer isRe5 = dataView.getActivityView().getIsRequired();
                        // An image row adds no form result. It adds a type 1 upload item carrying
                        // its row position and view id instead, so the uploaded file can be
                        // matched back to its field.
                        String path = mImageViewDatas.get(i);
                        if (StringUtils.isEmpty(path)) {
                            if (isRe5 == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            UploadBean uploadBean = new UploadBean();
                            uploadBean.setType(1);
                            uploadBean.setPath(path);
                            uploadBean.setPostion(i);
                            uploadBean.setViewId(dataView.getActivityView().getId());
                            uploadBean.setViewText(dataView.getActivityView().getViewText());
                            uploadBeans.add(uploadBean);
                        }

                        break;
                    case 6:
                        Integer timeRequired = dataView.getActivityView().getIsRequired();
                        TextView dateTime = view.findViewById(R.id.text_time);
                        String inputStr6 = dateTime.getText().toString();
                        if (StringUtils.isEmpty(inputStr6)) {
                            if (timeRequired == 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                        } else {
                            playerResultBean.setType(dataView.getTypeName());
                            playerResultBean.setResultText(inputStr6);
                            playerResultBean.setViewId(dataView.getActivityView().getId());
                            playerResultBean.setViewText(dataView.getActivityView().getViewText());
                        }

                        break;
                    case 7:
                        Integer workRequired = dataView.getActivityView().getIsRequired();

                        EditText pic_work_name_text = view.findViewById(R.id.pic_work_name_text);
                        EditText pic_work_introduce_text = view.findViewById(R.id.pic_work_introduce_text);
                        workName = pic_work_name_text.getText().toString();
                        workDescription = pic_work_introduce_text.getText().toString();
                        // Rules apply only when the field is required. A list size of 1 or less
                        // means only the placeholder is left; for example, two photos plus the
                        // placeholder give size 3, which passes. The name is mandatory, and an
                        // empty description becomes "".
                        if (workRequired == 1) {
                            if (selectedList.size() <= 1) {
                                showToast(dataView.getActivityView().getViewText() + "为必填项", 2);
                                return;
                            }
                            if (TextUtils.isEmpty(workName)) {
                                showToast(dataView.getActivityView().getViewText() + "作品集名为必填项", 2);
                                return;
                            }
                            if (TextUtils.isEmpty(workDescription)) {
                                workDescription = "";
                            }

                        }

                        break;
                    default:
                        playerResultBean.setType("other");
                        break;
                }
                // Only beans that received a view id are kept. Image and image_works rows,
                // unmatched types, and optional rows left empty are dropped here.
                if (playerResultBean.getViewId() != 0) {

                    resultDatas.add(playerResultBean);
                }
            }

            mResultDatas = resultDatas;
            mUploadDatas = uploadBeans;

            // Validation has passed, so the built lists go on to the upload step. workName,
            // workDescription and username were set as fields during the loop.
            signUp(mResultDatas, mUploadDatas);


        }

    }

    @Override
    public void checkSuccess() {
    }

    @Override
    public int getApplyViewId() {
        // Returns the id recorded for the isShow 2 row in onSuccess, or 0 if there was none.
        return mApplyImageId;
    }

    private void signUp(List<PlayerResultBean> results, List<UploadBean> uploadBeans) {
        // The token is fetched in init and on reload. Without it, only a submit with nothing to
        // upload can go ahead.
        if (mImageToken == null && (!uploadBeans.isEmpty() || selectedList.size() > 1
                || !StringUtils.isEmpty(mVideoPath) || !StringUtils.isEmpty(mVideoCoverPath))) {
            showToast("获取上传信息失败", 2);
        } else {
            // A horizontal progress dialog opens before any upload and is updated through setPro
            // as the upload progresses.
            showHorizontalSimpleLoading("uploadImage");

            // 最后一项是添加按钮的占位项，不上传
            for (int i = 0; i < selectedList.size() - 1; i++) {
                UploadBean uploadBean = new UploadBean();
                // Type 2 marks image-works photos. They are uploaded from their compressed path
                // with position 0.
                uploadBean.setType(2);
                uploadBean.setPath(selectedList.get(i).getCompressPath());
                uploadBean.setPostion(0);
                uploadBeans.add(uploadBean);
            }


            // The video (type 3) and its cover (type 4) are added only when their paths are
            // non-empty. For example, one image field, two work photos and a video with a cover
            // give 1 + 2 + 2 = 5 upload items.
            if (!StringUtils.isEmpty(mVideoPath)) {
                UploadBean videoBean = new UploadBean();
                videoBean.setType(3);
                videoBean.setPath(mVideoPath);
                videoBean.setPostion(0);
                uploadBeans.add(videoBean);
            }
            if (!StringUtils.isEmpty(mVideoCoverPath)) {
                UploadBean videoCoverBean = new UploadBean();
                videoCoverBean.setType(4);
                videoCoverBean.setPath(mVideoCoverPath);
                videoCoverBean.setPostion(0);
                uploadBeans.add(videoCoverBean);
            }
            // When there is nothing to upload, the data is combined directly. Otherwise
            // combinationData receives the file list returned by the uploader instead of the local
            // list.
            if (uploadBeans.isEmpty()) {
                mPresenter.combinationData(results, uploadBeans, mActId, workName, workDescription, username, videoWorkName);
            } else {
                QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mImageToken.getToken(), mImageToken.getHost(), new UploadResultListener() {
                    @Override
                    public void uplaodError() {
                        // A failed upload closes the progress dialog. The form stays as it is, so
                        // the user can submit again.
                        dismissLoading();
                        showToast("上传图片出错", 2);
                    }

                    @Override
                    public void uploadSuccess(List<UploadBean> files) {
                        mPresenter.combinationData(results, files, mActId, workName, workDescription, username, videoWorkName);
                    }

                    @Override
                    public void uploadPre(double persent) {
                        // The progress value is cast to int, which truncates, so 42.7 shows as 42.
                        setPro((int) persent);
                    }
                });
            }
        }
    }

    /**
     * 处理图片、视频选择结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The new selection replaces the list only when it is non-empty. The placeholder is
            // added back in either case because the grid click removed it before the picker
            // opened; for example, cancelling leaves the old photos with the placeholder appended
            // again.
            case CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                if (resultList != null && resultList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
            case CHOOSE_SINGLE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The compressed path is stored under the row remembered in mIndex and then shown
                // in that row's preview.
                if (selectList.size() != 0) {
                    String path = selectList.get(0).getCompressPath();
                    mImageViewDatas.put(mIndex, path);
                    setImageView(path);
                }
                break;
            case CHOOSE_VIDEO:
                List<LocalMedia> selectListVideo = PictureSelector.obtainMultipleResult(data);
                if (selectListVideo != null && selectListVideo.size() > 0) {
                    // The picked video's original path is passed on for compression, which also
                    // extracts the cover image.
                    String path = selectListVideo.get(0).getPath();
                    compressVideo(path);
                }
                break;
        }
    }


    /**
     * PNG frame written by getPicture. It is empty after the video is deleted or when the write
     * fails, and signUp uploads it only when it is non-empty.
     */
    private String mVideoCoverPath;
    /**
     * Compressed video file. It is set only when compression succeeds and is cleared by the delete
     * button.
     */
    private String mVideoPath;
    /**
     * Request code for the video picker.
     */
    public static final int CHOOSE_VIDEO = 191;
    @BindView(R.id.act_sign_video)
    ImageView mSignVideo;
    @BindView(R.id.video_work_name)
    TextView video_work_name;


    private void compressVideo(String path) {
        // The cover frame is read from the original file before compression starts. The output
        // goes to a randomly named mp4 in the external cache directory, so picking again does not
        // overwrite an earlier file.
        showLoading("压缩视频中...");
        getPicture(path);
        String cacheUrl = getExternalCacheDir().getPath();
        String fileName = UUID.randomUUID().toString();
        String outPath = cacheUrl + "/" + fileName + ".mp4";

        VideoCompress.compressVideo(path, outPath, new VideoCompressCallBack() {
            @Override
            public void onPre(int prePersent) {

            }

            @Override
            public void onSuccess() {
                // The path is stored before the UI work is posted. The UI updates go through
                // runOnUiThread, so this callback can run on any thread.
                mVideoPath = outPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(SignUpActActivity.this).load(mVideoCoverPath).into(mSignVideo);
                        mImageDel.setVisibility(View.VISIBLE);
                        dismissLoading();
                    }
                });


            }

            @Override
            public void onError() {
                // On failure the progress dialog closes and a toast is shown, and mVideoPath is
                // left as it was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("压缩失败", 2);
                    }
                });

            }
        });
    }

    public void getPicture(String path) {
        File file = new File(path);
        // A missing file only shows a toast and leaves mVideoCoverPath unchanged.
        if (file.exists()) {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                // getFrameAtTime with no argument returns a representative frame. The retriever is
                // released in finally even if reading fails, and any error from release is
                // ignored.
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    //do nothing
                }
            }
            // The cover folder under external storage is created when it is missing, and each
            // cover gets a random PNG name.
            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/pinglu/picture";
            File dir = new File(dirpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = UUID.randomUUID().toString() + ".png";
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/pinglu/picture" + File.separator + name;
            try (FileOutputStream fos = new FileOutputStream(mVideoCoverPath)) {
                // PNG is lossless, so the quality value of 100 does not affect the file. If
                // writing fails, the path is reset to empty so that no missing cover gets
                // uploaded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                mVideoCoverPath = "";
                showToast("生成封面图失败", 2);
            }
        } else {
            showToast("视频路径不存在", 2);
        }
    }

    @OnClick({R.id.back, R.id.add_commit, R.id.video_name_change, R.id.act_video_del, R.id.act_sign_video})
    public void onViewClicked(View view) {
        // add_commit starts checkData, which continues into signUp. The rename dialog is created
        // once and reused, and its callback writes the name that checkData reads as videoWorkName.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_commit:
                checkData();
                break;
            case R.id.video_name_change:
                if (dialog == null) {
                    dialog = new ChangeNameDialog(this);
                    dialog.setListener(new ChangeNameDialog.ChangeNameListener() {
                        @Override
                        public void changeName(String name) {
                            video_work_name.setText(name);
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.act_sign_video:
                chooseVideo();
                break;
            case R.id.act_video_del:
                // Deleting the video restores the add icon and clears both paths, so signUp no
                // longer adds video or cover uploads.
                mSignVideo.setImageResource(R.drawable.scoop_add_video);
                mVideoCoverPath = "";
                mVideoPath = "";
                mImageDel.setVisibility(View.GONE);
                break;
        }
    }

    private void chooseVideo() {
        // Single video pick allowing clips of 2 to 15 seconds and recordings of up to 15 seconds.
        // The result returns under CHOOSE_VIDEO.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .previewVideo(true)
                .maxSelectNum(1)// 最大图片选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .videoMaxSecond(15)
                .videoMinSecond(2)
                .recordVideoSecond(15)//录像最大秒数
                .videoQuality(1)
                .forResult(CHOOSE_VIDEO);//结果回调onActivityResult code
    }

    @Override
    public void onPopupCheck(int position, String result) {
        // Select answers are stored by the row position the popup reports, which checkData reads
        // back as row i.
        mPopupDatas.put(position, result);
    }

    /**
     * A click first restores the placeholder if it is missing. Tapping the last item removes the
     * placeholder and opens the picker; tapping any other item opens the browser on the real
     * items. For example, with [a, b, add], tapping 1 shows [a, b] at index 1, and tapping 2
     * leaves [a, b] and opens the picker.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View v) {
            super(v);
            handleView = v.findViewById(R.id.content_img);
            deleteView = v.findViewById(R.id.image_delete);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedList.size() != 0) {
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                    } else {
                        selectedList.add(addMde);
                    }
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        //添加按钮的点击监听
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        //图片的点击监听
                        ArrayList<String> result = new ArrayList<>();
                        int length = selectedList.size() - 1;
                        for (int i = 0; i < length; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(SignUpActActivity.this, v, getLayoutPosition(), result);
                    }
                }
            });
        }
    }

    /**
     * The item count includes the placeholder, so an empty selection still shows one add button.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {
        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The placeholder item gets the add icon, no delete button and no touch listener.
            if (selectedList.get(position).getPath().endsWith("1")) {
                //判断是否是结尾图片，是直接放入添加按钮，并且删除按钮隐藏
                holder.deleteView.setVisibility(View.GONE);

                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                //当不是添加按钮的时候，删除按钮可见和执行删除按钮的操作
                holder.deleteView.setVisibility(View.VISIBLE);
                // The delete button's tag records the bound position, which its click handler
                // reads to know which item to remove.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The placeholder is restored before the removal so the add button stays
                        // last; for example, deleting tag 0 from [a, b, add] leaves [b, add].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }

                        int pos = (int) v.getTag();
                        selectedList.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                //最后一项显示添加按钮
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    /*不是结尾则为图片，加载压缩后的图片*/
                    Glide.with(SignUpActActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);

                    // On touch down, the placeholder is put back so that the click handler's
                    // last-position check sees it. Returning false lets the click event still
                    // fire.
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                    selectedList.add(addMde);
                                }
                            }
                            return false;
                        }

                    });//给图片设置触摸监听器
                }

            }
        }

        @Override
        public int getItemCount() {
            return selectedList.size();
        }
    }
}

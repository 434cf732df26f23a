/*
 * Shows one scoop post loaded by its id. The activity shows a loading state, asks
 * ScoopDetailPresenter for the post, and on reply fills the shared item views through
 * ScoopItemHelper and then the media area. ScoopItemHelper.type picks between the video cover (1)
 * and the radio button view (2). Pictures, when present, are stacked below as full-width image
 * views. A failed load shows an error state whose reload button repeats the request.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopItemHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * One scoop post: author, time, title, content, topic, address, and all its pictures, its video
 * cover or its audio clip. Opened through the router as "scoop_detail" (or by ItemSkipUtils'
 * explicit Intent) with the post id as the int extra "id".
 */
@Route("scoop_detail")
public class ScoopDetailActivity extends BaseActivity implements ScoopDetailContract.ScoopDetailView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.item_scoop_video_cover)
    ImageView videoCover;
    @BindView(R.id.item_scoop_radio)
    ScoopRadioButton radio;
    @BindView(R.id.scoop_detail_images)
    LinearLayout images;

    private ScoopDetailPresenter mPresenter;
    /**
     * Post id from the Intent. It is -1 when the extra is absent, and that value is still sent to
     * the presenter.
     */
    private int id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_detail);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        mPresenter = new ScoopDetailPresenter(this);
        // The reload button on the error state reruns the same request with the stored id.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Set before the request so the mask shows progress until setData or setError switches it.
        loadMask.setStatus(LoadingLayout.Loading);
        mPresenter.getData(id);
    }

    @Override
    public void setData(ScoopListBean bean) {
        // A reply can arrive after the user has left, and skipping it leaves the views of a
        // finishing activity untouched.
        if (isFinishing()) {
            return;
        }
        // The ViewHolder wraps loadMask so that the helper's id lookups search the whole detail
        // layout.
        ScoopItemHelper.bind(this, new ViewHolder(this, loadMask), bean, true);
        int type = ScoopItemHelper.type(bean);
        // Each media view is hidden unless its type matches, so a type other than 1 or 2 shows
        // neither.
        videoCover.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 1) {
            ScoopItemHelper.bindVideo(this, videoCover, bean);
        }
        radio.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            radio.setPost(bean);
        }
        // Cleared first so a reload does not add the pictures a second time.
        images.removeAllViews();
        if (ScoopItemHelper.hasImages(bean)) {
            for (ScoopListBean.Images image : bean.getImages()) {
                ImageView view = new ImageView(this);
                // Each picture is full width and 200 dp high with an 8 dp gap above, converted to
                // pixels for this screen, and center crop fills that box.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(this, 200));
                params.topMargin = StringUtils.dip2px(this, 8);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                images.addView(view, params);
                Glide.with(this).load(image.getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(view);
            }
        }
        loadMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void setError(String msg) {
        if (isFinishing()) {
            return;
        }
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试");
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}

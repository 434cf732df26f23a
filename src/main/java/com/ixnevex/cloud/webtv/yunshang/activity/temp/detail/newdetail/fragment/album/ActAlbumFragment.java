/*
 * Shows an activity's images in a two-column staggered grid and opens a full-screen browser when
 * one is tapped. create() reads the list passed to newInstance, and initView displays it on first
 * visibility. The adapter shares that list by reference, so a reload in getData only has to refill
 * it and notify. Each item's height is set before its image loads: either scaled from the image's
 * stored size, or a stable pseudo-random value when that size is missing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumClass;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;

public class ActAlbumFragment extends ActivityBaseFragment {

    @BindView(R.id.album_recyclerView)
    RecyclerView mAlbumRecyclerView;
    @BindView(R.id.act_album_loading)
    LoadingLayout mAlbumLoading;
    private ArrayList<ActivityImageBean> mImages;
    private CommonAdapter<ActivityImageBean> mAdapter;
    /**
     * Column width in pixels, set in initView and used by getRandomHeight to scale items.
     */
    private int imgW;
    /**
     * Activity id, sent as actId when the album is reloaded from the server.
     */
    private int id;

    public static ActAlbumFragment newInstance(ArrayList<ActivityImageBean> mImages, int id) {
        ActAlbumFragment fragment = new ActAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", mImages);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_act_album, container, false);
    }

    @Override
    protected void create() {
        mImages = getArguments().getParcelableArrayList("images");
        // A missing list becomes empty, so the later isEmpty, size and clear calls need no null
        // checks.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        id = getArguments().getInt("id");
    }

    @Override
    protected void onFristVisible() {
        initView();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    private void initView() {
        // Screen width minus 20 dp, split between two columns. For example, 1080 px at 3x density
        // gives (1080 - 60) / 2 = 510.
        imgW = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20)) / 2;
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        // When no images were passed in, the error state doubles as the empty state, and its
        // reload button fetches the album from the server.
        if (mImages.isEmpty()) {
            mAlbumLoading.setErrorText("暂无数据");
            mAlbumLoading.setReloadButtonText("点击刷新");
            mAlbumLoading.setErrorImage(R.drawable.error_content);
            mAlbumLoading.setStatus(LoadingLayout.Error);
        } else {
            mAlbumLoading.setStatus(LoadingLayout.Success);
        }
        mAlbumLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        mAlbumRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter wraps mImages itself, not a copy, so the clear and addAll in getData appear
        // after notifyDataSetChanged.
        mAlbumRecyclerView.setAdapter(mAdapter = new CommonAdapter<ActivityImageBean>(getContext(), R.layout.item_activity_album, mImages) {
            @Override
            protected void convert(ViewHolder holder, ActivityImageBean activityImageBean, int position) {
                RoundAngleImageView imageView = holder.getView(R.id.album_iamge);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The height is fixed before Glide loads, so the cell's size does not depend on
                // when the image arrives.
                int p = getRandomHeight(activityImageBean);
                params.height = p;
                imageView.setLayoutParams(params);
                Glide.with(getContext()).load(activityImageBean.getUrl()).into(imageView);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                toImages(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private int getRandomHeight(ActivityImageBean activityImageBean) {
        // If either stored dimension is zero, the aspect ratio is unknown. A height of 350 to 549
        // px is then drawn from a Random seeded with the url's hash, or 0 for a null url, so the
        // same url always gets the same height when rebound.
        if (activityImageBean.getImageWidth() == 0 || activityImageBean.getImageHeight() == 0) {
            Random random = new Random(activityImageBean.getUrl() == null ? 0 : activityImageBean.getUrl().hashCode());
            int i = random.nextInt(200) + 350;
            return i;
        } else {
            // Scale factor from the stored width to the column width. For example, a 1020x1500
            // image with imgW 510 gives a zoom of 2.0 and a height of 750.
            float imageZoom = (float) activityImageBean.getImageWidth() / (float) imgW;
            int i = (int) (activityImageBean.getImageHeight() / imageZoom);
            return i;
        }
    }


    /**
     * Passes every image url in grid order, so the clicked adapter position is also the browser's
     * starting page.
     */
    public void toImages(View v, int page) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            result.add(mImages.get(i).getUrl());
        }
        MNImageBrowser.showImageBrowser(getContext(), v, page, result);
    }


    /**
     * Only reached from the reload button, which is set up in initView, so mAdapter is already
     * assigned when this runs.
     */
    private void getData() {
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        OkHttpUtils
                .get()
                .url("http://actapi.example/act/album")
                .addParams("actId", String.valueOf(id))
                .tag("album")
                .build()
                .execute(new GenericsCallback<AlbumClass>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ignores cancelled requests and callbacks that arrive after the activity
                        // is gone or finishing, so no view is touched then.
                        if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mAlbumLoading.setErrorText("无网络连接，请检查您的网络...");
                        mAlbumLoading.setReloadButtonText("点击刷新");
                        mAlbumLoading.setErrorImage(R.drawable.error_content);
                        mAlbumLoading.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onResponse(AlbumClass response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Code 200 with data replaces the list. Code 200 with no data shows the
                        // empty state. Any other code shows the shared error string.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                mImages.clear();
                                mImages.addAll(response.getData());
                                mAdapter.notifyDataSetChanged();
                                mAlbumLoading.setStatus(LoadingLayout.Success);
                            } else {
                                mAlbumLoading.setErrorText("暂无数据");
                                mAlbumLoading.setReloadButtonText("点击刷新");
                                mAlbumLoading.setErrorImage(R.drawable.error_content);
                                mAlbumLoading.setStatus(LoadingLayout.Error);
                            }
                        } else {
                            mAlbumLoading.setErrorText(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            mAlbumLoading.setReloadButtonText("点击刷新");
                            mAlbumLoading.setErrorImage(R.drawable.error_content);
                            mAlbumLoading.setStatus(LoadingLayout.Error);
                        }
                    }
                });
    }
}

package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A video scoop row: the cover; a tap on it stops any audio and plays the video full screen
 * (route video_empty_control, as the other video rows of the app do).
 */
public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopListBean> {
    private boolean isMain;
    private Activity activity;

    public ScoopVideoViewDelegete(boolean isMain, Activity activity) {
        this.isMain = isMain;
        this.activity = activity;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopListBean item, int position) {
        return ScoopItemHelper.type(item) == 1;
    }

    @Override
    public void convert(ViewHolder holder, final ScoopListBean bean, int position) {
        ScoopItemHelper.bind(activity, holder, bean, isMain);
        ImageView cover = holder.getView(R.id.item_scoop_video_cover);
        if (!activity.isFinishing()) {
            Glide.with(activity).load(bean.getBrokeNews().getVideoCover())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default))
                    .into(cover);
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                Router.build("video_empty_control").with("IntentKey_VideoUrl", bean.getBrokeNews().getVideoUrl())
                        .with("IntentKey_VideoCover", bean.getBrokeNews().getVideoCover())
                        .go(activity);
            }
        });
    }
}

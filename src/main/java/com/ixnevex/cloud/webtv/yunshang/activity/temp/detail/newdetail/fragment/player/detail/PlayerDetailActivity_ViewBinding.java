/*
 * Connects PlayerDetailActivity's annotated fields and click method to the views under a given
 * root view, and undoes that on unbind. The constructor looks up each id under source and casts it
 * to the field's type. It also attaches debouncing listeners to the vote and back buttons, both of
 * which call onViewClicked. The two clickable views are kept in fields so unbind can detach their
 * listeners. Unbind clears every bound field and then the target, so it may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;

/**
 * Generic over the activity type so a subclass of the activity is bound with the same lookups.
 */
public class PlayerDetailActivity_ViewBinding<T extends PlayerDetailActivity> implements Unbinder {
    protected T target;

    /**
     * References to the vote and back buttons, held only so unbind can remove their click
     * listeners.
     */
    private View view2131755550;
    private View view2131755243;

    @UiThread
    public PlayerDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // from source, so the layout must contain every bound view.
        target.votenum = Utils.findRequiredViewAsType(source, R.id.votenum, "field 'votenum'", TextView.class);
        target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", TextView.class);
        target.mApplyImage = Utils.findRequiredViewAsType(source, R.id.player_apply_image, "field 'mApplyImage'", RoundAngleImageView.class);
        target.mResultRootView = Utils.findRequiredViewAsType(source, R.id.player_results, "field 'mResultRootView'", LinearLayout.class);
        target.player_works = Utils.findRequiredViewAsType(source, R.id.player_works, "field 'player_works'", LinearLayout.class);
        View view;
        // The vote button is both a field and a click target. It is looked up once as a plain
        // View, cast for the field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.player_vote, "field 'player_vote' and method 'onViewClicked'");
        target.player_vote = Utils.castView(view, R.id.player_vote, "field 'player_vote'", Button.class);
        view2131755550 = view;
        // The debouncing listener ignores clicks arriving in quick succession, which adds to the
        // canVote guard in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
        target.mVideoWorks = Utils.findRequiredViewAsType(source, R.id.vid_works, "field 'mVideoWorks'", RelativeLayout.class);
        target.mWorksVideoTitle = Utils.findRequiredViewAsType(source, R.id.works_vid_title, "field 'mWorksVideoTitle'", TextView.class);
        target.mWorksDes = Utils.findRequiredViewAsType(source, R.id.works_vid_description, "field 'mWorksDes'", TextView.class);
        target.mPlayerVideoGo = Utils.findRequiredViewAsType(source, R.id.player_video_go, "field 'mPlayerVideoGo'", ImageView.class);
        target.mPlayerVideo = Utils.findRequiredViewAsType(source, R.id.player_video, "field 'mPlayerVideo'", RoundAngleImageView.class);
        target.mPicWorks = Utils.findRequiredViewAsType(source, R.id.pic_works, "field 'mPicWorks'", RelativeLayout.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
        target.mWorksPicTitle = Utils.findRequiredViewAsType(source, R.id.works_pic_title, "field 'mWorksPicTitle'", TextView.class);
        target.mWorksPicDes = Utils.findRequiredViewAsType(source, R.id.works_pic_description, "field 'mWorksPicDes'", TextView.class);
        // The back view is only a click target and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131755243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.votenum = null;
        target.ranking = null;
        target.mApplyImage = null;
        target.mResultRootView = null;
        target.player_works = null;
        target.player_vote = null;
        target.mShare = null;
        target.mVideoWorks = null;
        target.mWorksVideoTitle = null;
        target.mWorksDes = null;
        target.mPlayerVideoGo = null;
        target.mPlayerVideo = null;
        target.mPicWorks = null;
        target.imgRecyclerView = null;
        target.mWorksPicTitle = null;
        target.mWorksPicDes = null;

        // Listeners are removed so the views no longer hold the binding and, through it, the
        // activity.
        view2131755550.setOnClickListener(null);
        view2131755550 = null;
        view2131755243.setOnClickListener(null);
        view2131755243 = null;

        this.target = null;
    }
}

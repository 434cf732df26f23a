package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The parts every scoop row shares: author (or "匿名用户" for an anonymous post), time, title,
 * content, address, and, in the main list, the post's topic; a video post's cover. The scoop
 * detail screen shows its post through them too.
 */
public final class ScoopItemHelper {
    private ScoopItemHelper() {
    }

    /** Post types as broke/add stores them: "0" text or pictures, "1" video, "2" audio. */
    public static int type(ScoopListBean bean) {
        return bean.getBrokeNews() == null ? 0 : bean.getBrokeNews().getType();
    }

    public static boolean hasImages(ScoopListBean bean) {
        return bean.getImages() != null && !bean.getImages().isEmpty();
    }

    public static void bind(Activity activity, ViewHolder holder, ScoopListBean bean, boolean isMain) {
        ScoopListBean.BrokeNews news = bean.getBrokeNews();
        boolean anonymous = "0".equals(news.getAnonymous());
        holder.setText(R.id.item_scoop_author, anonymous || news.getAuthor() == null ? "匿名用户" : news.getAuthor());
        holder.setText(R.id.item_scoop_time, news.getCreatetime() == null ? "" : news.getCreatetime());
        holder.setText(R.id.item_scoop_title, news.getTitle() == null ? "" : news.getTitle());
        TextView content = holder.getView(R.id.item_scoop_content);
        content.setText(news.getContent());
        content.setVisibility(news.getContent() == null || news.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        TextView address = holder.getView(R.id.item_scoop_address);
        address.setText(news.getAddress());
        address.setVisibility(news.getAddress() == null || news.getAddress().isEmpty() ? View.GONE : View.VISIBLE);
        TextView topic = holder.getView(R.id.item_scoop_topic);
        if (isMain && bean.getBrokePlate() != null) {
            topic.setVisibility(View.VISIBLE);
            topic.setText("#" + bean.getBrokePlate().getName() + "#");
        } else {
            topic.setVisibility(View.GONE);
        }
        ImageView avatar = holder.getView(R.id.item_scoop_avatar);
        if (activity != null && !activity.isFinishing()) {
            Glide.with(activity).load(anonymous ? null : news.getCreatorAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                    .into(avatar);
        }
    }

    /**
     * A video post's cover; a tap on it stops any audio and plays the video full screen (route
     * video_empty_control, as the other video rows of the app do).
     */
    public static void bindVideo(final Activity activity, ImageView cover, final ScoopListBean bean) {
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

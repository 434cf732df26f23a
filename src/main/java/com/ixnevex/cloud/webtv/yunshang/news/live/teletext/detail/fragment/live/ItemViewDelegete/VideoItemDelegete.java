/*
 * Shows one video entry of a teletext live feed inside a multi-type RecyclerView adapter.
 * isForViewType claims items whose type is "1". convert binds the publish time, an optional author
 * and expandable text, a day header, a resized cover image and a tap handler. The day header
 * compares each item's publish time with the item one position earlier in the list passed in at
 * construction, so that list must be the one the adapter displays, in display order. Tapping the
 * cover first stops any audio the MediaManager singleton is playing, then routes to the video
 * player with the item's URL and cover.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * function:视频
 */

public class VideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    /**
     * Used both for Glide cover requests and as the navigation context for the router.
     */
    private Context context;
    /**
     * Read only in convert, to look up the previous item's publish time for the day header.
     */
    private List<TeleTextLiveBean> liveBean;
    public VideoItemDelegete(Context context, List<TeleTextLiveBean> liveBeen) {
        this.context = context;
        this.liveBean = liveBeen;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {

        // With the literal first, a null type returns false instead of throwing, and the match
        // ignores case.
        return "1".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, final int position) {

        TextView time = holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));
        TextView author = holder.getView(R.id.item_author);
        // Visibility is set in both branches because holders are recycled, so a reused row must
        // not keep the previous item's author.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        ExpandableTextView content = holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent(), position);
        }

        TextView date = holder.getView(R.id.item_date);
        LinearLayout dateLayout = holder.getView(R.id.top_layout);

        // Position 0 always shows the day header; a later position shows it only when its day
        // differs from the item at position - 1, which may be an item of any view type. Example:
        // items 3 and 4 published on the same day leave item 4 without a header.
        if (position != 0) {
            // With an empty list there is no previous item to compare, so the header stays hidden.
            if (liveBean.size() > 0) {
                int index = position - 1;
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), liveBean.get(index).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                dateLayout.setVisibility(View.GONE);
            }
        } else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        final ImageView videoCover = holder.getView(R.id.video_cover);
        // Requested as a Bitmap so onResourceReady receives pixel dimensions to choose the cover
        // box from.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(teleTextLiveBean.getVideoCover())
                .apply(new RequestOptions().error(R.drawable.video_list_portrait_default))
                .into(new BitmapImageViewTarget(videoCover) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        ViewGroup.LayoutParams params = videoCover.getLayoutParams();
                        // Only images taller than wide get the 337 by 600 box; square and
                        // landscape images get 600 by 337. Example: a 720x1280 cover takes the
                        // tall box.
                        if (imageHeight > imageWidth) {
                            params.height = 600;
                            params.width = 337;
                        } else {
                            params.width = 600;
                            params.height = 337;
                        }
                        videoCover.setLayoutParams(params);
                        // Called after the params change, so the bitmap is drawn into the resized
                        // view.
                        super.onResourceReady(resource, transition);
                    }
                });
        RelativeLayout videoLayout = holder.getView(R.id.video_layout);
        // The click listener reads the bound bean back from this tag.
        videoLayout.setTag(teleTextLiveBean);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeleTextLiveBean telBean = (TeleTextLiveBean) v.getTag();
                MediaManager me = MediaManager.getIntance();
                // Releases playing audio and resets its text view to the stored audio duration, so
                // audio and video don't play together.
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                Router.build("video_empty_control").with("IntentKey_VideoUrl", telBean.getVideoUrl())
                        .with("IntentKey_VideoCover", telBean.getVideoCover())
                        .go(context);
            }
        });
    }
}

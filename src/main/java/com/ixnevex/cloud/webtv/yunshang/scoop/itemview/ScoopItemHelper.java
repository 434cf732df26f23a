package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The parts every scoop row shares: author (or "匿名用户" for an anonymous post), time, title,
 * content, address, and, in the main list, the post's topic.
 */
final class ScoopItemHelper {
    private ScoopItemHelper() {
    }

    /** Post types as broke/add stores them: "0" text or pictures, "1" video, "2" audio. */
    static int type(ScoopListBean bean) {
        return bean.getBrokeNews() == null ? 0 : bean.getBrokeNews().getType();
    }

    static boolean hasImages(ScoopListBean bean) {
        return bean.getImages() != null && !bean.getImages().isEmpty();
    }

    static void bind(Activity activity, ViewHolder holder, ScoopListBean bean, boolean isMain) {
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
}

/*
 * Renders type "15" items with news style 2 as a post with a topic tag, author name, read count
 * and a strip of up to three pictures. Unlike the other delegates, it reads the comment-count
 * field as the picture count. That count decides which of the three image cards are shown and
 * whether a "共N张" total tag appears. Type "15" items with style 1 or 3 match ItemCircleText and
 * ItemCircleVideo instead, and any other style matches none of the three.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCirclePicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context for every Glide load in convert.
     */
    private Context context;

    public ItemCirclePicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 is the picture variant among the type "15" delegates. The style checks exclude
        // each other, so at most one of these delegates claims a given item.
        return "15".equals(item.getType()) && item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean news, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(news.getTitle());

        TextView topName = (TextView) holder.getView(R.id.topic_name);
        // The topic is shown between # marks, so an origin of "news" displays as "#news#". An
        // empty origin hides the label.
        if (StringUtils.isNotEmpty(news.getOrigin())){
            topName.setVisibility(View.VISIBLE);
            topName.setText("#" + news.getOrigin() +"#");
        }else{
            topName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        // Without a catalog id, the name falls back to "匿名" instead of hiding the view.
        if (StringUtils.isNotEmpty(news.getCatalogId())){
            nickName.setText(news.getCatalogId());
        }else{
            nickName.setText("匿名");
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The count is hidden when "minPlay" is 0, missing or not an Integer, or when the read
            // count is below it.
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(news.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (news.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.transformNum(news.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        // Cases 1 to 3 and the default set all three cards and the tag, so a reused row never
        // keeps cards from an item with a different count. Case 0 hides the whole strip instead.
        LinearLayout image_layout = (LinearLayout) holder.getView(R.id.image_layout);
        RoundAngleImageView image_one = (RoundAngleImageView) holder.getView(R.id.image_one);
        CardView image_one_layout = (CardView) holder.getView(R.id.image_one_layout);
        RoundAngleImageView image_two = (RoundAngleImageView) holder.getView(R.id.image_two);
        CardView image_two_layout = (CardView) holder.getView(R.id.image_two_layout);
        RoundAngleImageView image_three = (RoundAngleImageView) holder.getView(R.id.image_three);
        CardView image_three_layout = (CardView) holder.getView(R.id.image_three_layout);
        TextView photo_tag = (TextView) holder.getView(R.id.photo_tag);

        // The comment count field carries the number of pictures for this item type
        switch (news.getCommentNum()){
            // No pictures: the whole image strip is removed from the layout.
            case 0:
                image_layout.setVisibility(View.GONE);
                break;
            case 1:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the unused slots taking up their space in the
                // layout.
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);

                // Placeholder and error image are the same default, so a failed load leaves the
                // default image in the card.
                Glide.with(context).load(news.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);
                break;
            case 2:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);

                Glide.with(context).load(news.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);
                Glide.with(context).load(news.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);
                break;
            // Exactly three pictures fill every card and need no total tag.
            case 3:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);

                Glide.with(context).load(news.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);
                Glide.with(context).load(news.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);
                Glide.with(context).load(news.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_three);
                break;
            // Any count other than 0 to 3, including a negative one, lands here. All three
            // pictures are shown and the tag reports the full count: 5 gives "共5张" while only the
            // first three pictures appear.
            default:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);

                Glide.with(context).load(news.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_one);
                Glide.with(context).load(news.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_two);
                Glide.with(context).load(news.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(image_three);
                // photoNum is the same photo_tag view, looked up again.
                TextView photoNum = (TextView) holder.getView(R.id.photo_tag);
                photoNum.setText("共" + news.getCommentNum() + "张");
                break;
        }
    }

}

/*
 * Fills the shared views of one circle feed row from a CircleHomeBean and wires their taps. bind
 * decides ownership by comparing the post author with the "userName" config value, which gates the
 * follow and delete buttons. Each tap that changes server state first passes withLogin, then
 * builds a fresh CircleDetailPresenter whose Result toasts errors, and whose overridden successes
 * update the button or post a bus event. Comment taps post CommentEvent directly. Every listener
 * is reassigned and every preview line rebuilt on each bind, so recycled holders never keep an
 * earlier row's handlers.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailContract;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailPresenter;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * The parts that the three circle feed rows share: the author with follow or delete, the text,
 * likes, the comment count and the preview of comments. Likes, follows and deletes go through
 * the post's CircleDetailPresenter; the results reach the feed as bus events (praiseRefreshEvent,
 * circleRefresh), and comments and replies open the feed's comment bar (CommentEvent).
 */
final class CircleItemHelper {
    /**
     * Upper bound on preview lines: a post with 5 comments shows its first 3, and one with 2 shows
     * both.
     */
    private static final int PREVIEW_COMMENTS = 3;

    private CircleItemHelper() {
    }

    static void bind(final Activity activity, boolean isShowFollow, ViewHolder holder, final CircleHomeBean bean, final int position) {
        final CircleHomeBean.User user = bean.getUser();
        // When this name is null or empty no post counts as mine, so delete stays hidden and
        // follow may still show.
        String me = (String) AppContext.getApp().getConValue("userName");
        // The null check on user means a post without an author is never mine and never gets a
        // follow button.
        boolean mine = user != null && StringUtils.isNotEmpty(me) && me.equals(user.getUsername());

        ImageView avatar = (ImageView) holder.getView(R.id.circle_avatar);
        // With a null user, Glide loads a null model, and the default avatar (set as both
        // placeholder and error) is shown.
        Glide.with(activity).load(user == null ? null : user.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.circle_avatar_default).error(R.drawable.circle_avatar_default))
                .into(avatar);
        // A missing user or an empty nickname shows "匿名". A null time or content becomes empty
        // text, so a recycled row's old text is replaced.
        holder.setText(R.id.circle_nick, user == null || StringUtils.isEmpty(user.getNickName()) ? "匿名" : user.getNickName());
        holder.setText(R.id.circle_time, bean.getGmtCreate() == null ? "" : bean.getGmtCreate());
        holder.setText(R.id.circle_content, bean.getContent() == null ? "" : bean.getContent());

        final TextView follow = (TextView) holder.getView(R.id.circle_follow);
        // Follow shows only when the row allows it, the author is known, is someone else and is
        // not yet followed.
        follow.setVisibility(isShowFollow && user != null && !mine && !user.isFollow() ? View.VISIBLE : View.GONE);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withLogin(activity, new Runnable() {
                    @Override
                    public void run() {
                        // Each tap gets a new presenter with its own model. Its Result toasts
                        // failures and overrides only followSuccess.
                        new CircleDetailPresenter(new Result(activity) {
                            @Override
                            public void followSuccess(String msg) {
                                // Marking the user as followed keeps the button hidden on later
                                // binds of this bean, not just on the current view.
                                user.setFollow(true);
                                follow.setVisibility(View.GONE);
                                Toasty.normal(activity, msg).show();
                            }
                        }).doFollow(user.getUsername());
                    }
                });
            }
        });

        TextView delete = (TextView) holder.getView(R.id.circle_delete);
        // Local posts get no delete button even when they are mine, and below they also ignore
        // like and comment taps.
        delete.setVisibility(mine && !bean.isLocal ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withLogin(activity, new Runnable() {
                    @Override
                    public void run() {
                        new CircleDetailPresenter(new Result(activity) {
                            @Override
                            public void deleteTopicSuccess() {
                                Toasty.normal(activity, "删除成功！").show();
                                // The row is not removed here. Only a circleRefresh event with the
                                // post id is posted.
                                BusFactory.getBus().post(new Event.circleRefresh(bean.getId()));
                            }
                        }).deleteTopic(bean.getId() + "");
                    }
                });
            }
        });

        TextView love = (TextView) holder.getView(R.id.circle_love);
        love.setText(String.valueOf(bean.getLoveCount()));
        // The count and the selected state are read from the bean on each bind.
        love.setSelected(bean.isLove());
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local post ignores the tap before any login check.
                if (bean.isLocal) {
                    return;
                }
                withLogin(activity, new Runnable() {
                    @Override
                    public void run() {
                        CircleDetailPresenter presenter = new CircleDetailPresenter(new Result(activity) {
                            @Override
                            public void doLoveSuccess() {
                                // A like posts 1 and an unlike posts 2. This code changes neither
                                // the count nor the selected state itself.
                                BusFactory.getBus().post(new Event.praiseRefreshEvent(bean.getId(), 1));
                            }

                            @Override
                            public void undoLoveSuccess() {
                                BusFactory.getBus().post(new Event.praiseRefreshEvent(bean.getId(), 2));
                            }
                        });
                        // The request follows the bean's current isLove: a liked post is unliked,
                        // and an unliked post is liked.
                        if (bean.isLove()) {
                            presenter.undoLove(bean.getId() + "");
                        } else {
                            presenter.doLove(bean.getId() + "");
                        }
                    }
                });
            }
        });

        TextView comment = (TextView) holder.getView(R.id.circle_comment);
        comment.setText(String.valueOf(bean.getPostCount()));
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isLocal) {
                    // -1 as the third value stands for the post itself, while preview lines pass
                    // their index from 0 to 2. No login check is made here.
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, -1));
                }
            }
        });

        LinearLayout comments = (LinearLayout) holder.getView(R.id.circle_comments);
        // The lines are rebuilt on every bind because the holder may still carry another post's
        // lines.
        comments.removeAllViews();
        List<CircleHomeBean.PostList> posts = bean.getPostList();
        // A null list counts as 0, which hides the container. For example, min(3, 7) gives 3
        // lines.
        int count = posts == null ? 0 : Math.min(PREVIEW_COMMENTS, posts.size());
        comments.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            CircleHomeBean.PostList post = posts.get(i);
            TextView line = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_circle_comment_line, comments, false);
            String from = post.getUser() == null ? "" : post.getUser().getNickName();
            // A type 2 comment with a target user reads "A 回复 B：text". Any other comment, or a
            // type 2 without a target, reads "A：text". A missing author gives an empty name.
            if (post.getType() == 2 && post.getToUser() != null) {
                line.setText(from + " 回复 " + post.getToUser().getNickName() + "：" + post.getContent());
            } else {
                line.setText(from + "：" + post.getContent());
            }
            // i is copied into a final local so the listener can capture it, and each line posts
            // its own index.
            final int uPos = i;
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusFactory.getBus().post(new Event.CommentEvent(bean, position, uPos));
                }
            });
            comments.addView(line);
        }
    }

    /**
     * Loads a post image with the normal default cover as both placeholder and error image.
     */
    static void loadImage(Activity activity, String url, ImageView view) {
        Glide.with(activity).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(view);
    }

    /**
     * Runs the action only when checkLogin reports a logged-in user. Otherwise it toasts and opens
     * login with argument 0. On a check error it only toasts. The action is dropped in both of
     * those cases.
     */
    private static void withLogin(final Activity activity, final Runnable action) {
        LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    action.run();
                } else {
                    Toasty.normal(activity, "尚未登录或登录已失效！").show();
                    RouterManager.routerLogin(activity, 0);
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(activity, "网络异常，稍后再试！").show();
            }
        });
    }

    /** Shows the error of an action on a post; the successes are overridden where used. */
    private static class Result implements CircleDetailContract.CircleDetailView {
        private final Activity activity;

        Result(Activity activity) {
            this.activity = activity;
        }

        private void toast(String msg) {
            Toasty.normal(activity, msg).show();
        }

        /**
         * Every error callback toasts its message. The data and success callbacks stay empty
         * unless an anonymous subclass overrides the ones a tap needs.
         */
        @Override
        public void setError(int kind, String msg) {
            toast(msg);
        }

        @Override
        public void setDetail(CircleHomeBean bean) {
        }

        @Override
        public void setComment(List<CircleHomeBean.PostList> list) {
        }

        @Override
        public void followError(String msg) {
            toast(msg);
        }

        @Override
        public void followSuccess(String msg) {
        }

        @Override
        public void doLoveError(String msg) {
            toast(msg);
        }

        @Override
        public void doLoveSuccess() {
        }

        @Override
        public void undoLoveError(String msg) {
            toast(msg);
        }

        @Override
        public void undoLoveSuccess() {
        }

        @Override
        public void commentError(String msg) {
            toast(msg);
        }

        @Override
        public void commentSuccess(String msg, int code) {
        }

        @Override
        public void deleteError(String msg) {
            toast(msg);
        }

        @Override
        public void deleteSuccess() {
        }

        @Override
        public void deleteTopicError(String msg) {
            toast(msg);
        }

        @Override
        public void deleteTopicSuccess() {
        }

        @Override
        public void checkResult(int result, String msg) {
        }
    }
}

package com.ixnevex.cloud.webtv.yunshang.utils.eventbus;

/**
 * The events posted on the bus. Each area adds its own nested event class here.
 */
public class Event {

    /** Login state changed. */
    public static class LoginMessage {
        private final boolean login;

        public LoginMessage(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }

    /** An article's collect state changed. */
    public static class CollectMessage {
        private final boolean collect;

        public CollectMessage(boolean collect) {
            this.collect = collect;
        }

        public boolean isCollect() {
            return collect;
        }
    }

    /** A comment typed in an activity's input bar. */
    public static class ActivityEvent {
        private final String text;

        public ActivityEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** Asks the title-news screen to close. */
    public static class finishActivity {
    }

    /** The followed count of the user centre changed (on login state). */
    public static class followNumRefresh {
        private final boolean login;

        public followNumRefresh(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }

    /** A live chat-room message, received or just sent. */
    public static class TeleTextEventMessage {
        private final com.avos.avoscloud.im.v2.AVIMMessage msg;

        public TeleTextEventMessage(com.avos.avoscloud.im.v2.AVIMMessage msg) {
            this.msg = msg;
        }

        public com.avos.avoscloud.im.v2.AVIMMessage getMsg() {
            return msg;
        }
    }

    /** Opens the circle feed's comment bar: a comment on the post (uPos < 0) or a reply to its comment uPos. */
    public static class CommentEvent {
        private final com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean bean;
        private final int postion;
        private final int uPos;

        public CommentEvent(com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean bean, int postion, int uPos) {
            this.bean = bean;
            this.postion = postion;
            this.uPos = uPos;
        }

        public com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean getBean() {
            return bean;
        }

        public int getPostion() {
            return postion;
        }

        public int getuPos() {
            return uPos;
        }
    }

    /** A circle post was liked (type 1) or unliked (other types). */
    public static class praiseRefreshEvent {
        private final int topicId;
        private final int type;

        public praiseRefreshEvent(int topicId, int type) {
            this.topicId = topicId;
            this.type = type;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getType() {
            return type;
        }
    }

    /** Scrolls a list back to its top (type 1: the circle feed). */
    public static class backToTopEvent {
        private final int type;

        public backToTopEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** A circle post was deleted. */
    public static class circleRefresh {
        private final int topicId;

        public circleRefresh(int topicId) {
            this.topicId = topicId;
        }

        public int getTopicId() {
            return topicId;
        }
    }

    /** A circle post made on this device, to show at the top of the feed. */
    public static class circleLocalAdd {
        private final com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean bean;

        public circleLocalAdd(com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean bean) {
            this.bean = bean;
        }

        public com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean getBean() {
            return bean;
        }
    }

    /** A scoop post's follow state changed; the scoop lists copy it onto their rows. */
    public static class refreshMessage {
        private final com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean bean;

        public refreshMessage(com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean bean) {
            this.bean = bean;
        }

        public com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean getBean() {
            return bean;
        }
    }
}

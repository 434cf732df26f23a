package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment;

/**
 * What a live page asks of its comment tab.
 */
public interface TeleTextInterface {

    interface TeleTextComment {
        void sendComment(String comment);
    }
}

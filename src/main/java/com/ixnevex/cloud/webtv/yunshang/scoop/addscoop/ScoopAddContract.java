/*
 * Declares the view, presenter and model for posting a scoop. The view first asks for an upload
 * token, which comes back through getTokenSuccess. Both commit forms take a token and a prefix.
 * One commit sends a list of strings, the other a video file with a cover path. Progress and the
 * outcome come back through setProgress, commitSuccess, commitError or cancelCommit.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.File;
import java.util.List;

/**
 * Posting a scoop: the upload token, then the files to Qiniu and the post itself.
 */
public interface ScoopAddContract {

    interface ScoopAddView {
        void commitError(String msg);

        void commitSuccess(String msg);

        void cancelCommit();

        void setProgress(float progress);

        void getTokenSuccess(UpTokenBean data);
    }

    interface ScoopAddPresenter {
        /**
         * The two commit overloads take the same fields and differ only in the media: a List of
         * strings here, and a File with a cover path string in the next.
         */
        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, List<String> list, int isprivate, String token, String prefix);

        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File mVideoFile, String mVideoCoverPath, int isprivate, String token, String prefix);

        void commitError(String msg);

        void commitSuccess(String msg);

        void cancelCommit();

        void setProgress(float progress);

        void getToken();

        void getTokenSuccess(UpTokenBean data);
    }

    interface ScoopAddModel {
        void getToken();

        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, List<String> list, int isprivate, String token, String prefix);

        void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file, String mVideoCoverPath, int isprivate, String token, String prefix);
    }
}

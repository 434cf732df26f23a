/*
 * Connects the add-post view to ScoopAddModel: view requests go to the model unchanged, and model
 * results go back to the view. The model is created with this presenter so that its callbacks
 * return here.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

import java.io.File;
import java.util.List;

public class ScoopAddPresenter implements ScoopAddContract.ScoopAddPresenter {
    private ScoopAddContract.ScoopAddView mView;
    /**
     * Created in the constructor and never replaced, so one presenter always drives one model.
     */
    private ScoopAddModel mModel;

    public ScoopAddPresenter(ScoopAddContract.ScoopAddView view) {
        this.mView = view;
        // Passing this lets the model call commitError, commitSuccess, setProgress and the others
        // back on this presenter.
        this.mModel = new ScoopAddModel(this);
    }

    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, List<String> list, int isprivate, String token, String prefix) {
        // All arguments pass through unchanged; the model decides whether an upload happens before
        // the form is sent.
        mModel.commit(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address,list, isprivate, token, prefix);
    }

    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File mVideoFile, String mVideoCoverPath, int isprivate, String token, String prefix) {
        mModel.commit(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address, mVideoFile, mVideoCoverPath,isprivate, token, prefix);
    }

    @Override
    public void commitError(String msg) {
        mView.commitError(msg);
    }

    @Override
    public void commitSuccess(String msg) {
        mView.commitSuccess(msg);
    }

    @Override
    public void cancelCommit() {
        mView.cancelCommit();
    }

    @Override
    public void setProgress(float progress) {
        mView.setProgress(progress);
    }

    @Override
    public void getToken() {
        mModel.getToken();
    }

    /**
     * Reached only when the model's token request came back with code 200.
     */
    @Override
    public void getTokenSuccess(UpTokenBean data) {
        mView.getTokenSuccess(data);
    }
}

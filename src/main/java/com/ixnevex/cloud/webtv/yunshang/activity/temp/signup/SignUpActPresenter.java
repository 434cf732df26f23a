/*
 * Turns sign-up screen actions into model calls and model results into view calls, owning one
 * SignUpActModel built with itself. Besides relaying, it formats chosen options into comma-joined
 * strings and assembles the submission: uploaded files are sorted by type into form answers and
 * work entries, both lists are serialized with Gson, and user details from the app config are
 * added before the map is handed to uploadData.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultWorkBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActPresenter implements SignUpActContract.SignUpActPresenter {

    private final SignUpActContract.SignUpActView view;
    private final SignUpActModel model;
    Gson gson = new Gson();

    SignUpActPresenter(SignUpActContract.SignUpActView view) {
        this.view = view;
        model = new SignUpActModel(this);
    }

    @Override
    public void onError(int code, String msg) {

        // The code is ignored, so list-load and server errors look the same to the view.
        view.onError(msg);

    }

    @Override
    public void onSuccess(List<ActivityViewBean> data) {

        if (data == null || data.size() == 0)
            view.onEmpty();
        else
            view.onSuccess(data);
    }

    @Override
    public void getActViews(int mActId) {
        model.getActView(mActId);
    }

    @Override
    public String getOptionStr(List<String> checks) {

        // Each entry is followed by a comma, so ["a","b"] gives "a,b," and an empty list gives "".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < checks.size(); i++) {
            buffer.append(checks.get(i) + ",");
        }
        return buffer.toString();
    }

    @Override
    public String getOptioinIds(List<String> checks, List<ActivityViewOptionBean> viewOptions) {

        StringBuffer buffer = new StringBuffer();

        // Output follows viewOptions order, not checks order, and a name repeated in checks adds
        // its id again; e.g. options 5 "A" and 7 "B" with checks "B","A" give "5,7,".
        for (ActivityViewOptionBean option : viewOptions) {
            for (String s : checks) {
                if (s.equals(option.getOptionName())) {
                    buffer.append(option.getId() + ",");
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public void getTokenSuccess(QiniuTokenBean token) {
        view.getTokenSuccess(token);
    }

    @Override
    public void getToken() {

        model.getQiuniuToken();
    }

    @Override
    public void combinationData(List<PlayerResultBean> results,
                                List<UploadBean> files,
                                int actId,
                                String workName,
                                String workDescription,
                                String username,
                                String videoWorkName) {
        HashMap<String, String> params = new HashMap<>();
        List<PlayerResultWorkBean> workBeans = new ArrayList<>();
        // Shared across the loop, so a later type 3 or 4 file replaces an earlier one's URL or
        // cover.
        PlayerResultWorkBean videoResultWorkBean = new PlayerResultWorkBean();//视频只有一个

        for (int i = 0; i < files.size(); i++) {
            UploadBean uploadBean = files.get(i);
            // File types 1 to 5 are handled; any other type is skipped.
            switch (uploadBean.getType()) {
                case 1://封面
                    PlayerResultBean playerResultBean = new PlayerResultBean();
                    playerResultBean.setResultText(uploadBean.getUrl());
                    playerResultBean.setType("image");
                    playerResultBean.setViewId(uploadBean.getViewId());
                    playerResultBean.setViewText(uploadBean.getViewText());
                    // Only the cover answering the view's apply field gets isShow 2; other covers
                    // leave isShow unset.
                    if (view.getApplyViewId() == uploadBean.getViewId()) {
                        playerResultBean.setIsShow(2);
                    }
                    // Covers are appended to the caller's results list, which is changed in place
                    // and serialized below.
                    results.add(playerResultBean);
                    break;
                case 2://图片
                    PlayerResultWorkBean playerResultWorkBean = new PlayerResultWorkBean();
                    playerResultWorkBean.setUrl(uploadBean.getUrl());
                    playerResultWorkBean.setType(0 + "");
                    workBeans.add(playerResultWorkBean);
                    break;

                case 3://视频
                    videoResultWorkBean.setType("1");
                    videoResultWorkBean.setUrl(uploadBean.getUrl());
                    break;

                case 4://视频封面图
                    videoResultWorkBean.setVideoCover(uploadBean.getUrl());
                    break;

                case 5://applyUrl
                    params.put("applyUrl", uploadBean.getUrl());
                    break;
            }
        }
        // The video entry is added only when a type 3 URL exists, so a video cover with no video
        // is dropped.
        if (!StringUtils.isEmpty(videoResultWorkBean.getUrl()))
            workBeans.add(videoResultWorkBean);

        String headicon = (String) AppContext.getApp().getConValue("headicon");
        // Both lists travel as JSON strings inside the flat map, since uploadData joins the map
        // into key=value pairs.
        params.put("playerWorkString", gson.toJson(workBeans));
        params.put("playerViewString", gson.toJson(results));
        params.put("actId", "" + actId);
        params.put("siteId", "202");
        params.put("userAvatar", headicon);

        String userName = (String) AppContext.getApp().getConValue("userName");
        params.put("userName", userName);
        // phone takes the username argument, while userName above is the account name read from
        // the app config.
        params.put("phone", username);
        params.put("workName", workName);
        params.put("workDescription", workDescription);
        params.put("videoWorkName", videoWorkName);
        params.put("videoWorkDescription", "");
        model.uploadData(params);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void uplodError(int code, String msg) {

        view.uplaodError(code, msg);
    }

    @Override
    public void signSuccess() {
        view.signSuccess();
    }

    @Override
    public void checkSign(String actId) {
        model.checkSign(actId);
    }

    @Override
    public void checkError(String msg) {
        view.checkError(msg);
    }

    @Override
    public void checkSuccess() {
        view.checkSuccess();
    }
}

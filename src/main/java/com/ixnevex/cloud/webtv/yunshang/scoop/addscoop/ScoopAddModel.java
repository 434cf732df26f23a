/*
 * Builds and sends a new post to the server, uploading any media first through QiniuUpload, and
 * reports each outcome to the presenter. getToken sends an encrypted request keyed by the current
 * time and hands the upload token to the presenter. Both commit overloads fill the same form map.
 * With no media they set type "0" and submit at once; otherwise they upload the files, add the
 * returned paths to the map, and then submit. commitService posts the form with 180-second
 * timeouts and relays progress, success, failure or cancellation to the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.UpImageLoadResultListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Model side of the add-post screen; it keeps no state besides the presenter, so each commit
 * builds its own map.
 */
public class ScoopAddModel implements ScoopAddContract.ScoopAddModel {
    /**
     * Receives every result of this model; it is set once in the constructor and used from the
     * network and upload callbacks.
     */
    private ScoopAddPresenter mPresenter;

    public ScoopAddModel(ScoopAddPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getToken() {
        // This gives seventeen digits, down to the millisecond. The one time string feeds both the
        // URL query and the key dk, so both must come from this single format call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // key for the encrypted request body: prefix + timestamp + suffix
        String dk = "XX" + time + "XXXXX";
        String url = "http://api.scoop.example/api?timestamp=" + time;
        String params = "siteId=202&method=getUpToken";
        // The params string is encrypted with dk and sent as the raw body, and the same dk is
        // handed to the response callback, so each request carries its own key.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(dk, params))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), dk) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JsonUpToken response, int id) {
                        // Only code 200 passes the token data on; for any other code the presenter
                        // hears nothing from this call.
                        if (response.getCode() == 200) {
                            mPresenter.getTokenSuccess(response.getData());
                        }
                    }
                });
    }


    /**
     * Image post: the fields are filled first, then sent at once or only after QiniuUpload reports
     * success for the paths in list, using the caller's token and prefix.
     */
    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, List<String> list, int isprivate, String token, String prefix) {

        // Final so the upload callback can add imagesStr to this same map before submitting it.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("siteId", "202");
        hashMap.put("anonymous", anonymous);
        hashMap.put("title", title);
        hashMap.put("content", content);
        hashMap.put("author", author);
        hashMap.put("plateId", plateId);
        hashMap.put("creator", creator);
        hashMap.put("creatorAvatar", creatorAvatar);
        hashMap.put("audioDuration", audioDuration);
        hashMap.put("phone", phone);
        hashMap.put("address", address);
        // The int flag is sent as text, so 1 becomes "1".
        hashMap.put("isPrivate",String.valueOf(isprivate));

        // With no images, the caller's type is ignored and "0" is sent, with no upload and no
        // imagesStr field.
        if (list == null || list.isEmpty()) {
            hashMap.put("type", "0");
            commitService(hashMap);
        } else {
            hashMap.put("type", type);
            QiniuUpload.getQiniuUpload().upLoadImages(list, token, prefix, new UpImageLoadResultListener() {
                @Override
                public void uplaodError() {
                    //上传七牛图片失败
                    mPresenter.commitError("文件上传失败，提交失败！");
                }

                @Override
                public void uploadSuccess(List<String> resultFiles) {
                    //七牛返回图片路径，拼接方便后台存储，',',隔开
                    StringBuilder imgs = new StringBuilder();
                    // Joins the returned paths with commas and trims the trailing one: [a.jpg,
                    // b.jpg] builds "a.jpg,b.jpg," and then becomes "a.jpg,b.jpg". A null result
                    // sends an empty imagesStr.
                    if (resultFiles != null) {
                        for (String rs : resultFiles) {
                            imgs.append(rs);
                            imgs.append(",");
                        }
                        imgs.deleteCharAt(imgs.length() - 1);
                    }
                    hashMap.put("imagesStr", imgs.toString());
                    commitService(hashMap);
                }

                @Override
                public void uploadSingleSuccess(String resultFile) {

                }

                @Override
                public void uploadPre(double percent) {

                }
            });
        }
    }

    /**
     * Media post: the file and an optional cover are uploaded in one batch, and the returned paths
     * are then sorted into fields by suffix and type.
     */
    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file, String mVideoCoverPath, int isprivate, String token, String prefix) {

        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("siteId", "202");
        hashMap.put("anonymous", anonymous);
        hashMap.put("title", title);
        hashMap.put("content", content);
        hashMap.put("author", author);
        hashMap.put("plateId", plateId);
        hashMap.put("creator", creator);
        hashMap.put("creatorAvatar", creatorAvatar);
        hashMap.put("audioDuration", audioDuration);
        hashMap.put("phone", phone);
        hashMap.put("address", address);
        hashMap.put("isPrivate",String.valueOf(isprivate));

        // Without a file, the post goes out as type "0" with no media fields, as in the empty-list
        // case.
        if (file == null){
            hashMap.put("type", "0");
            commitService(hashMap);
        }else {
            hashMap.put("type", type);
            List<String> list = new ArrayList<>(1);
            list.add(file.getAbsolutePath());
            // An audio post has no cover.
            if (mVideoCoverPath != null) {
                list.add(mVideoCoverPath);
            }
            QiniuUpload.getQiniuUpload().upLoadImages(list, token, prefix, new UpImageLoadResultListener() {
                @Override
                public void uplaodError() {
                    //上传七牛图片失败
                    mPresenter.commitError("文件上传失败，提交失败！");
                }

                @Override
                public void uploadSuccess(List<String> resultFiles) {
                    //七牛返回文件路径，.mp4 为视频，音频帖（type 2）为音频，其余为封面
                    for (String result : resultFiles) {
                        if (result.endsWith(".mp4")){
                            hashMap.put("videoUrl", result);
                        }else if ("2".equals(type)) {
                            hashMap.put("audioUrl", result);
                        }else {
                            hashMap.put("videoCover", result);
                        }
                    }
                    commitService(hashMap);
                }

                @Override
                public void uploadSingleSuccess(String resultFile) {

                }

                @Override
                public void uploadPre(double percent) {

                }
            });
        }
    }

    /**
     * 服务器提交
     *
     * @param hashMap
     */
    private void commitService(final HashMap<String, String> hashMap) {
        ((PostFormBuilder) OkHttpUtils.post()
                .url("http://news.scoop.example/broke/add"))
                .params(hashMap)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .connTimeOut(180 * 1000)
                .readTimeOut(180 * 1000)
                .writeTimeOut(180 * 1000)
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    // Calls super first, then forwards the upload progress of the form body to the
                    // presenter.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        mPresenter.setProgress(progress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is reported as cancelCommit, not as a network error
                        // message.
                        if (!call.isCanceled()) {
                            mPresenter.commitError("网络异常，提交失败！");
                        }else {
                            mPresenter.cancelCommit();
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Any code other than 200 gets the generic failure message; the server's
                        // own message is not passed on.
                        if (response.getCode() == 200) {
                            mPresenter.commitSuccess("提交成功，等待审核！");
                        } else {
                            mPresenter.commitError("出错啦，提交失败！");
                        }
                    }
                });
    }

    /*
    *
    * 随机生成文件名
    * */
    private String randomName(){
        String uuid = UUID.randomUUID().toString() + ".mp3";
        return uuid;
    }
}

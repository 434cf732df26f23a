/*
 * Uploads local files to Qiniu storage through one shared UploadManager and reports results
 * through callbacks. UploadFiles sends each UploadBean with x: parameters and reads them back from
 * the completion response. It builds a full URL from the host and the returned key, and reports
 * batch progress by averaging per-file percentages kept in uploadBeanList. upLoadImages does the
 * same for plain paths but has no metadata and no progress. Both batch methods fire the success
 * callback once their result list reaches the input size; each failed file calls the error
 * callback on its own.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUpload {

    /**
     * uploadBeanList and maxPro are reset at the start of each UploadFiles call and read by every
     * progress callback of that batch.
     */
    private final UploadManager uploadManager;
    private List<UploadImageBean> uploadBeanList;
    private double maxPro;

    public static QiniuUpload getQiniuUpload() {
        return qiniuUpload;
    }

    public static QiniuUpload qiniuUpload = new QiniuUpload();

    /**
     * Files over 1 MB are uploaded in 512 KB chunks. When the system property api.server is set,
     * both upload addresses are that value; otherwise the zone is chosen automatically.
     */
    private QiniuUpload() {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        //分片上传时，每片的大小。
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值。
                .connectTimeout(10)           // 链接超时。
                .responseTimeout(60)          // 服务器响应超时。
                .zone(System.getProperty("api.server") == null ? Zone.httpsAutoZone     // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                        : new FixedZone(new ServiceAddress(System.getProperty("api.server")), new ServiceAddress(System.getProperty("api.server"))))
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * 上传文件
     *
     * @param uploadBean 要上传文件的路径
     * @param token      上传到七牛云的token
     */
    public void UploadFiles(List<UploadBean> uploadBean, String token, String host, final UploadResultListener listener) {
        uploadBeanList = new ArrayList<>();
        final List<UploadBean> resultFiles = new ArrayList<>();
        // Holds the file count so progress can be averaged. For example, three files at 1.0, 0.5
        // and 0 give (1.5 / 3) × 100 = 50.
        maxPro = uploadBean.size();
        for (int i = 0; i < uploadBean.size(); i++) {
            // One progress slot per file, matched in the progress handler by index i.
            final UploadImageBean uploadImageBean = new UploadImageBean();
            uploadImageBean.setIndex(i);
            uploadBeanList.add(uploadImageBean);
            UploadFile(uploadBean.get(i), listener, new UploadListener() {
                @Override
                public void uploadSuccess(String path, int index, int postion, int type, String viewText, int viewId) {
                    UploadBean bean = new UploadBean();
                    bean.setPostion(postion);
                    if (host.startsWith("http")) {
                        bean.setUrl(host + "/" + path);
                    } else {
                        bean.setUrl("http://" + host + "/" + path);
                    }
                    bean.setType(type);
                    bean.setViewId(viewId);
                    bean.setViewText(viewText);
                    bean.setIndex(index);
                    // Results are added in completion order, not input order; each bean keeps
                    // index and postion so callers can restore the order.
                    resultFiles.add(bean);
                    //这边进行判断所有文件上传完成的操作
                    if (resultFiles.size() == uploadBean.size()) {
                        //可以对结果list进行排序
                        listener.uploadSuccess(resultFiles);
                    }
                }

                @Override
                public void uplaodError() {
                    // Called once per failed file. After any failure the success callback never
                    // fires, because resultFiles can no longer reach the input size.
                    listener.uplaodError();
                }
            }, token, i);
        }
    }

    private void UploadFile(final UploadBean uploadBean, final UploadResultListener viewListener, final UploadListener listener, String token, final int index) {
        File file = new File(uploadBean.getPath());//待上传文件
        //设置图片名字
        final String key = java.util.UUID.randomUUID().toString();
        // The key is a random UUID plus the text after the file name's last dot. A name with no
        // dot has lastIndexOf return -1, so the whole name becomes the suffix: photo.png gives
        // <uuid>.png, and photo gives <uuid>.photo.
        String prefix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String finalKey = key + "." + prefix;
        // These x: parameters go out with the upload, and complete reads them back from the
        // response JSON, which carries each file's metadata across the asynchronous call.
        HashMap<String, String> par = new HashMap<>();
        par.put("x:type", uploadBean.getType() + "");
        par.put("x:postion", uploadBean.getPostion() + "");
        par.put("x:index", index + "");
        par.put("x:viewText", uploadBean.getViewText() + "");
        par.put("x:viewId", uploadBean.getViewId() + "");
        uploadManager.put(uploadBean.getPath(), finalKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    // parseInt needs the response to hold numeric strings for these fields; the
                    // values are then passed to the per-file success listener.
                    int type = Integer.parseInt(res.optString("x:type"));
                    int index = Integer.parseInt(res.optString("x:index"));
                    int postion = Integer.parseInt(res.optString("x:postion"));
                    int viewId = Integer.parseInt(res.optString("x:viewId"));
                    String viewText = res.optString("x:viewText");
                    String path = res.optString("key");
                    listener.uploadSuccess(path, index, postion, type, viewText, viewId);
                } else {
                    listener.uplaodError();
                }
            }
        }, new UploadOptions(par, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                // Updates this file's slot, then sums every slot, so the value reported is the
                // batch's mean progress times 100.
                double preCount = 0.0;
                for (int i = 0; i < uploadBeanList.size(); i++) {
                    UploadImageBean upb = uploadBeanList.get(i);
                    if (upb.getIndex() == index) {
                        upb.setPercent(percent);
                    }
                    preCount += upb.getPercent();
                }
                double preo = (preCount / maxPro) * 100;
                viewListener.uploadPre(preo);
            }
        }, null));
    }

    /**
     * 多张图片上传方法
     */
    public void upLoadImages(List<String> pathList, String token, String host, final UpImageLoadResultListener listener) {
        final List<String> resultFiles = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            upLoad(pathList.get(i), token, new UpImageLoadListener() {
                @Override
                public void uploadSuccess(String path, int position) {
                    String s;
                    if (host.startsWith("http")) {
                        s = host + path;
                    } else {
                        s = "http://" + host + path;
                    }
                    resultFiles.add(s);
                    //这边进行判断所有文件上传完成的操作
                    if (resultFiles.size() == pathList.size()) {
                        //可以对结果list进行排序
                        listener.uploadSuccess(resultFiles);
                    }
                }

                @Override
                public void uplaodError() {
                    listener.uplaodError();
                }
            }, i);
        }
    }

    /**
     * 上传文件
     */
    private void upLoad(String imagePath, String token, final UpImageLoadListener listener, final int position) {
        // Same UUID-plus-suffix key scheme as UploadFile, but with no upload options, so only the
        // stored key and the caller's position come back.
        File file = new File(imagePath);//待上传文件
        //设置图片名字
        String key = UUID.randomUUID().toString();
        String prefix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String finalKey = key + "." + prefix;
        uploadManager.put(imagePath, finalKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String path = response.optString("key");
                    listener.uploadSuccess(path, position);
                } else {
                    listener.uplaodError();
                }
            }
        }, null);
    }
}

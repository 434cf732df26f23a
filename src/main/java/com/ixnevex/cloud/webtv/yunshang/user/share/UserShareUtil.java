package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import es.dmoral.toasty.Toasty;

public class UserShareUtil {
    private Activity activity;
    /**
     * Set by onDestroy; the SMS and share callbacks check it so they do nothing once the host has
     * been torn down.
     */
    private boolean isDestroy=false;


    public UserShareUtil(Activity activity, int imgSize, ImageView imageView) {
        this.activity = activity;

        // imgSize is in dp; the QR bitmap is square, imgSize by imgSize converted to pixels.
        int size = StringUtils.dip2px(activity, imgSize);

        String code = (String) AppContext.getApp().getConValue("advUrl");

        // With no "advUrl" value no QR image is made and the ImageView is left as it was.
        if (StringUtils.isNotEmpty(code)) {
            Bitmap qrBitmap = CodeUtils.createImage(code.trim(),  size, size, null);
            if (imageView != null) {
                imageView.setImageBitmap(qrBitmap);
            }
        }
    }



    public void sendSMS() {
        if (!isDestroy) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            ShareUtils.getInstance().getShareUrl(userName, 21, new ShareUtils.ShareCallBack() {
                @Override
                public void getUrlCallBack(boolean isSuccess, String shareJson) {
                    if (!isSuccess) {
                        Toasty.normal(activity, "当前分享链接异常！").show();
                    } else {
                        // "smsto:" carries no number, so the user picks the recipient in the
                        // messaging app.
                        Uri smsToUri = Uri.parse("smsto:");

                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);

                        sendIntent.putExtra("sms_body", "身边人，身边事，本地人自己的手机APP!\n立刻点击下载，来\"" + activity.getString(R.string.app_name) + "\"找我\n" + shareJson);

                        sendIntent.setType("vnd.android-dir/mms-sms");

                        // 1002 is the request code the host activity gets back in
                        // onActivityResult.
                        activity.startActivityForResult(sendIntent, 1002);
                    }
                }
            });
        }
    }


    public void share(final String type) {

        // Sharing only runs once storage permission is granted; 1 is the permission request code.
        MPermissionUtils.requestPermissionsResult(activity, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (!isDestroy) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    ShareUtils.getInstance().goSingleShare(type, userName, 21,
                            "立刻点击下载，来\"" + activity.getString(R.string.app_name) + "\"找我",
                            "身边人，身边事，本地人自己的手机APP!", null, activity);
                }
            }

            @Override
            public void onPermissionDenied() {
                if (!isDestroy) {
                    MPermissionUtils.showTipsDialog(activity);
                }
            }
        });
    }


    public void clipBoard() {
        String code = (String) AppContext.getApp().getConValue("code");
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("share_code_copy", code);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Shown after every copy; the copied "code" value is not checked for being empty.
        Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
    }

    public void onDestroy() {
        this.isDestroy = true;
    }
}

/*
 * Shares an item's page or a given address, either after the user picks a target in a dialog or
 * straight to a named platform. Every path ends in share. For the Link choice it copies the
 * address; otherwise it sends a web card through Umeng to WEIXIN, WEIXIN_CIRCLE, QQ or QZONE. Item
 * addresses come from shareUrl, and a null address shows an error toast instead.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

/**
 * Sharing: builds the share page address of an item from the config's share address and hands
 * it to a platform through Umeng share, or copies it.
 */
public class ShareUtils {
    private static final ShareUtils INSTANCE = new ShareUtils();
    /**
     * These are the dialog labels. The entry at the same index in PLATFORMS is the key share
     * receives for that choice, so the two arrays must keep the same length and order.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "复制链接"};
    private static final String[] PLATFORMS = {"WeiXin", "Circle", "QQ", "Link"};

    public interface ShareCallBack {
        void getUrlCallBack(boolean isSuccess, String shareJson);
    }

    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    /** The share page of an item: &lt;actShareUrl&gt;/&lt;tagName&gt;/share/&lt;type&gt;/&lt;id&gt;; null before the config is loaded. */
    private String shareUrl(String id, int type) {
        // No slash is inserted between the ip value and "share". For example, an ip value ending
        // in a slash, type 3 and id 15 give that value followed by share/3/15. An empty, blank or
        // "null" id also gives null.
        Object ip = AppContext.getApp().getConValue("ip");
        if (ip == null || StringUtils.isEmpty(id)) {
            return null;
        }
        return ip + "share/" + type + "/" + id;
    }

    public void getShareUrl(String id, int type, ShareCallBack callBack) {
        String url = shareUrl(id, type);
        // Answers at once on the calling thread; isSuccess is false exactly when the address is
        // null.
        callBack.getUrlCallBack(url != null, url);
    }

    public void goSingleShare(String platform, String id, int type, String des, String title, String img, Activity activity) {
        // platform is passed on as the key: Circle, QQ, QZ and Link select those targets, and any
        // other text shares to WEIXIN.
        share(platform, shareUrl(id, type), title, des, img, activity, null);
    }

    /** Lets the user pick a platform, then shares the item there. */
    public void goShare(final String id, final int type, final String des, final String title, final String img, final Context context) {
        new AlertDialog.Builder(context).setTitle("分享到").setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // context must be an Activity, because it is cast for share.
                share(PLATFORMS[which], shareUrl(id, type), title, des, img, (Activity) context, null);
            }
        }).show();
    }

    /** Lets the user pick a platform for a page address. */
    public void doShare(final Activity activity, final String url, final String title, final String des, final String img, final UMShareListener listener) {
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(PLATFORMS[which], url, title, des, img, activity, listener);
            }
        }).show();
    }

    private void share(String platform, String url, String title, String des, String img, Activity activity, UMShareListener listener) {
        if (url == null) {
            Toasty.normal(activity, "当前分享链接异常！").show();
            return;
        }
        if ("Link".equals(platform)) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("link", url));
            Toasty.normal(activity, "链接已复制").show();
            return;
        }
        // Only goSingleShare can reach QZ, since PLATFORMS has no such key. Keys that match
        // nothing fall to WEIXIN.
        SHARE_MEDIA media = "Circle".equals(platform) ? SHARE_MEDIA.WEIXIN_CIRCLE
                : "QQ".equals(platform) ? SHARE_MEDIA.QQ
                : "QZ".equals(platform) ? SHARE_MEDIA.QZONE : SHARE_MEDIA.WEIXIN;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(des);
        // The thumbnail is set only for an image address that StringUtils counts as non-empty.
        if (StringUtils.isNotEmpty(img)) {
            web.setThumb(new UMImage(activity, img));
        }
        ShareAction action = new ShareAction(activity).setPlatform(media).withMedia(web);
        // Without a listener the share's outcome is not reported back; of the public methods, only
        // doShare passes one.
        if (listener != null) {
            action.setCallback(listener);
        }
        action.share();
    }
}

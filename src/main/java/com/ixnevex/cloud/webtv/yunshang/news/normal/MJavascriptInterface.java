package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The JavaScript bridge "imagelistener" of an article page: a tap on an image of the text opens
 * the article's images in the image browser at the tapped one.
 */
public class MJavascriptInterface {
    private final Activity context;
    private final String[] imageUrls;

    public MJavascriptInterface(Activity context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls == null ? new String[0] : imageUrls;
    }

    @JavascriptInterface
    public void openImage(final String img) {
        final ArrayList<String> images = new ArrayList<>(Arrays.asList(imageUrls));
        int index = images.indexOf(img);
        if (index < 0) {
            images.add(0, img);
            index = 0;
        }
        final int position = index;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MNImageBrowser.showImageBrowser(context, context.getWindow().getDecorView(), position, images);
            }
        });
    }
}

/*
 * Toggles the video player's fullscreen icon and landscape state when the fullscreen button is
 * clicked, without calling the base class's own click handling. resolveByClick reaches private
 * fields of OrientationUtils by reflection. It marks the change as click-driven and copies the
 * current landscape flag into screenType. It then flips that flag between 0 and 1 and clears the
 * matching pending-click flag.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.reflect.Field;

public class MOrientationUtils extends OrientationUtils {
    public MOrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        super(activity, gsyVideoPlayer);
    }

    /**
     * Each field is looked up by its declared name on OrientationUtils. A renamed field throws
     * NoSuchFieldException, which is printed and ends the method, but any earlier writes stay in
     * place.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void resolveByClick() {
        Class clazz = OrientationUtils.class;
        try {

            Field mClick = clazz.getDeclaredField("mClick");
            mClick.setAccessible(true);
            mClick.set(this, true);

            Field fmIsLand =  clazz.getDeclaredField("mIsLand");
            fmIsLand.setAccessible(true);
            int mIsLand = (int) fmIsLand.get(this);

            Field screenType =  clazz.getDeclaredField("screenType");
            screenType.setAccessible(true);

            Field fgsyVideoPlayer =  clazz.getDeclaredField("gsyVideoPlayer");
            fgsyVideoPlayer.setAccessible(true);
            GSYBaseVideoPlayer gsyVideoPlayer = (GSYBaseVideoPlayer) fgsyVideoPlayer.get(this);

            // screenType is written before mIsLand changes, so it keeps the previous value:
            // starting from 0, screenType becomes 0, mIsLand becomes 1 and the shrink icon is
            // shown.
            screenType.set(this, mIsLand);
            if (mIsLand == 0) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                fmIsLand.set(this, 1);
                Field fmClickLand =  clazz.getDeclaredField("mClickLand");
                fmClickLand.setAccessible(true);
                fmClickLand.set(this, false);
            } else {
                // On the way back to 0, the icon follows the player's own fullscreen state instead
                // of always showing the enlarge image.
                if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                } else {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
                }
                fmIsLand.set(this, 0);
                Field mClickPort =  clazz.getDeclaredField("mClickPort");
                mClickPort.setAccessible(true);
                mClickPort.set(this, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}

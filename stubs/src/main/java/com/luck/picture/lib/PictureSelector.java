// Stand-in for the PictureSelector library (com.luck.picture.lib): entry point of the media
// picker. forResult opens PictureSelectorActivity, which lets the system picker choose the files
// and answers with a list of LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Extra of the result Intent: an ArrayList of LocalMedia. */
    static final String EXTRA_RESULT = "com.luck.picture.lib.extra_result_media";

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Starts a picker configuration for the given PictureMimeType (ofImage / ofVideo). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return mActivity;
    }

    Fragment getFragment() {
        return mFragment;
    }

    /**
     * Reads the picked media from the Intent that reached onActivityResult. Never null: a
     * cancelled pick (null Intent) gives an empty list. Besides the picker's own result, a plain
     * Intent carrying a data Uri or clip data is accepted; its Uris become LocalMedia whose path
     * is the file path (file: Uris) or the Uri text.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable extra = data.getSerializableExtra(EXTRA_RESULT);
        if (extra instanceof List) {
            for (Object o : (List<Object>) extra) {
                if (o instanceof LocalMedia) {
                    result.add((LocalMedia) o);
                }
            }
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(new LocalMedia(pathOf(uri), data.getType()));
                }
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(pathOf(data.getData()), data.getType()));
        }
        return result;
    }

    static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        return uri.toString();
    }
}

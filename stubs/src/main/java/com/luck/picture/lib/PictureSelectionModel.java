// Stand-in for the PictureSelector library (com.luck.picture.lib): the builder chain between
// openGallery and forResult. Options that only shape the original picker's own screens (span
// count, zoom effect, preview, crop frame/grid look, camera quality) are kept but have no effect
// on the system picker used here.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final int mMimeType;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;
    private boolean mCompress;
    private int mMinimumCompressSizeKb = 100;
    private boolean mEnableCrop;
    private int mCropWidth;
    private int mCropHeight;
    private int mAspectX;
    private int mAspectY;
    private int mVideoMinSecond;
    private int mVideoMaxSecond;
    private ArrayList<LocalMedia> mSelected = new ArrayList<>();
    private int mImageSpanCount = 4;
    private boolean mCamera = true;
    private boolean mPreviewImage = true;
    private boolean mPreviewVideo = true;
    private boolean mZoomAnim = true;
    private boolean mCircleDimmedLayer;
    private boolean mFreeStyleCrop;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mRecordVideoSecond;
    private int mVideoQuality = 1;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mMimeType = mimeType;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        mImageSpanCount = count;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mMaxSelectNum = max;
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        mCamera = camera;
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        mPreviewImage = preview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        mPreviewVideo = preview;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        mZoomAnim = zoomAnim;
        return this;
    }

    /** Images are re-encoded (see minimumCompressSize) and getCompressPath is set. */
    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** Images up to this size in KB keep their own file as the compressed path. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        mMinimumCompressSizeKb = kb;
        return this;
    }

    /** Items already chosen; in MULTIPLE mode they stay selected and new picks are added. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        mSelected = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        mCircleDimmedLayer = circle;
        return this;
    }

    /** Size in px of the cropped image. */
    public PictureSelectionModel cropWH(int width, int height) {
        mCropWidth = width;
        mCropHeight = height;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        mAspectX = x;
        mAspectY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        mFreeStyleCrop = freeStyle;
        return this;
    }

    /** Images are cropped to the aspect ratio (centre crop) and getCutPath is set. */
    public PictureSelectionModel enableCrop(boolean crop) {
        mEnableCrop = crop;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        mShowCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        mShowCropGrid = show;
        return this;
    }

    /** Videos longer than this are refused (when their length can be read). */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        mVideoMaxSecond = seconds;
        return this;
    }

    /** Videos shorter than this are refused (when their length can be read). */
    public PictureSelectionModel videoMinSecond(int seconds) {
        mVideoMinSecond = seconds;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        mRecordVideoSecond = seconds;
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        mVideoQuality = quality;
        return this;
    }

    /** Opens the picker; the result comes back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mMimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mSelectionMode);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, mMaxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, mMinimumCompressSizeKb);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP, mEnableCrop);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP_W, mCropWidth);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP_H, mCropHeight);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, mAspectX);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, mAspectY);
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_MIN, mVideoMinSecond);
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_MAX, mVideoMaxSecond);
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, mSelected);
        if (mSelector.getFragment() != null) {
            mSelector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records from the microphone into an AMR file in a given folder.
 */
public class AudioRecorder {
    private MediaRecorder mRecorder;
    private String mPath;

    public AudioRecorder() {
    }

    /** Starts recording into a new file in dir; returns false when the recorder can't start. */
    public boolean start(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mPath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (Exception e) {
            stop();
            return false;
        }
    }

    /** Stops recording; returns the file path. */
    public String stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception ignored) {
            }
            mRecorder.release();
            mRecorder = null;
        }
        return mPath;
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        String path = stop();
        if (path != null) {
            new File(path).delete();
        }
        mPath = null;
    }
}

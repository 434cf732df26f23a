package com.ixnevex.cloud.webtv.yunshang.utils.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a picked video to the given output file on a worker thread for upload. This plain form
 * does not re-encode: it copies the file as it is, reporting the share copied so far (0..100),
 * then onSuccess, or onError when the source cannot be read or the output cannot be written.
 */
public class VideoCompress {

    private VideoCompress() {
    }

    public static void compressVideo(final String srcPath, final String destPath, final VideoCompressCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File src = new File(srcPath);
                if (!src.isFile()) {
                    callBack.onError();
                    return;
                }
                long total = Math.max(1, src.length());
                long done = 0;
                File dest = new File(destPath);
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        callBack.onPre((int) (done * 100 / total));
                    }
                } catch (Exception e) {
                    dest.delete();
                    callBack.onError();
                    return;
                }
                callBack.onSuccess();
            }
        }, "VideoCompress").start();
    }
}

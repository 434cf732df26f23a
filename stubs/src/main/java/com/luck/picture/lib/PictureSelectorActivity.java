// Stand-in for the PictureSelector library (com.luck.picture.lib): the picker screen. It hands
// the choice to the system picker (ACTION_GET_CONTENT), copies the chosen files into the app's
// cache, crops/compresses images when asked, and finishes with the LocalMedia list as result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "ps_mime_type";
    static final String EXTRA_MODE = "ps_mode";
    static final String EXTRA_MAX = "ps_max";
    static final String EXTRA_COMPRESS = "ps_compress";
    static final String EXTRA_MIN_COMPRESS_KB = "ps_min_compress_kb";
    static final String EXTRA_CROP = "ps_crop";
    static final String EXTRA_CROP_W = "ps_crop_w";
    static final String EXTRA_CROP_H = "ps_crop_h";
    static final String EXTRA_ASPECT_X = "ps_aspect_x";
    static final String EXTRA_ASPECT_Y = "ps_aspect_y";
    static final String EXTRA_VIDEO_MIN = "ps_video_min";
    static final String EXTRA_VIDEO_MAX = "ps_video_max";
    static final String EXTRA_SELECTED = "ps_selected";

    private static final int REQUEST_SYSTEM_PICK = 1;
    private static final int MAX_COMPRESSED_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent in = getIntent();
        int mimeType = in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        boolean multiple = in.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE
                && in.getIntExtra(EXTRA_MAX, 9) > 1;
        // The choice goes to the system picker instead of the library's own grid, so there is no
        // camera entry, no preview and no limit while picking. maxSelectNum is only enforced
        // afterwards, in buildResult.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(PictureMimeType.pattern(mimeType));
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            startActivityForResult(pick, REQUEST_SYSTEM_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, buildResult(uris)));
        finish();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<LocalMedia> buildResult(List<Uri> uris) {
        Intent in = getIntent();
        int mimeType = in.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        boolean multiple = in.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE;
        int max = Math.max(1, in.getIntExtra(EXTRA_MAX, 9));
        if (!multiple) {
            max = 1;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        Serializable pre = in.getSerializableExtra(EXTRA_SELECTED);
        if (multiple && pre instanceof List) {
            for (Object o : (List<Object>) pre) {
                if (o instanceof LocalMedia && result.size() < max) {
                    result.add((LocalMedia) o);
                }
            }
        }
        int refused = 0;
        for (Uri uri : uris) {
            // Picks past max are dropped silently here, while the library's grid stops the user at
            // the limit.
            if (result.size() >= max) {
                break;
            }
            String type = typeOf(uri);
            // The path kept is the copy in the app cache, not the file in shared storage that the
            // library reports.
            String path = localCopy(uri, type);
            if (path == null || contains(result, path)) {
                continue;
            }
            boolean video = type != null ? type.startsWith("video/") : mimeType == PictureMimeType.ofVideo();
            // Videos out of range are refused after picking, with one toast for all of them; the
            // library instead leaves such videos out of its grid.
            if (video && !videoLengthAllowed(path)) {
                refused++;
                continue;
            }
            LocalMedia media = new LocalMedia(path, type);
            if (!video) {
                String source = path;
                if (in.getBooleanExtra(EXTRA_CROP, false)) {
                    String cut = crop(path);
                    if (cut != null) {
                        media.setCutPath(cut);
                        source = cut;
                    }
                }
                if (in.getBooleanExtra(EXTRA_COMPRESS, false)) {
                    media.setCompressPath(compress(source));
                }
            }
            result.add(media);
        }
        if (refused > 0) {
            Toast.makeText(this, "视频时长需在" + in.getIntExtra(EXTRA_VIDEO_MIN, 0) + "到"
                    + in.getIntExtra(EXTRA_VIDEO_MAX, 0) + "秒之间", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia m : list) {
            if (path.equals(m.getPath())) {
                return true;
            }
        }
        return false;
    }

    private String typeOf(Uri uri) {
        String type = null;
        if ("content".equals(uri.getScheme())) {
            type = getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(ext)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
        }
        return type;
    }

    /** A readable file path for the Uri: file Uris as they are, content Uris copied to the cache. */
    private String localCopy(Uri uri, String type) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File out = newCacheFile("pick", ext == null ? "bin" : ext);
        try (InputStream is = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (is == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }

    private boolean videoLengthAllowed(String path) {
        int min = getIntent().getIntExtra(EXTRA_VIDEO_MIN, 0);
        int max = getIntent().getIntExtra(EXTRA_VIDEO_MAX, 0);
        if (min <= 0 && max <= 0) {
            return true;
        }
        long ms = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) {
                ms = Long.parseLong(d);
            }
        } catch (Exception e) {
            ms = -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (ms < 0) {
            // Length unknown: the file is accepted.
            return true;
        }
        return (min <= 0 || ms >= min * 1000L) && (max <= 0 || ms <= max * 1000L);
    }

    /** Centre crop to the aspect ratio, scaled to cropWH when given; null when it can't decode. */
    private String crop(String path) {
        // There is no crop screen as in the library, which lets the user frame the image; here the
        // centre box is taken automatically.
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        Intent in = getIntent();
        int ax = in.getIntExtra(EXTRA_ASPECT_X, 0);
        int ay = in.getIntExtra(EXTRA_ASPECT_Y, 0);
        int w = src.getWidth();
        int h = src.getHeight();
        Rect box = new Rect(0, 0, w, h);
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                int cw = (int) ((long) h * ax / ay);
                box.set((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
            } else {
                int ch = (int) ((long) w * ay / ax);
                box.set(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
            }
        }
        Bitmap cut = Bitmap.createBitmap(src, box.left, box.top, Math.max(1, box.width()), Math.max(1, box.height()));
        int cropW = in.getIntExtra(EXTRA_CROP_W, 0);
        int cropH = in.getIntExtra(EXTRA_CROP_H, 0);
        if (cropW > 0 && cropH > 0) {
            cut = Bitmap.createScaledBitmap(cut, cropW, cropH, true);
        }
        return writeJpeg(cut, "crop", 90);
    }

    /** Files up to the minimum size stay as they are; larger ones are scaled down and re-encoded. */
    private String compress(String path) {
        // Sampling down by powers of two and re-encoding as JPEG at quality 80 replace the
        // library's own compression, so the sizes differ from its output.
        File file = new File(path);
        long minBytes = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L;
        if (file.length() <= minBytes) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longest / (opts.inSampleSize * 2) >= MAX_COMPRESSED_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        String out = writeJpeg(bitmap, "compress", 80);
        return out == null ? path : out;
    }

    private String writeJpeg(Bitmap bitmap, String prefix, int quality) {
        File out = newCacheFile(prefix, "jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }

    private File newCacheFile(String prefix, String ext) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + "_" + System.nanoTime() + "." + ext);
    }
}

package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Luban image compressor (not served): each loaded image larger than the
 * ignoreBy size (KB) is decoded with the power-of-two sample size that brings its longer side to
 * at most 1280 px and written as a JPEG of quality 60 into the target dir (default: the app's
 * cache dir); smaller images are returned as they are.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private String targetDir;
    private int ignoreKb = 100;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreKb = sizeKb;
        return this;
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /** Compresses on the calling thread. */
    public List<File> get() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File src = new File(path);
            if (src.length() <= ignoreKb * 1024L) {
                files.add(src);
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (side / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + files.size() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            bitmap.recycle();
            files.add(out);
        }
        return files;
    }
}

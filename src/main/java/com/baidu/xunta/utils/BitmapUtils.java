package com.baidu.xunta.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static boolean isFileExist(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Writes the bitmap to dirPath/fileName, creating the folder, as PNG when the name ends in
     * ".png" and as JPEG otherwise, then tells the media scanner so the picture shows in the
     * gallery. Returns false when the file could not be written.
     */
    public static boolean saveImageToSD(Context context, Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, 100, out)) {
                return false;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}

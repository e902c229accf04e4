package com.baidu.xunta.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtils {
    private static GlideCacheUtils instance;

    private GlideCacheUtils() {
    }

    public static GlideCacheUtils getInstance() {
        synchronized (GlideCacheUtils.class) {
            if (instance == null) {
                instance = new GlideCacheUtils();
            }
        }
        return instance;
    }

    /**
     * Glide does its disk work off the main thread, so from the main thread the clearing runs on
     * a new thread and this returns at once.
     */
    public void clearImageDiskCache(Context context) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * The size of the disk cache folder, formatted like "0B", "12.5KB" or "3.27MB".
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context.getApplicationContext());
        return formatSize(dir == null ? 0 : getFolderSize(dir));
    }

    private long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}

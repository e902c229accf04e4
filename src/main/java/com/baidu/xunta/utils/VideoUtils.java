/*
 * Compresses a video file with FFmpeg when its bitrate is high enough, and writes JPEG thumbnails
 * taken from a video frame. isVideoShouldCompress reads the duration and bitrate, and stores the
 * duration in the static total. The Context-taking compress uses that duration to reject clips by
 * length. Then it loads the FFmpeg binary, runs the command, and turns FFmpeg's time log lines
 * into a progress percentage. The static ffmpeg field must be filled by loadFFMpegBinary before
 * the command-running compress is called.
 */
package com.baidu.xunta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.libffmpeg.ExecuteBinaryResponseHandler;
import com.baidu.libffmpeg.FFmpeg;
import com.baidu.libffmpeg.LoadBinaryResponseHandler;
import com.baidu.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.baidu.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;

public class VideoUtils {
    private static final String WORK_PATH = "/jushunxin/image/";
    /**
     * Set only by loadFFMpegBinary; the five-argument compress dereferences it, so the binary must
     * be loaded first.
     */
    private static FFmpeg ffmpeg;

    /**
     * Returns false when the device is not supported, after calling handler.onFailure itself; true
     * means only that loading began, and the outcome arrives through the handler.
     */
    public static boolean loadFFMpegBinary(Context context,LoadBinaryResponseHandler handler) {
        try {
            ffmpeg = FFmpeg.getInstance(context);
            ffmpeg.loadBinary(handler);
        } catch (FFmpegNotSupportedException e) {
            handler.onFailure();
            return false;
        }
        return true;
    }

    /**
     * Compared with METADATA_KEY_BITRATE, which is in bits per second; a video at or below this
     * value is left uncompressed.
     */
    public final static int BITRATE_THRESHOLD = 3145728;
    public final static int MAX_VIDEO_SIZE = 629145600;

    public final static String ULTRA_FAST = "ultrafast";
    public final static String VERY_FAST = "veryfast";
    public final static String MEDIUM = "medium";


    /**
     * Duration in milliseconds of the last video checked. isVideoShouldCompress writes it;
     * compress reads it for the length check and to turn progress times into percentages.
     */
    static int total = 0;


    public static boolean isVideoShouldCompress(String srcVideoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Reset first so that an unreadable file leaves 0, which compress then rejects as shorter
        // than 15000 ms.
        total = 0;
        try {
            retriever.setDataSource(srcVideoPath);
            // Stored before the bitrate is parsed, so a file with a duration but no readable
            // bitrate keeps its duration and still returns false.
            total = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long bitrate = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            if (bitrate <= BITRATE_THRESHOLD) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return true;
    }

    /**
     * 压缩视频方法
     * @param src
     * @param dest
     * @param compressType ULTRA_FAST, VERY_FAST, MEDIUM
     * @param bitrate  1M, 2.2M, etc
     * @param responseHandler
     */
    public static void compress(String src, String dest, String compressType, String bitrate, ExecuteBinaryResponseHandler responseHandler) {
        // For example preset "ultrafast" and bitrate "3M" build: -i src -vcodec libx264 -preset
        // ultrafast -b 3M dest.
        String[] cmd = new String[] { "-i", src, "-vcodec", "libx264",
                "-preset", compressType, "-b", bitrate, dest };
        try {
            ffmpeg.execute(cmd, responseHandler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A command that is already running is reported through the same onFailure path as a
            // failed run, with an empty message.
            responseHandler.onFailure("");
        }
    }

    /** The video to post, or null for one too short or too long or that failed to compress. */
    public interface CompressCallBack {
        void callBack(String path);
    }

    /** Hands back src when it needs no compression, else the compressed copy once it is written. */
    public static void compress(final Context context, final String src, final CompressCallBack callBack) {

        // Must run before the duration check, because it is what fills total.
        boolean isShouldCompress = VideoUtils.isVideoShouldCompress(src);
        // Durations are in milliseconds, so only clips from 15 s to 6 min inclusive go on; 14000
        // or 400000 yields null.
        if (total < 15000 || total > 360000) {
            callBack.callBack(null);
            return;
        }


        if (!isShouldCompress) {
            callBack.callBack(src);
            return;
        }


        // Output goes to the work directory under a timestamp name, e.g. 1700000000000.mp4, so
        // each run writes a new file.
        final String path = getPath().concat(String.valueOf(System.currentTimeMillis())).concat(".mp4");
        final ProgressDialog pd = new ProgressDialog(context, R.style.PrograssDialogStyle);
        pd.setIcon(R.mipmap.ic_launcher);
        pd.setMessage("正在压缩视频，请耐心等候...");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user; it is closed only by the load failure,
        // onFailure or onFinish handlers below.
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();


        // The binary is loaded on every call, and compression starts only from the load handler's
        // onSuccess.
        VideoUtils.loadFFMpegBinary(context,new LoadBinaryResponseHandler() {
            @Override
            public void onSuccess() {
                Logger.d("onLoadSuccess");

                VideoUtils.compress(src, path, VideoUtils.ULTRA_FAST,
                        "3M", new ExecuteBinaryResponseHandler() {
                            @Override
                            public void onFinish() {
                                Logger.d("onFinish");
                                // onSuccess does not close the dialog; closing it is left to this
                                // handler.
                                pd.cancel();
                            }

                            @Override
                            public void onFailure(String s) {
                                Logger.d("onFailure" + s);
                                pd.cancel();
                                Toast.makeText(context, "压缩视频失败", Toast.LENGTH_LONG).show();
                                callBack.callBack(null);
                            }

                            @Override
                            public void onSuccess(String s) {
                                Logger.d("onSuccess" + s);
                                callBack.callBack(path);
                            }

                            @Override
                            public void onProgress(String log) {
                                Logger.d("onProgress "+log);
                                long currentTime = matchCompressTime(log);
                                if (currentTime != -1) {
                                    // Example: total 131000 and a log time of 00:01:05.50 (65500
                                    // ms) give 65500 / 131000 * 100 = 50.
                                    pd.setProgress((int)((double)currentTime / total * 100));
                                }
                            }

                            @Override
                            public void onStart() {
                                Logger.d("onStart");
                            }
                        });
            }

            @Override
            public void onFailure() {
                Logger.d("onLoadFailure");
                pd.cancel();
                Toast.makeText(context, "打开视频失败", Toast.LENGTH_LONG).show();
                callBack.callBack(null);
            }
        });
    }

    private static String getPath() {
        String path = Environment.getExternalStorageDirectory() + WORK_PATH;
        // Both branches return the same path; the call is there so the directory is created when
        // it does not yet exist.
        if (new File(path).mkdirs()) {
            return path;
        }
        return path;
    }

    public static String bitmap2File(Bitmap bitmap, String name) {

        // An existing file with the same name is removed first, so the new JPEG replaces it.
        File f = new File(getPath() + name + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 80; on an IOException the method returns null instead of a path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            return null;
        }
        return f.getAbsolutePath();
    }

    public final static int THUMB_MAX = 1024;

    public static String getThumb(String path) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap source;
        try {
            media.setDataSource(path);
            // The time is in microseconds, so this asks for the sync frame closest to 10 ms into
            // the video.
            source = media.getFrameAtTime(10000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            media.release();
        }
        if (source == null)
            return null;
        int width = source.getWidth();
        int height = source.getHeight();
        int max = Math.max(width, height);
        // Only the longer side is capped: 1920x1080 gives scale 1024/1920, which yields 1024x576
        // and keeps the aspect ratio.
        if (max > THUMB_MAX){
            float scale = ((float)THUMB_MAX) / max;
            source = Bitmap.createScaledBitmap(source, Math.round(width * scale), Math.round(height * scale), true);
        }
        String name = String.valueOf(System.currentTimeMillis());

        String temp = bitmap2File(source, name);
        if (temp == null)
            return null;
        // One input file is loaded, so the first list entry is its Luban output written to the
        // work directory; 100 is passed to ignoreBy.
        List<File> list = Luban.with(MainApp.getContext())
                .setTargetDir(getPath())
                .ignoreBy(100).load(temp).get();
        return list.get(0).getAbsolutePath();
    }


    /**
     * Four groups of two digits: hours, minutes, seconds and hundredths; dateParseRegExp requires
     * the whole string to match.
     */
    private static Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2}).(\\d{2})");

    /**
     * 获取视频的总时间
     *
     * @param log
     * @return
     */
    private static long matchCompressDuration(String log) {
        Matcher m = Pattern
                .compile(
                        "Duration:\\s*(\\d{2}:\\d{2}:\\d{2}\\.\\d{2}), start: \\d{1,10}\\.\\d{1,10}, bitrate: (\\d{1,10}) kb/s")
                .matcher(log);
        if (m.find()) {
            return dateParseRegExp(m.group(1));
        }
        return -1;
    }

    /**
     * 获取视频压缩的最新时间
     *
     * @param log
     * @return
     */
    private static long matchCompressTime(String log) {
        // Finds the time= field of an FFmpeg progress line; any other log line yields -1, and
        // onProgress then leaves the bar unchanged.
        Matcher m = Pattern
                .compile(
                        "frame=\\s*\\d* fps=\\s*[\\d|\\.]* q=[\\d|\\.]* size=\\s*\\d*kB time=(\\d{2}:\\d{2}:\\d{2}\\.\\d{2,3}) bitrate=\\s*?\\d*\\.\\d*kbits/s.*?speed=\\d*\\.\\d*x")
                .matcher(log);
        if (m.find()) {
            return dateParseRegExp(m.group(1));
        }
        return -1;
    }

    /**
     * 正则表达式获取结果
     *
     * @param time
     * @return
     */
    public static long dateParseRegExp(String time) {
        // Example: "00:01:05.50" gives 0 + 1*60000 + 5*1000 + 50*10 = 65500 ms.
        Matcher m = pattern.matcher(time);
        if (m.matches()) {
            return Long.parseLong(m.group(1)) * 60 * 60 * 1000
                    + Long.parseLong(m.group(2)) * 60 * 1000
                    + Long.parseLong(m.group(3)) * 1000
                    + Long.parseLong(m.group(4)) * 10;
        }
        // Returns 0, not -1, when the text is not exactly two-digit hours, minutes, seconds and
        // hundredths.
        return 0L;
    }

}

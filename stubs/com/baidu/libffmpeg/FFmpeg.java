/*
 * execute ignores every option except the last "-i" input and the output path, and runs the copy
 * on a new thread for each command. onSuccess gets only the last progress line, which is empty for
 * an empty input. A failed read or write gives onFailure the exception's text. The running flag is
 * cleared before that result is posted.
 */
package com.baidu.libffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.baidu.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.baidu.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for the video library's ffmpeg runner. It has no encoder: execute copies the input
 * file (after "-i") unchanged to the output path (the last argument), so the "compressed" video is
 * a copy of the original. While copying it reports ffmpeg-style progress lines
 * ("frame=... size=...kB time=hh:mm:ss.cc bitrate=...kbits/s speed=...x"), the time being the
 * copied share of the input's duration. One command runs at a time; handlers are called on the
 * main thread.
 */
public class FFmpeg {
    private static FFmpeg instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Nothing to load: the copy needs no binary, so this succeeds at once. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onSuccess();
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
        }
        String input = null;
        for (int i = 0; i + 1 < cmd.length; i++) {
            if ("-i".equals(cmd[i])) {
                input = cmd[i + 1];
            }
        }
        final File src = new File(String.valueOf(input));
        final File dest = new File(cmd[cmd.length - 1]);
        running = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean ok = false;
                try {
                    result = copy(src, dest, durationMs(src), handler);
                    ok = true;
                } catch (IOException e) {
                    result = String.valueOf(e);
                }
                running = false;
                final boolean success = ok;
                final String message = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(message);
                        } else {
                            handler.onFailure(message);
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    private String copy(File src, File dest, long duration, final ExecuteBinaryResponseHandler handler)
            throws IOException {
        long total = src.length();
        long done = 0;
        String line = "";
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[256 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long t = total > 0 ? duration * done / total : 0;
                double kbits = t > 0 ? done * 8.0 / t : 0;
                line = String.format(Locale.US,
                        "frame=    0 fps=0.0 q=0.0 size=%8dkB time=%02d:%02d:%02d.%02d bitrate=%6.1fkbits/s speed=1.0x",
                        done / 1024, t / 3600000, t / 60000 % 60, t / 1000 % 60, t / 10 % 100, kbits);
                final String progress = line;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onProgress(progress);
                    }
                });
            }
        }
        return line;
    }

    private long durationMs(File src) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(src.getPath());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // With no readable duration, every progress time is 00:00:00.00 and the bitrate is
            // 0.0.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing was opened
            }
        }
    }
}

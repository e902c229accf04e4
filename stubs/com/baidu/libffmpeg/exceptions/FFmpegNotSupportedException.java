package com.baidu.libffmpeg.exceptions;

/**
 * Stand-in for the video library's "no binary for this device" error. The stand-in needs no
 * binary, so it never throws it.
 */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}

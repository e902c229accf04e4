package com.baidu.libffmpeg.exceptions;

/**
 * Stand-in for the video library's error when a command is started while another one runs.
 */
public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}

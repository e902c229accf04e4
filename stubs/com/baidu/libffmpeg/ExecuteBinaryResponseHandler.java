package com.baidu.libffmpeg;

/**
 * Stand-in for the video library's command handler, called on the main thread: onStart, an
 * onProgress per log line, then onSuccess or onFailure with the output, and onFinish.
 */
public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}

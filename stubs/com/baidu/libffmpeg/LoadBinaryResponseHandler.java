package com.baidu.libffmpeg;

/**
 * Stand-in for the video library's binary-load handler; the app overrides what it needs.
 */
public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}

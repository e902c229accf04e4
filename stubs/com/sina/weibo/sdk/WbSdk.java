package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK's set-up (the old SDK is not served). Shares go through the system
 * share sheet (see {@link com.sina.weibo.sdk.share.WbShareHandler}), which needs no app key, so
 * there is nothing to install.
 */
public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}

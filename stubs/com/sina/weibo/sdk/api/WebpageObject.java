package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's web page message: the text and link
 * {@link com.sina.weibo.sdk.share.WbShareHandler} shares.
 */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;

    /** The share sheet carries text only, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap bitmap) {
    }
}

package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler: shareMessage shares the page's text, title,
 * description and link through the system share sheet (an ACTION_SEND chooser) started from the
 * handler's activity. There is no Weibo client to register with and no progress to colour.
 */
public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    /** clientOnly has no meaning here: the share sheet lists whatever app takes text. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        WebpageObject page = message.mediaObject;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, page.title);
        send.putExtra(Intent.EXTRA_TEXT, page.defaultText + " " + page.title + "\n" + page.description
                + "\n" + page.actionUrl);
        activity.startActivity(Intent.createChooser(send, page.title));
    }
}

package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK (not served): shareToQQ shares the title, summary and link of the
 * params as text through the system share sheet (an ACTION_SEND chooser) and reports the started
 * chooser intent to the listener's onComplete, or onError when no activity takes it.
 */
public class Tencent {
    /** The system share sheet needs no app id. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        send.putExtra(Intent.EXTRA_TEXT, params.getString("title") + "\n" + params.getString("summary")
                + "\n" + params.getString("targetUrl"));
        Intent chooser = Intent.createChooser(send, params.getString("appName"));
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "no app takes the share", String.valueOf(e)));
            return;
        }
        listener.onComplete(chooser);
    }
}

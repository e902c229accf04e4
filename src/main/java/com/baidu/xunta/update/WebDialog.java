package com.baidu.xunta.update;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.xunta.R;

/**
 * 网页弹窗：a dialog whose content is a WebView (for an update's web changelog page).
 */
public class WebDialog extends Dialog {

    public WebDialog(Context context) {
        super(context, R.style.NO_TITLE_DIALOG);
        setContentView(new WebView(context));
    }
}

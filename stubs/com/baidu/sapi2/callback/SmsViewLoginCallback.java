package com.baidu.sapi2.callback;

import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * Stand-in for the passport SDK's SMS login callback: {@link com.baidu.sapi2.views.SmsLoginView}
 * reports through it. The stand-in has no captcha and never sends the app back, so it calls
 * onSuccess and onFailure only.
 */
public interface SmsViewLoginCallback {
    void onNeedBack(WebAuthResult result);

    void onSuccess(WebAuthResult result);

    void onFailure(WebAuthResult result);

    void onCheckCodeViewShow();

    void onCheckCodeViewHide();
}

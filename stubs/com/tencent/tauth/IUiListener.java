package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener: {@link Tencent#shareToQQ} calls onComplete once the
 * share sheet is started, onError when it can't be.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

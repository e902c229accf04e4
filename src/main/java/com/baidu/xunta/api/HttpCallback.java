/*
 * Turns each GeneralResponse into one outcome: success with the data when code is 200, otherwise
 * fail with the code and message. A null response, a stream error, or an exception during handling
 * each become fail with -1. Any additional block goes to onAddition first. The default fail logs,
 * and shows a toast only while BaseActivity reports a current activity.
 */
package com.baidu.xunta.api;

import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.DisposableObserver;

/**
 * 自定义请求回调
 */
public abstract class HttpCallback<T> extends DisposableObserver<GeneralResponse<T>> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(GeneralResponse<T> t) {
        try {
            if (t != null && t.getAdditional() != null) {
                onAddition(t.getAdditional());
            }
            if (t == null) {
                fail(-1, "网络请求返回为空");
                return;
            }
            if (t.getCode() != 200) {
                fail(t.getCode(), t.getMsg());
            } else {
                success(t.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            fail(-1, "网络请求数据错误");
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fail(-1, "网络请求内部错误");
    }

    public void fail(int code, String msg) {
        Logger.d(code + " " + msg);

        if (BaseActivity.getCurrentActivity() != null) {
            ToastUtils.showToast(MainApp.getContext(), msg);
        }
    }

    public void onAddition(GeneralResponse.Additional additional) {

    }

    public abstract void success(T t);
}

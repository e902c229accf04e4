/*
 * Wires the three clickable views of LoginDialog to its onWeChatLogin, onSmsLogin and
 * onClosePressed methods, searching the dialog window's decor view by default.
 * DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
 * cannot, for example, open two SMS dialogs. unbind removes the listeners and releases the views
 * and the dialog, and throws on a second call.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;

    private View wechatView;
    private View smsView;
    private View closeView;

    @UiThread
    public LoginDialog_ViewBinding(LoginDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginDialog_ViewBinding(final LoginDialog target, View source) {
        this.target = target;

        // The view is kept in a field so unbind can take its listener off later.
        wechatView = Utils.findRequiredView(source, R.id.login_wechat, "method 'onWeChatLogin'");
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter, not the field, so this call still
                // reaches the dialog after unbind has cleared the field.
                target.onWeChatLogin();
            }
        });
        smsView = Utils.findRequiredView(source, R.id.login_sms, "method 'onSmsLogin'");
        smsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSmsLogin();
            }
        });
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClosePressed'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClosePressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the view's reference to the dialog held in the anonymous
        // class.
        wechatView.setOnClickListener(null);
        wechatView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

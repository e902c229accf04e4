package com.baidu.xunta.ui.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseViewDialog;

/**
 * 登录框：微信登录，或者进入手机号短信登录
 */
public class LoginDialog extends BaseViewDialog {

    public LoginDialog(Context context) {
        super(context);
    }

    /**
     * Starts the WeChat authorization; the login itself finishes in LoginLogic once WeChat hands
     * back the code.
     */
    @OnClick(R.id.login_wechat)
    public void onWeChatLogin() {
        LoginLogic.login();
        dismiss();
    }

    @OnClick(R.id.login_sms)
    public void onSmsLogin() {
        dismiss();
        new SmsLoginDialog(context).show();
    }

    @OnClick(R.id.close)
    public void onClosePressed() {
        dismiss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_login;
    }
}

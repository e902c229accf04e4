/*
 * Drives phone binding through two server calls: one asks for a verification code for a number,
 * the other submits that number with the code. Each call goes through Http.request with the
 * presenter's mDisposable, and each result goes back to the BindPhoneView. A successful bind also
 * records the bound state in LoginLogic.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.BindPhoneData;
import com.baidu.xunta.api.response.VerifyData;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.BindPhoneView;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    /**
     * 请求发送验证码
     */
    public void requestSendVerify(String tel) {
        Http.request(mDisposable, Http.getApi().phoneVerify(tel), new HttpCallback<VerifyData>() {
            @Override
            public void success(VerifyData response) {
                // A null body counts as neither success nor failure, so the view gets no callback
                // at all.
                if (response != null) {
                    mView.sendTelNumVerifySuccess(response.code);
                }
            }

            @Override
            public void fail(int retcode, String msg) {
                super.fail(retcode, msg);
                mView.sendTelNumVerifyFail();
            }
        });
    }

    /**
     * 请求绑定手机
     */
    public void requestBindTel(String tel, String code) {
        // The current time in milliseconds is sent with each bind request, so two submissions of
        // the same number and code carry different values.
        Http.request(mDisposable,
                Http.getApi().bindPhone(tel, code, System.currentTimeMillis()),
                new HttpCallback<BindPhoneData>() {
                    @Override
                    public void success(BindPhoneData response) {
                        if (response != null) {
                            // The view is told before the LoginLogic flag is set, so code run from
                            // sendBindPhoneSuccess still sees the old bind state.
                            mView.sendBindPhoneSuccess();
                            LoginLogic.setBindTel(true);
                        }
                    }

                    @Override
                    public void fail(int retcode, String msg) {
                        super.fail(retcode, msg);
                        mView.sendBindPhoneFail();
                    }
                });
    }

}

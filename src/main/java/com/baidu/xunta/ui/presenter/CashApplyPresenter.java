/*
 * Loads the user's withdrawable amount and submits cash withdrawal requests. Both happen only when
 * LoginLogic reports an in-app login; otherwise the methods do nothing and the view gets no
 * callback. The amount comes from the auth endpoint and is passed to initCashCount. A withdrawal
 * sends the user id, the amount, device values from LoginLogic and the phone number. It then
 * reports success with the requested amount, or failure with a toast.
 */
package com.baidu.xunta.ui.presenter;

import android.widget.Toast;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.AuthData;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.ICashApplyView;
import com.baidu.xunta.utils.StatUtils;
import com.orhanobut.logger.Logger;

public class CashApplyPresenter extends BasePresenter<ICashApplyView>{
    public CashApplyPresenter(ICashApplyView view) {
        super(view);
    }

    //网络获取用户提现额度，且设置UI
    public void getCashNumFromWeb(){
        if (LoginLogic.isLoginInApp()) {
            Http.request(mDisposable, Http.getApi().auth(), new HttpCallback<AuthData>() {
                @Override
                public void success(AuthData response) {
                    if (response != null) {
                        mView.initCashCount(response.getMoney());
                    }
                }
            });
        }
    }

    public void getCashFromWeb(final int cashNum, String phoneNum) {
        if (LoginLogic.isLoginInApp()) {
            // The second argument to cash is fixed at 0 for every request from this presenter.
            Http.request(mDisposable,
                    Http.getApi().cash(
                            LoginLogic.getUserId(),
                            0,
                            cashNum,
                            LoginLogic.imei(MainApp.getContext()),
                            LoginLogic.vc(MainApp.getContext()),
                            LoginLogic.getZid(MainApp.getContext(), 8),
                            phoneNum
                            ),
                    new HttpCallback<AuthData>() {

                        @Override
                        public void success(AuthData response) {
                            // Unlike the amount lookup, success here does not check the response
                            // for null. Any success callback counts, and the view receives the
                            // amount that was asked for, not a value from the server.
                            mView.cashSuccess(cashNum);
                            StatUtils.countEvent("cash_apply");
                        }

                        @Override
                        public void fail(int retcode, String msg) {
                            Logger.d(retcode + " " + msg);
                            // The toast needs a current activity; with none, the message is only
                            // logged, but cashFailed is still called.
                            if (BaseActivity.getCurrentActivity() != null)
                                Toast.makeText(BaseActivity.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                            mView.cashFailed();
                        }
                    }
            );

        }
    }
}

/*
 * Shows the user's balance and earnings. These come from the auth endpoint when the user is logged
 * in, and are shown as zero otherwise. The presenter listens for app login events and fetches
 * again when one arrives.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.AuthData;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IMoneyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyPresenter extends BasePresenter<IMoneyView> {

    public MoneyPresenter(IMoneyView v) {
        super(v);
        // Registers for events at construction, so a login that happens later still triggers a
        // fetch.
        registerEventBus();
    }

    public void init() {
        if (LoginLogic.isLoginInApp()) {
            getDataFromWeb();
        } else {
            // When not logged in, both values are shown as 0 without any request.
            mView.fillBlance(0);
            mView.fillEarn(0);
        }
    }

    private void getDataFromWeb() {
        Http.request(mDisposable, Http.getApi().auth(), new HttpCallback<AuthData>() {
            @Override
            public void success(AuthData authData) {
                // A null response leaves the displayed values unchanged.
                if (authData != null) {
                    mView.fillBlance(authData.getMoney());
                    mView.fillEarn(authData.getEarn());
                }
            }
        });
    }

    /**
     * Runs on a background thread because of ThreadMode.BACKGROUND, and repeats the fetch after a
     * login.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPassLoginSuccess(EventAppLoginSuccess e) {
        getDataFromWeb();
    }
}

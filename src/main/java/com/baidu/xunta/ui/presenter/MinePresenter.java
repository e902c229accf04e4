/*
 * Loads the current user's profile and counts and pushes each field into the view. The nickname is
 * also recorded in LoginLogic. A null body, a failed response and an error all reset the view
 * instead.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.entity.MineInfo;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IMineView;

public class MinePresenter extends BasePresenter<IMineView> {
    public MinePresenter(IMineView v) {
        super(v);
    }

    public void init() {
        Http.request(mDisposable, Http.getApi().getMyInfo(), new HttpCallback<MineInfo>() {
            @Override
            public void success(MineInfo mineInfo) {
                // The nickname is stored in LoginLogic as well as shown, so other code reading the
                // user name sees the value from the server.
                if (mineInfo != null) {
                    mView.fillFollowCount(mineInfo.focusCount);
                    mView.fillGoodsCount(mineInfo.praiseCount);
                    mView.fillFriendPhone(mineInfo.srcMobilephone);
                    mView.fillUserInfo(mineInfo.nickname, mineInfo.userdetail, mineInfo.avatar);
                    mView.fillCircleInfo(mineInfo.circles);
                    LoginLogic.fillUserName(mineInfo.nickname);
                } else {
                    mView.resetData();
                }
            }

            @Override
            public void fail(int code, String msg) {
                // The base handling runs first; the view is then cleared, just as for a null body.
                super.fail(code, msg);
                mView.resetData();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.resetData();
            }
        });
    }
}

/*
 * Sends follow requests to the server, either for many authors joined into one parameter or for a
 * single user. In both cases success is ignored and failure is only logged.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IFollowAuthorView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FollowAuthorPresenter extends BasePresenter<IFollowAuthorView> {
    public FollowAuthorPresenter(IFollowAuthorView v) {
        super(v);
    }

    /**
     * Joins the ids with underscores into one parameter; for example ["a","b","c"] becomes
     * "a_b_c". A null or empty list returns before any request is made.
     */
    public void followAll(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        StringBuffer idList = new StringBuffer();
        idList.append(ids.get(0));
        for (int i = 1; i < ids.size(); i++) {
            idList.append("_");
            idList.append(ids.get(i));
        }
        Http.request(mDisposable, Http.getApi().followAll(idList.toString()), new HttpCallback<GeneralResponse>() {
            @Override
            public void success(GeneralResponse generalResponse) {

            }

            @Override
            public void fail(int code, String msg) {
                Logger.e("follow all failed");
            }
        });
    }

    /**
     * Sends one user's follow status. The view is not updated, and a failure is only logged.
     */
    public void follow(final String userId, int status) {
        Http.request(mDisposable, Http.getApi().focusUpdate(userId, status), new HttpCallback<GeneralResponse>() {
            @Override
            public void success(GeneralResponse generalResponse) {

            }

            @Override
            public void fail(int code, String msg) {
                Logger.e("follow failed");
            }
        });
    }

}

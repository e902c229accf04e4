/*
 * Loads the circles the user can share to and sends a share request to one main circle and
 * optional secondary circles. The share outcome is reported to the view as a status code and
 * message.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IShareToCircleView;

import java.util.List;

public class ShareToCirclePresenter extends BasePresenter<IShareToCircleView> {
    public ShareToCirclePresenter(IShareToCircleView v) {
        super(v);
    }

    public void requestMyCircle() {
        Http.request(mDisposable, Http.getApi().circle(), new HttpCallback<List<CircleEntity>>() {
            @Override
            public void success(List<CircleEntity> circleEntities) {
                // A null list leaves the view unchanged.
                if (circleEntities != null) {
                    mView.updateMyCircle(circleEntities);
                }
            }
        });
    }

    public void shareToCircle(String type, String content, int circleId, int share,
                              List<String> sencondCircleId, String sencondShare) {
        // Joins the secondary circle ids with underscores; for example ["3","7"] gives "3_7". An
        // empty list leaves sencond null.
        String sencond = null;
        for (int i = 0; i < sencondCircleId.size(); i++) {
            String id = sencondCircleId.get(i);
            if (sencond != null) {
                id = sencond + "_" + id;
            }
            sencond = id;
        }
        Http.request(mDisposable, Http.getApi().shareToCircle(type, content, circleId, share, sencond, sencondShare), new HttpCallback<Object>() {
            // The view always receives a code. It gets 200 with no message on success, the
            // server's code and message on failure, and -1 on an error.
            @Override
            public void success(Object o) {
                mView.shareResult(200, null);
            }

            @Override
            public void fail(int code, String msg) {
                mView.shareResult(code, msg);
            }

            @Override
            public void onError(Throwable t) {
                mView.shareResult(-1, null);
            }
        });
    }
}

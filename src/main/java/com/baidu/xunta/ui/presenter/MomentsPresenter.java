/*
 * Loads a circle's banner, permissions and moments, and pages the moments list with two id
 * cursors. Comments, praises and deletions go to the server, and their successful results are
 * broadcast as EventBus events instead of being returned to the view. Refresh (action 1) and
 * loading older pages (any other action) each move their own cursor. getMomentsById reuses the
 * refresh callback without moving either cursor.
 */
package com.baidu.xunta.ui.presenter;

import android.text.TextUtils;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.CommentResponse;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.entity.CirclePower;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsBanner;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.entity.MomentsPraise;
import com.baidu.xunta.event.EventMomentsComment;
import com.baidu.xunta.event.EventMomentsDelete;
import com.baidu.xunta.event.EventMomentsPraise;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IMomentsView;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentsPresenter extends BasePresenter<IMomentsView> {

    /**
     * Paging cursors: maxId holds the newest moment id seen and minId the oldest. Both start
     * empty.
     */
    private String minId = "";
    private String maxId = "";

    public MomentsPresenter(IMomentsView v) {
        super(v);
    }

    /**
     * The banner is passed straight to the view; a failure is only logged.
     */
    public void getBanner(int circleId) {
        Http.request(mDisposable, Http.getApi().circleInfo(circleId),
                new HttpCallback<MomentsBanner>() {
                    @Override
                    public void success(MomentsBanner momentsBanner) {
                        mView.onGetBanner(momentsBanner);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Logger.e(msg);
                    }
                });
    }

    public void getMoments(int circleId, final int action) {
        // A refresh sends maxId; loading older pages sends minId.
        String id = action == 1 ? maxId : minId;
        Http.request(mDisposable, Http.getApi().getMoments(circleId, id, action),
                new HttpCallback<List<Moments>>() {
                    @Override
                    public void success(List<Moments> moments) {
                        if (action == 1) {
                            // An empty refresh keeps maxId. minId is only set here while it is
                            // still empty, so later refreshes never move the lower bound used for
                            // loading older pages. Example: a first refresh returning ids [9,8,7]
                            // gives maxId 9 and minId 7.
                            if (moments.size() > 0) {
                                maxId = moments.get(0).getId();
                                if (TextUtils.isEmpty(minId)) {
                                    minId = moments.get(moments.size() - 1).getId();
                                }
                            }
                            mView.onRefreshMoments(moments);
                        } else {
                            if (moments.size() > 0) {
                                // Loading older pages moves only the lower cursor, to the last
                                // item's id. An empty page leaves it unchanged.
                                minId = moments.get(moments.size() - 1).getId();
                            }
                            mView.onLoadMoments(moments);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (action == 1) {
                            mView.onRefreshMomentsError();
                        } else {
                            mView.onLoadMomentsError();
                        }
                    }
                });
    }

    /**
     * Shows a single moment's detail through the refresh callback without touching the cursors. A
     * failure is silently ignored.
     */
    public void getMomentsById(String id) {
        Http.request(mDisposable, Http.getApi().getMomentsDetail(id),
                new HttpCallback<List<Moments>>() {
                    @Override
                    public void success(List<Moments> moments) {
                        mView.onRefreshMoments(moments);
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });
    }

    /**
     * Circle permissions go straight to the view; a failure is ignored.
     */
    public void getCirclePower(int circleId) {
        Http.request(mDisposable, Http.getApi().getCirclePower(circleId), new HttpCallback<CirclePower>() {
            @Override
            public void success(CirclePower circlePower) {
                mView.onGetCirclePower(circlePower);
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    public void addComment(int circleId, final String momentsId, int commentPower,
                           final String comment, final MomentsComment re) {
        // Stays empty when the comment is not a reply.
        String replyid = "";
        if (re != null) {
            replyid = re.getId();
        }

        Http.request(mDisposable,
                Http.getApi().commentAdd(momentsId, circleId, 1, commentPower, comment, replyid),
                new HttpCallback<CommentResponse>() {
                    @Override
                    public void success(CommentResponse commentResponse) {
                        // The local comment combines the server's id and user with the text typed
                        // here. It is marked with power 1 and carries the replied-to user when re
                        // is given. It is then posted as a TYPE_ADD event keyed by momentsId.
                        MomentsComment momentsComment = new MomentsComment();
                        momentsComment.setId(commentResponse.getId());
                        momentsComment.setComment(comment);
                        momentsComment.setUser(new MomentsComment.User(commentResponse.getUser().userid,
                                commentResponse.getUser().nickname));
                        if (re != null) {
                            momentsComment.setRe(re.getUser());
                        }
                        momentsComment.setPower(1);

                        EventBus.getDefault().post(new EventMomentsComment(EventMomentsComment.TYPE_ADD, momentsId, momentsComment));
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                    }
                });
    }

    public void praiseUpdate(final int circleId, final String id, int contentType, int type, final int action) {
        Http.request(mDisposable,
                Http.getApi().praiseUpdate(circleId, id, contentType, type, action),
                new HttpCallback() {
                    @Override
                    public void success(Object o) {
                        // The response body is not read. A praise entry for the current user is
                        // broadcast for id, as TYPE_ADD when action is 1 and TYPE_DEL for any
                        // other value.
                        MomentsPraise momentsPraise = new MomentsPraise();
                        momentsPraise.setNickname(LoginLogic.getUserName());
                        momentsPraise.setUserid(LoginLogic.getUserId());
                        momentsPraise.setPower(1);
                        EventMomentsPraise eventMomentsPraise = new EventMomentsPraise(id, momentsPraise,
                                action == 1 ? EventMomentsPraise.TYPE_ADD : EventMomentsPraise.TYPE_DEL);
                        EventBus.getDefault().post(eventMomentsPraise);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                    }
                });
    }

    public void delete(final String id) {
        Http.request(mDisposable, Http.getApi().momentsDelete(id, 1),
                new HttpCallback<GeneralResponse>() {
                    @Override
                    public void success(GeneralResponse generalResponse) {
                        // The delete event is posted only after the server reports success.
                        EventBus.getDefault().post(new EventMomentsDelete(id));
                    }

                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                    }
                });
    }
}

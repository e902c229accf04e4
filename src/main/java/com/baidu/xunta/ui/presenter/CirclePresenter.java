/*
 * Drives the circle home screen. It fetches the user's circles and creation quota, turns scanned
 * URLs or deep-link URIs into a confirm-and-join flow, pages a moments feed, and sends comments,
 * praise and deletes. The feed keeps two string cursors: maxId for the newest loaded item and
 * minId for the oldest. getMoments advances these cursors and clear resets them. Write actions do
 * not call the view; on success they post EventBus events that list screens consume.
 */
package com.baidu.xunta.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.api.response.CommentResponse;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.entity.CircleEntity;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.entity.MomentsComment;
import com.baidu.xunta.entity.MomentsPraise;
import com.baidu.xunta.event.EventMomentsComment;
import com.baidu.xunta.event.EventMomentsDelete;
import com.baidu.xunta.event.EventMomentsPraise;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.dialog.CustomAlertDialog;
import com.baidu.xunta.ui.view.ICircleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CirclePresenter extends BasePresenter<ICircleView> {
    /**
     * Matches http, https, ftp and file URLs; parseUrl uses it to decide whether a scanned string
     * can be opened in another app.
     */
    public final static String URL_MATCHES = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    private String minId = "";
    private String maxId = "";
    /**
     * Number of circles the user may still create. It starts at 5 and is replaced by the num value
     * from the response's additional data.
     */
    public int maxCircleCreate = 5;

    public CirclePresenter(ICircleView iView) {
        super(iView);
    }

    public void requestMyCircle() {
        HttpCallback callback = new HttpCallback<List<CircleEntity>>() {
            @Override
            public void success(List<CircleEntity> circleEntities) {
                mView.updateMyCircle(circleEntities);
            }

            @Override
            public void fail(int code, String msg) {
                // On failure the view receives null, so updateMyCircle must handle a null list.
                mView.updateMyCircle(null);
            }

            @Override
            public void onAddition(GeneralResponse.Additional additional) {

                // A value of zero or less disables creation in the view, and any positive count
                // enables it.
                maxCircleCreate = additional.num;
                if (maxCircleCreate <= 0) {
                    mView.updateCircleCreate(false);
                } else {
                    mView.updateCircleCreate(true);
                }
            }
        };
        Http.request(mDisposable, Http.getApi().circle(), callback);
    }

    /**
     * Returns true only when a join flow has started. Opening an external URL, showing the
     * unrecognised-code toast, or receiving an empty url all return false. A shared-page URL
     * missing either query parameter also returns false and shows no toast.
     */
    public boolean parseUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(WebviewUrl.SHARED_PAGE)) {
                Uri uri = Uri.parse(url);
                String circleId = uri.getQueryParameter("circleid");
                String circleName = uri.getQueryParameter("circlename");
                if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(circleName)) {
                    joinCircle(context, circleId, circleName);
                    return true;
                }
            } else if (url.matches(URL_MATCHES)) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "无法识别二维码", Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }


    /**
     * Accepts only the jushunxin scheme with host main, and needs both the joinCircle and
     * joinCircleName query values; anything else returns false.
     */
    public boolean parseUri(Context context, Uri uri) {

        if (null != uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if ("jushunxin".equals(scheme) && "main".equals(host)) {
                String joinCircle = uri.getQueryParameter("joinCircle");
                String joinCircleName = uri.getQueryParameter("joinCircleName");
                if (!TextUtils.isEmpty(joinCircle) && !TextUtils.isEmpty(joinCircleName)) {
                    joinCircle(context, joinCircle, joinCircleName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs three steps in order. circleCheck must succeed before the confirm dialog appears, and
     * circleJoin runs only when the user presses the positive button. If the check fails, no
     * dialog is shown.
     */
    public void joinCircle(final Context context, final String joinCircle, final String joinCircleName) {
        Http.request(mDisposable, Http.getApi().circleCheck(joinCircle), new HttpCallback<Object>() {
            @Override
            public void success(Object object) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                customAlertDialog.setTitle("提示");
                customAlertDialog.setMessage("确认要加入\"" + joinCircleName + "\"圈子吗？");
                customAlertDialog.setNegativeButton("取消", null);
                customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Http.request(mDisposable, Http.getApi().circleJoin(joinCircle), new HttpCallback<Object>() {
                            @Override
                            public void success(Object object) {
                                // The refresh event lets circle lists reload to include the joined
                                // circle. The moments screen receives the circle id as a string
                                // extra named id.
                                EventBus.getDefault().post(new EventRefreshCircleList());
                                Intent intent = new Intent(context, MomentsActivity.class);
                                intent.putExtra("id", String.valueOf(joinCircle));
                                context.startActivity(intent);
                            }
                        });
                    }
                });
                customAlertDialog.show();
            }
        });
    }

    /**
     * action 1 asks for items newer than maxId (a refresh); any other value asks for items older
     * than minId (load more). Both cursors start empty, so the first refresh sends an empty since
     * id.
     */
    public void getMoments(final int action) {
        String sinceId = action == 1 ? maxId : minId;
        HttpCallback callback = new HttpCallback<List<Moments>>() {
            @Override
            public void success(List<Moments> moments) {
                if (action == 1) {
                    // The empty state appears only if nothing has loaded before; an empty refresh
                    // after earlier data leaves the view's list as it is.
                    if (moments.size() == 0) {
                        if (TextUtils.isEmpty(maxId)) {
                            mView.onMomentsEmpty();
                        }
                    }

                    if (moments.size() > 0) {
                        // Example: a first refresh returning ids "30" down to "21" sets maxId to
                        // "30" and minId to "21". A later refresh returning "35" to "31" moves
                        // maxId to "35" but leaves minId at "21", so load more continues from the
                        // oldest item shown.
                        maxId = moments.get(0).getId();

                        if (TextUtils.isEmpty(minId)) {
                            minId = moments.get(moments.size() - 1).getId();
                        }
                    }
                    mView.onRefreshMoments(moments);


                } else {
                    if (moments.size() > 0) {
                        // A load-more page returning "20" to "11" moves minId to "11". An empty
                        // page leaves minId unchanged, so the next load more sends the same
                        // request.
                        minId = moments.get(moments.size() - 1).getId();
                    }
                    mView.onLoadMoments(moments);

                }
            }

            @Override
            public void fail(int code, String msg) {

                // A failed refresh with nothing loaded shows the empty state as well as the error.
                if (action == 1) {
                    if (TextUtils.isEmpty(maxId)) {
                        mView.onMomentsEmpty();
                    }
                    mView.onRefreshMomentsError();
                } else {
                    mView.onLoadMomentsError();
                }
            }
        };

        Http.request(mDisposable, Http.getApi().circleDiscuss(sinceId, action), callback);
    }

    /**
     * Call this before reloading the feed from scratch. Otherwise a refresh would only fetch items
     * newer than the old maxId, and the empty state could not appear.
     */
    public void clear() {
        minId = "";
        maxId = "";
    }

    /**
     * On success the comment is built locally from the server's id and user instead of being
     * fetched again. It is then broadcast with contentId so that the matching moment can append
     * it.
     */
    public void addComment(final int circleId, final String contentId, final int commentType, final String comment, MomentsComment reply) {
        HttpCallback callback = new HttpCallback<CommentResponse>() {
            @Override
            public void success(CommentResponse commentResponse) {
                MomentsComment momentsComment = new MomentsComment();
                momentsComment.setId(commentResponse.getId());
                momentsComment.setComment(comment);
                MomentsComment.User user = new MomentsComment.User(commentResponse.getUser().userid, commentResponse.getUser().nickname);
                momentsComment.setUser(user);
                // For a reply, the user of the replied-to comment becomes the target. That
                // comment's id is also sent as replyCommentId below.
                if (reply != null) {
                    momentsComment.setRe(reply.getUser());
                }
                momentsComment.setPower(1);
                EventBus.getDefault().post(new EventMomentsComment(EventMomentsComment.TYPE_ADD, contentId, momentsComment));
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
            }
        };


        String replyCommentId = reply != null ? reply.getId() : "";
        Http.request(mDisposable, Http.getApi().commentAdd(contentId, circleId, 1, commentType, comment, replyCommentId), callback);
    }

    /**
     * action 1 adds a praise and any other value removes it. The event carries the logged-in
     * user's name and id, so lists can add or remove that user's entry under the given id.
     */
    public void praiseUpdate(final int circleId, final String id, final int contentType, final int type, final int action) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(Object object) {
                MomentsPraise momentsPraise = new MomentsPraise();
                momentsPraise.setNickname(LoginLogic.getUserName());
                momentsPraise.setUserid(LoginLogic.getUserId());
                momentsPraise.setPower(1);
                int praiseType = action == 1 ? EventMomentsPraise.TYPE_ADD : EventMomentsPraise.TYPE_DEL;
                EventMomentsPraise eventMomentsPraise = new EventMomentsPraise(id, momentsPraise, praiseType);

                EventBus.getDefault().post(eventMomentsPraise);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
            }
        };

        Http.request(mDisposable, Http.getApi().praiseUpdate(circleId, id, contentType, type, action), callback);
    }

    /**
     * On success only the content id is broadcast, so lists holding this moment can remove it.
     */
    public void delete(final String contendId) {
        HttpCallback callback = new HttpCallback<GeneralResponse>() {
            @Override
            public void success(GeneralResponse generalResponse) {
                EventBus.getDefault().post(new EventMomentsDelete(contendId));
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
            }
        };

        Http.request(mDisposable, Http.getApi().momentsDelete(contendId, 1), callback);
    }
}

/*
 * Loads feed pages for one channel and keeps the paging cursors that decide what the server sends
 * next. getContent picks a cursor by action, where 1 means newest and any other value means
 * history. The response may carry recommended authors instead; in that case they are saved and an
 * event asks the UI to switch to the follow screen. Otherwise processParam moves the cursors
 * before the list reaches the view. In channel 1 only, the publish times of type-1 items are
 * tracked as extra cursors. follow and like send status changes without informing the view.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.GeneralResponse;
import com.baidu.xunta.entity.Author;
import com.baidu.xunta.entity.News;
import com.baidu.xunta.entity.Recommend;
import com.baidu.xunta.event.EventSwitchFollowFragment;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IFeedsListView;
import com.baidu.xunta.utils.PreUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedsListPresenter extends BasePresenter<IFeedsListView> {
    private int mChannelId;
    /**
     * 最新新闻的时间戳，只在频道1时设置
     */
    private long latestTs = 0;
    /**
     * Timestamp of the oldest type-1 item seen in channel 1, taken from its publish time divided
     * by 1000. It is sent on history requests, and 0 means nothing has been recorded yet.
     */
    private long oldestTs = 0;
    /**
     * Feed id cursors. maxFeedId is sent on refresh and minFeedId on history. Both start at 1,
     * which processParam treats as unset for minFeedId.
     */
    private long minFeedId = 1;
    private long maxFeedId = 1;


    public FeedsListPresenter(IFeedsListView v, int channelId) {
        super(v);
        this.mChannelId = channelId;
    }

    /**
     * Returns all four cursors to their starting values, so the next getContent call requests as
     * if nothing had been loaded.
     */
    public void reset() {
        minFeedId = 1;
        maxFeedId = 1;
        latestTs = 0;
        oldestTs = 0;
    }

    public void getContent(final int action) {


        // Only channel 1 sends a timestamp; every other channel sends 0.
        long timeStamp = 0;
        if (mChannelId == 1) {
            if (action == 1) {
                timeStamp = latestTs;
            } else {
                timeStamp = oldestTs;
            }
        }
        long feedId = action == 1 ? maxFeedId : minFeedId;
        Http.request(mDisposable, Http.getApi().getRecommend(mChannelId, action, feedId, timeStamp),
                new HttpCallback<Recommend>() {
                    @Override
                    public void success(Recommend pageData) {
                        // A non-empty author list takes precedence: it is stored as JSON under
                        // "author_list" and a switch event is posted. Any contents in the same
                        // page are neither read nor shown, and the cursors do not move.
                        List<Author> authors = pageData.getRecommendAuthors();
                        if (authors != null && authors.size() > 0) {
                            PreUtils.putString("author_list", new Gson().toJson(authors));
                            EventBus.getDefault().post(new EventSwitchFollowFragment(true));
                        } else {
                            List<News> datas = pageData.getContents();

                            if (datas != null) {
                                // Cursors are updated before the view is called, so a getContent
                                // call made from inside these view callbacks already uses the new
                                // bounds.
                                processParam(datas, action);
                                if (action == 1) {
                                    mView.onGetFeedsListSuccess(datas);
                                } else {
                                    mView.onGetHistoryFeedsSuccess(datas);
                                }
                            } else {
                                // A null content list is reported as an error; on refresh the
                                // message passed is empty.
                                if (action == 1) {
                                    mView.onGetFeedsListError("");
                                } else {
                                    mView.onGetHistoryFeedsError("返回数据为空");
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (action == 1) {
                            mView.onGetFeedsListError(msg);
                        } else {
                            mView.onGetHistoryFeedsError(msg);
                        }
                    }
                });
    }

    /**
     * 1最新2历史
     * 记录最小的feedId、最大的feedId以及时间戳。
     */
    private void processParam(List<News> datas, int action) {
        // A list ordered newest first. The first item sets the upper cursor and the last item sets
        // the lower one; an empty page (nothing newer or older) moves no cursor.
        if (datas.isEmpty()) {
            return;
        }
        if (action == 1) {
            // Only a refresh moves the upper bound, setting it to the first item's id.
            maxFeedId = datas.get(0).getFeedid();
        }

        if (action == 2 || minFeedId == 1) {//action == 2时, minFeedId==1时，需要修改
            minFeedId = datas.get(datas.size() - 1).getFeedid();
        }

        if (mChannelId == 1) {


            if (action == 1) {
                // The newest timestamp comes from the first type-1 item, scanning from the top,
                // and other types are skipped. For example, types [2,1,1] take the time of the
                // second item. If no item has type 1, latestTs keeps its previous value.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getType() == 1) {
                        latestTs = datas.get(i).getMeterial().getPublishTime().getTime() / 1000;
                        break;
                    }
                }
            }

            if (action == 2 || oldestTs == 0) {//action == 2时, oldestTs==0时，需要修改
                // Mirrors the loop above, scanning from the bottom for the last type-1 item, so
                // history requests continue from the oldest dated entry.
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (datas.get(i).getType() == 1) {
                        oldestTs = datas.get(i).getMeterial().getPublishTime().getTime() / 1000;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends a follow status change for userId. Success is ignored and a failure is only logged.
     */
    public void follow(final String userId, final int status) {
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

    /**
     * Sends a like status for the content id and type. The view is not told the result, and a
     * failure is only logged.
     */
    public void like(final String contentId, int type, int status) {
        Http.request(mDisposable, Http.getApi().like(contentId, type, status), new HttpCallback<GeneralResponse>() {
            @Override
            public void success(GeneralResponse generalResponse) {

            }

            @Override
            public void fail(int code, String msg) {
                Logger.e("article like failed");
            }
        });
    }
}

/*
 * Keeps a user level in preferences and raises it when certain EventBus events arrive. While
 * logged in, the level is stored under userRank plus the login token; otherwise it is stored under
 * plain userRank, and it defaults to 1. Each trigger names a target level: 2 on init, 4 on reading
 * or app login, 5 on praise or follow, and 6 on inviting friends. upGrade ignores any target that
 * is not above the stored level, so the level only rises.
 */
package com.baidu.xunta.logic;

import android.text.TextUtils;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventInviteFriends;
import com.baidu.xunta.event.EventReadBehavear;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.utils.PreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankLogic {

    private RankLogic() {
    }

    private static RankLogic instance;

    public static RankLogic getInstance() {
        synchronized (RankLogic.class) {
            if (instance == null) {
                instance = new RankLogic();
            }
        }

        return instance;
    }

    public boolean isEventBusRegisted(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * The isRegistered check stops a second init from registering again, which EventBus would
     * reject with an exception.
     */
    public void registerEventBus() {
        if (!isEventBusRegisted(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (isEventBusRegisted(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static int getCurrentRank() {
        if (LoginLogic.isLoginInApp()) {
            return PreUtils.getInt("userRank" + LoginLogic.getUserId(), 1);
        } else {
            return PreUtils.getInt("userRank", 1);
        }

    }

    /**
     * Logged-in and logged-out levels use separate keys, so after login the level read is the
     * per-token value (default 1), not the anonymous one.
     */
    public static void setCurrentRank(int rank) {
        if (LoginLogic.isLoginInApp()) {
            PreUtils.putInt("userRank" + LoginLogic.getUserId(), rank);
        } else {
            PreUtils.putInt("userRank", rank);
        }
    }

    public void init() {
        registerEventBus();
        upGrade(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadBehavear(EventReadBehavear readBehavear) {
        upGrade(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLoginSuccess(EventAppLoginSuccess eventAppLoginSuccess) {
        upGrade(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(EventRefreshPraiseStatus refreshPraiseStatus) {
        upGrade(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(EventRefreshFollowStatus refreshFollowStatus) {
        upGrade(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteFriends(EventInviteFriends inviteFriends) {
        upGrade(6);
    }

    /**
     * With a stored level of 4, upGrade(5) sends updateScore(5, channelId) when a yun_channel_id
     * is stored and then stores 5; a later upGrade(4) does nothing. The local level rises even
     * without a channel id, so that server update is never retried.
     */
    public void upGrade(int newRating) {
        if (getCurrentRank() < newRating) {

            String channelId = PreUtils.getString("yun_channel_id", "");

            if (!TextUtils.isEmpty(channelId)) {
                Http.request(Http.getApi().updateScore(newRating, channelId), null);
            }

            setCurrentRank(newRating);
        }
    }
}

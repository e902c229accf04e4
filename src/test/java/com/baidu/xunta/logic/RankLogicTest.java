/*
 * Checks the rank kept by RankLogic and the value last reported to the server, read back as the
 * user's score. Logged out the rank is 2, login takes it to 4, and actions posted as events each
 * lift it to a fixed step. The second test shows that events mapped to a step already reached add
 * nothing, and that with the push channel id empty the rank still rises but is not reported.
 */
package com.baidu.xunta.logic;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.event.EventInviteFriends;
import com.baidu.xunta.event.EventReadBehavear;
import com.baidu.xunta.event.EventRefreshFollowStatus;
import com.baidu.xunta.event.EventRefreshPraiseStatus;
import com.baidu.xunta.ui.activity.CashApplyActivityTest;
import com.baidu.xunta.utils.PreUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** J34: the user's rank rises on what they do and is reported to applaunch/updatescore. */
public class RankLogicTest extends AppTest {

    @Before
    public void loggedOut() {
        // Resetting the in-app login flag lets each test start from the logged-out rank.
        LoginLogic.setLoginInApp(false);
    }

    @Test
    public void loginAndLikeRaiseReportedRank() {
        // Runs pending main looper work first so the rank read next is settled.
        ShadowLooper.shadowMainLooper().idle();
        login("rank-j34");
        waitFor("rank 4 reported", () -> score() == 4);
        // A praise refresh event lifts the rank from 4 to 5, which the server should then report.
        EventBus.getDefault().post(new EventRefreshPraiseStatus());
        waitFor("rank 5 reported", () -> score() == 5);
        assertEquals(5, RankLogic.getCurrentRank());
    }

    /** Rank only rises, each event to its own step; without a push channel it rises unreported. */
    @Test
    public void rankStepsOnlyRiseAndNeedChannelToReport() {
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(2, RankLogic.getCurrentRank());
        login("rank-steps");
        waitFor("rank 4 reported", () -> score() == 4);
        // A follow and a read both lead to step 5, so after the first the second adds nothing.
        EventBus.getDefault().post(new EventRefreshFollowStatus("a1", 1));
        EventBus.getDefault().post(new EventReadBehavear());
        assertEquals(5, RankLogic.getCurrentRank());
        String channel = PreUtils.getString("yun_channel_id", "");
        // With an empty channel id the invite still lifts the rank to 6 but sends no report, so
        // the server stays at 5.
        PreUtils.putString("yun_channel_id", "");
        EventBus.getDefault().post(new EventInviteFriends());
        assertEquals(6, RankLogic.getCurrentRank());
        PreUtils.putString("yun_channel_id", channel);
        // Repeating the invite with the channel restored does not rise past 6, so nothing is sent;
        // the 500 ms wait gives any stray report time to arrive.
        EventBus.getDefault().post(new EventInviteFriends());
        long until = System.currentTimeMillis() + 500;
        waitFor("no report", () -> System.currentTimeMillis() > until);
        assertEquals(5, score());
    }

    /**
     * Reads the score field of the user state held by the server, through
     * CashApplyActivityTest.me().
     */
    private static int score() {
        return CashApplyActivityTest.me().get("score").getAsInt();
    }
}

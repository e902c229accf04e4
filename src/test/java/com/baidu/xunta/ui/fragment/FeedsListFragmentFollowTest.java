package com.baidu.xunta.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.list;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.row;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.start;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.click;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.me;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.text;
import static org.junit.Assert.assertEquals;

/** J4: a logged-in user follows and unfollows an author on the cards; every card of that author follows suit. */
public class FeedsListFragmentFollowTest extends AppTest {

    @Test
    public void followsAndUnfollowsAnAuthorOnTheCards() {
        login("feeds-follow");
        MainActivity main = start();
        RecyclerView recommended = list(main, 1);
        row(recommended, 7);
        waitFor("second page", () -> recommended.getAdapter().getItemCount() == 16);
        RecyclerView authors = row(recommended, 6).findViewById(R.id.rv_authors);
        assertEquals("关注", text(row(recommended, 0), R.id.tv_follow));

        click(row(recommended, 0), R.id.tv_follow);
        waitFor("follow", () -> me().getAsJsonArray("follows").toString().equals("[\"a1\"]"));
        assertEquals("已关注", text(row(recommended, 4), R.id.tv_follow));
        assertEquals("关注", text(row(recommended, 1), R.id.tv_follow));
        authors = row(recommended, 6).findViewById(R.id.rv_authors);
        assertEquals("已关注", text(row(authors, 0), R.id.tv_follow));

        click(row(recommended, 4), R.id.tv_follow);
        waitFor("unfollow", () -> me().getAsJsonArray("follows").size() == 0);
        // following nobody now, the follow channel's refresh turns it into the follow page, which rebuilds
        // the pages; a refresh answered before the unfollow landed still shows the author's cards, and
        // the user pulls the channel down once more
        waitFor("follow channel refreshed", () -> followPage(main) || pullDown(main) != null);
        if (!followPage(main)) {
            pullDown(main).beginRefreshing();
        }
        waitFor("follow page", () -> followPage(main));
        RecyclerView rebuilt = list(main, 1);
        assertEquals("关注", text(row(rebuilt, 0), R.id.tv_follow));
        authors = row(rebuilt, 6).findViewById(R.id.rv_authors);
        assertEquals("关注", text(row(authors, 0), R.id.tv_follow));
    }

    /** Unfollowing the last followed author on the follow channel, while it refreshes, empties it. */
    @Test
    public void unfollowOfTheLastAuthorEmptiesTheFollowChannel() {
        MomentsFragmentTest.relogin("feeds-unfollow-last");
        Http.getApi().focusUpdate("a1", 1).blockingFirst();
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.tab_channel)).getTabAt(0).select();
        RecyclerView follow = list(main, 0);
        synchronized (CircleFragmentTest.store()) {
            ((BDRefreshLayout) follow.getParent()).beginRefreshing();
            click(row(follow, 0), R.id.tv_follow);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            // a card the user taps meanwhile is one still held
            for (int i = 0; i < follow.getChildCount(); i++) {
                follow.getChildAt(i).performClick();
            }
        }
        waitFor("unfollow", () -> me().getAsJsonArray("follows").size() == 0);
    }

    private static boolean followPage(MainActivity main) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        return FollowAuthorFragmentTest.page0(main) instanceof FollowAuthorFragment;
    }

    /** The follow channel's pull-down once its refresh has ended, else null. */
    private static BDRefreshLayout pullDown(MainActivity main) {
        View page = FollowAuthorFragmentTest.page0(main).getView();
        BDRefreshLayout refresh = page == null ? null : (BDRefreshLayout) page.findViewById(R.id.rv_feeds).getParent();
        return refresh != null && refresh.getCurrentRefreshStatus() == BDRefreshLayout.RefreshStatus.IDLE ? refresh : null;
    }
}

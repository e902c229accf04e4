/*
 * Opens the follow channel for a user who follows nobody and checks that its page is the author
 * picker, placed directly in the pager. It then opens one author's detail page, toggles the fourth
 * author's checkbox and follows every checked author at once. Once the backend records the
 * follows, the pager's first page must become a feed list whose eight cards come only from
 * followed authors, and the recommended list must mark the followed author's cards. page0 is
 * shared with other tests to read which fragment the pager holds at position 0.
 */
package com.baidu.xunta.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;

import org.junit.Test;

import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.list;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.row;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.start;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.click;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.me;
import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J4: the follow channel shows the follow page to a user who follows nobody; follow-all sends the checked authors. */
public class FollowAuthorFragmentTest extends AppTest {

    /**
     * Asks the pager's adapter for its position-0 fragment; callers test its type to tell the
     * author picker from the feed list, since the channel swaps one for the other.
     */
    static Fragment page0(MainActivity main) {
        return ((FragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(0);
    }

    @Test
    public void followPageFollowsTheCheckedAuthorsAndSwitchesToTheirFeed() {
        login("follow-page");
        MainActivity main = start();
        RecyclerView recommended = list(main, 1);
        ((TabLayout) main.findViewById(R.id.tab_channel)).getTabAt(0).select();
        // Both conditions are needed: the fragment can already be a FollowAuthorFragment before
        // its view exists, and the next line reads that view.
        waitFor("follow page", () -> page0(main) instanceof FollowAuthorFragment && page0(main).getView() != null);
        RecyclerView authors = page0(main).getView().findViewById(R.id.rv_authors);
        waitFor("authors", () -> authors.getAdapter().getItemCount() == 4);
        // The picker's view must be a direct child of the pager, so the picker fills the page
        // itself and is not nested inside another page layout.
        assertSame(main.findViewById(R.id.vp_content), page0(main).getView().getParent());
        assertTrue(screen(main).contains("一键关注"));

        click(row(authors, 0), R.id.author_avatar);
        String author = CircleFragmentTest.nextStarted(WebViewActivity.class).getStringExtra("url");
        assertTrue(author, author.startsWith(WebviewUrl.USER_DETAIL));
        // The follow-all result awaited below is exactly a1, a2 and a3, so after this toggle the
        // fourth author is not among those sent.
        click(row(authors, 3), R.id.cb_follow);
        main.findViewById(R.id.btn_follow_all).performClick();
        waitFor("follows", () -> me().getAsJsonArray("follows").toString().equals("[\"a1\",\"a2\",\"a3\"]"));
        waitFor("follow feed", () -> page0(main) instanceof FeedsListFragment);
        RecyclerView follow = list(main, 0);
        // The follow feed holds 8 cards; the loop gathers the texts of all 8 and requires posts
        // from two followed sources and none from a source that was not followed.
        assertEquals(8, follow.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 8; i++) shown.append(texts(row(follow, i)));
        assertTrue(shown.toString(), shown.toString().contains("舞动晚霞") && shown.toString().contains("生活小窍门"));
        assertFalse(shown.toString().contains("健康养生堂"));

        // The recommended list is looked up again rather than reused, since the pager may have
        // rebuilt its pages; card 0 must show as followed and card 5 must not.
        recommended = list(main, 1);
        assertEquals("已关注", text(row(recommended, 0), R.id.tv_follow));
        assertEquals("关注", text(row(recommended, 5), R.id.tv_follow));
    }
}

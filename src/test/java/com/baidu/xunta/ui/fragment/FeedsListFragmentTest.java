/*
 * Likes the first card of the recommended list and takes the like back from the dance channel's
 * first card. After each step it checks that both lists show the same count and that the backend's
 * record of the user changes to match. The static helpers me, text and click are shared with other
 * tests: me finds the current user in the backend state through the login token, and click idles
 * the main looper so the views have reacted before the caller reads them.
 */
package com.baidu.xunta.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.list;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.row;
import static com.baidu.xunta.ui.fragment.DiscoverFragmentTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J5: a logged-in user likes a card and takes the like back. */
public class FeedsListFragmentTest extends AppTest {

    /** The logged-in user as the backend stand-in holds it. */
    public static JsonObject me() {
        // Maps the token LoginLogic holds to a user id through the state's tokens object, then
        // scans users for that id; a token missing from tokens makes get return null, so the
        // lookup fails before the scan.
        JsonObject state = backendState();
        String id = state.getAsJsonObject("tokens").get(LoginLogic.getToken()).getAsString();
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) return u.getAsJsonObject();
        }
        // A token whose id matches no user ends the test here, naming the id, instead of returning
        // null to the caller.
        throw new AssertionError("no user " + id);
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs whatever the click posted on the main thread; work on other
     * threads is not awaited, which is why the tests poll with waitFor after clicking.
     */
    static void click(View card, int id) {
        card.findViewById(id).performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    public void likeCountsOnceInEveryListAndIsUndone() {
        login("feeds-like");
        MainActivity main = start();
        RecyclerView recommended = list(main, 1);
        ((TabLayout) main.findViewById(R.id.tab_channel)).getTabAt(2).select();
        RecyclerView dance = list(main, 2);
        // The first recommended card starts at 321 likes; one like must show 322 in both the
        // recommended and dance lists, and the unlike must bring both back to 321.
        assertEquals("321", text(row(recommended, 0), R.id.tv_like));

        click(row(recommended, 0), R.id.ll_like);
        // Polls the backend's newsLikes array instead of the view, because the like request
        // completes off the main thread.
        waitFor("like", () -> me().getAsJsonArray("newsLikes").size() == 1);
        assertEquals("322", text(row(recommended, 0), R.id.tv_like));
        assertEquals("322", text(row(dance, 0), R.id.tv_like));

        // The unlike is made from the dance list, so this also checks that the liked state reached
        // the other list and that undoing it from there updates both.
        click(row(dance, 0), R.id.ll_like);
        waitFor("unlike", () -> me().getAsJsonArray("newsLikes").size() == 0);
        assertEquals("321", text(row(recommended, 0), R.id.tv_like));
        assertEquals("321", text(row(dance, 0), R.id.tv_like));
    }
}

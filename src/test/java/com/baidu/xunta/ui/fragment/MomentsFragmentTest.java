/*
 * Each test opens a circle's space the way a user would: it logs in again, joins circle 1 through
 * the API and posts any given shares. It then opens MainActivity on the Circle tab, taps the first
 * circle head and starts MomentsActivity from the recorded intent, with the main activity paused
 * and stopped but held in the static main field. The tests cover paging older moments, commenting
 * and replying, liking and unliking through an item's popup, and deleting only the user's own
 * moment, checking results in the adapter's data and in backend state. The public helpers are
 * reused by other tests; row scrolls to a position and idles so its view exists before it is read.
 */
package com.baidu.xunta.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.uikit.adapter.base.BaseQuickAdapter;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.entity.BaseMomentsItem;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19, J21–J23 in a circle's space, opened from the Circle tab, which stays alive behind it. */
public class MomentsFragmentTest extends AppTest {
    /**
     * Controller of the MainActivity behind the current space; circleBox reads through it, so
     * openSpace must have set it first.
     */
    private static ActivityController<MainActivity> main;

    @Test
    public void spaceShowsBannerWelcomeAndPagesMoments() {
        // Nine shares plus the seeded moments overflow the first page; scrolling to the last row
        // loads an older page, after which 12 titles are listed, newest share first and the oldest
        // seeded moment last.
        MomentsActivity space = openSpace("space-j19", "分享1", "分享2", "分享3", "分享4", "分享5", "分享6", "分享7", "分享8", "分享9");
        assertTrue(screen(space).contains("每天傍晚七点，小区广场见"));
        assertTrue(dialogTexts().contains("欢迎加入广场舞老姐妹圈子"));
        row(space, data(space).size() - 1);
        waitFor("older page", () -> titles(space).size() == 12);
        assertEquals("分享9", titles(space).get(0));
        assertEquals("今天的舞跳得真开心！", titles(space).get(11));
    }

    @Test
    public void commentAndReplyInTheSpace() {
        MomentsActivity space = openSpace("space-j21");
        // Adapter position of the oldest seeded moment, which the comment and like tests act on.
        int first = oldest(space);
        popup(space, first).getContentView().findViewById(R.id.popup_comment).performClick();
        send(space, "我也来跳");
        waitFor("comment", () -> comments(space, first).contains(": 我也来跳"));
        // Tapping another user's comment turns the next send into a reply to that user, as the
        // hint shows, and must not open the Circle tab's comment box behind the space.
        tapComment(space, first, "跳得真好！");
        assertFalse(circleBox().isShowing());
        assertEquals("回复 王阿姨:", ((EditText) space.findViewById(R.id.edt_comment)).getHint().toString());
        send(space, "谢谢王阿姨");
        waitFor("reply", () -> comments(space, first).contains("回复 王阿姨: 谢谢王阿姨"));
        // Tapping the user's own comment sets the hint back to a plain comment.
        tapComment(space, first, "我也来跳");
        assertEquals("评论...", ((EditText) space.findViewById(R.id.edt_comment)).getHint().toString());
        // Moment 1 ends with 3 comments: the one at index 1, the new comment, has no re field, and
        // the one at index 2, the reply, has re 101.
        JsonObject m = moment(1);
        assertEquals(3, m.getAsJsonArray("comments").size());
        assertEquals("101", m.getAsJsonArray("comments").get(2).getAsJsonObject().get("re").getAsString());
        assertNull(m.getAsJsonArray("comments").get(1).getAsJsonObject().get("re"));
    }

    @Test
    public void likeCountsOnceAndUnlikeTakesItBack() {
        MomentsActivity space = openSpace("space-j22");
        int first = oldest(space);
        PopupWindow like = popup(space, first);
        assertEquals("赞", ((TextView) like.getContentView().findViewById(R.id.popup_like)).getText().toString());
        like.getContentView().findViewById(R.id.popup_like).performClick();
        // The moment starts with one praise; liking makes it 2 in both the adapter item and the
        // backend, and unliking leaves only the praise by 101.
        waitFor("liked", () -> ((Moments) item(space, first)).getPraises().size() == 2);
        assertEquals(2, moment(1).getAsJsonArray("praises").size());
        PopupWindow unlike = popup(space, first);
        // The popup's like item reads as cancel once the user has liked, so the same item undoes
        // the like.
        assertEquals("取消", ((TextView) unlike.getContentView().findViewById(R.id.popup_like)).getText().toString());
        unlike.getContentView().findViewById(R.id.popup_like).performClick();
        waitFor("unliked", () -> ((Moments) item(space, first)).getPraises().size() == 1);
        assertEquals("[\"101\"]", moment(1).getAsJsonArray("praises").toString());
    }

    @Test
    public void onlyMyMomentCanBeDeleted() {
        MomentsActivity space = openSpace("space-j23", "我的分享");
        // The user's share is the newest, so it is title 0; it sits at row 1 because titles skip
        // the banner item at row 0.
        assertEquals("我的分享", titles(space).get(0));
        // Row 2 is someone else's moment, so its delete button must not be shown.
        assertFalse(row(space, 2).findViewById(R.id.tv_delete_moment).isShown());
        row(space, 1).findViewById(R.id.tv_delete_moment).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // alert_negative is the button that confirms the delete in this dialog, as the wait for
        // removal below shows.
        confirm.findViewById(R.id.alert_negative).performClick();
        waitFor("deleted", () -> !titles(space).contains("我的分享"));
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            assertFalse(e.getAsJsonObject().get("title").getAsString().equals("我的分享"));
        }
    }

    /**
     * Sets up and opens the space of circle 1 for the user of code, posting each share title to it
     * first, and returns once the circle name and more than 2 moments are shown.
     */
    public static MomentsActivity openSpace(String code, String... shares) {
        relogin(code);
        call(Http.getApi().circleJoin("1"));
        for (String title : shares) {
            call(Http.getApi().shareToCircle(null, title, 0, 0, "1", "http://link.example/" + title));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_circle).performClick();
        waitFor("circle grid", () -> main.get().findViewById(R.id.headimage) != null);
        main.get().findViewById(R.id.headimage).performClick();
        Intent intent = started(MomentsActivity.class);
        // The main activity is paused and stopped, not destroyed, so the Circle tab stays alive
        // behind the space.
        main.pause().stop();
        MomentsActivity space = Robolectric.buildActivity(MomentsActivity.class, intent).setup().get();
        waitFor("space", () -> screen(space).contains("广场舞老姐妹") && titles(space).size() > 2);
        return space;
    }

    private static int oldest(MomentsActivity space) {
        waitFor("oldest moment", () -> row(space, data(space).size() - 1) != null
                && titles(space).contains("今天的舞跳得真开心！"));
        // Adding 1 turns the title index into an adapter position, since titles skip the banner
        // item at position 0.
        return titles(space).indexOf("今天的舞跳得真开心！") + 1;
    }

    private static com.baidu.xunta.ui.widget.CommentInputBox circleBox() {
        return main.get().findViewById(R.id.comment_box);
    }

    /** Logs in as the code's user: the app keeps a stored login and each code used, so both are dropped first. */
    public static void relogin(String code) {
        LoginLogic.codeSet.remove(code);
        LoginLogic.setToken("");
        LoginLogic.setLoginInApp(false);
        login(code);
    }

    /** The intent that started an activity of this class, skipping others started meanwhile. */
    public static Intent started(Class<?> cls) {
        return CircleFragmentTest.nextStarted(cls);
    }

    public static void call(Observable<?> request) {
        // Blocks until the request's first result arrives, so backend state reflects it before
        // setup continues.
        request.blockingFirst();
    }

    /**
     * Scans the backend's moments for a matching id and returns null when none matches.
     */
    public static JsonObject moment(long id) {
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count; closed ones stay in the shown list but are
            // skipped.
            if (d.isShowing()) {
                out.append(texts(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    public static List<BaseMomentsItem> data(android.app.Activity a) {
        // Holds banner items and moments alike; titles filters out the banners.
        return ((BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.rv_moments)).getAdapter()).getData();
    }

    public static BaseMomentsItem item(android.app.Activity a, int pos) {
        return data(a).get(pos);
    }

    public static List<String> titles(android.app.Activity a) {
        List<String> out = new ArrayList<>();
        for (BaseMomentsItem item : data(a)) {
            if (!item.isBanner()) {
                out.add(((Moments) item).getTitle());
            }
        }
        return out;
    }

    public static View row(android.app.Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_moments);
        // Scrolling and then idling lays out the row, so findViewByPosition can return it; a
        // position not laid out yields null.
        rv.scrollToPosition(pos);
        ShadowLooper.shadowMainLooper().idle();
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    public static String comments(android.app.Activity a, int pos) {
        return ((TextView) row(a, pos).findViewById(R.id.comments)).getText().toString();
    }

    public static PopupWindow popup(android.app.Activity a, int pos) {
        row(a, pos).findViewById(R.id.menu_button).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The popup is read as the latest popup window of the application, so it must be the one
        // the menu button just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void tapComment(android.app.Activity a, int pos, String text) {
        TextView comments = row(a, pos).findViewById(R.id.comments);
        // The text must occur in the comments; the first clickable span at its start offset is the
        // one clicked.
        int at = comments.getText().toString().indexOf(text);
        ((Spanned) comments.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(comments);
        ShadowLooper.shadowMainLooper().idle();
    }

    public static void send(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.edt_comment)).setText(text);
        a.findViewById(R.id.btn_send).performClick();
        // Setting the text before clicking send is needed, since send submits whatever the input
        // holds.
        ShadowLooper.shadowMainLooper().idle();
    }
}

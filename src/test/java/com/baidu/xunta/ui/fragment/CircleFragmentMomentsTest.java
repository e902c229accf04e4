/*
 * Drives the Circle tab's discussion list of MainActivity against the test backend for a fresh
 * user who has made a circle, joined circle 1 and shared one moment of their own. It checks that
 * the list merges moments from both circles, with the user's share on top. It then likes and
 * unlikes that share through its popup, replies to a comment on a moment of circle 1, and deletes
 * the share through the confirm dialog. The UI's results are checked against the backend's JSON
 * state. Row and popup lookups come from MomentsFragmentTest's static helpers.
 */
package com.baidu.xunta.ui.fragment;

import android.app.Activity;
import android.widget.PopupWindow;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.entity.Moments;
import com.baidu.xunta.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.call;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.comments;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.item;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.moment;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.popup;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.relogin;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.send;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.tapComment;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J21–J23 in the Circle tab's discussion, which lists the moments of all my circles. */
public class CircleFragmentMomentsTest extends AppTest {

    @Test
    public void likeReplyAndDeleteAcrossTwoCircles() {
        relogin("tab-moments");
        call(Http.getApi().circleAutoCreate("我的小圈", 1, ""));
        call(Http.getApi().circleJoin("1"));
        call(Http.getApi().shareToCircle(null, "小圈第一条", 0, 0, "2", "http://link.example/mine"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        // A moment of circle 1 appearing shows that the tab lists moments from every joined
        // circle, not just one.
        waitFor("discussion", () -> titles(main).contains("今天的舞跳得真开心！"));
        // The user's own share sorts first, ahead of the older moment from circle 1.
        assertEquals("小圈第一条", titles(main).get(0));

        popup(main, 0).getContentView().findViewById(R.id.popup_like).performClick();
        waitFor("liked", () -> ((Moments) item(main, 0)).getPraises() != null && ((Moments) item(main, 0)).getPraises().size() == 1);
        // The popup is fetched again for the second tap instead of reusing the first one.
        PopupWindow unlike = popup(main, 0);
        unlike.getContentView().findViewById(R.id.popup_like).performClick();
        waitFor("unliked", () -> ((Moments) item(main, 0)).getPraises().isEmpty());
        // The backend's record must also lose the praise, not only the shown item.
        assertEquals(0, mine().getAsJsonArray("praises").size());

        // The position is looked up by title, so the test still holds if the order of rows
        // changes.
        int first = titles(main).indexOf("今天的舞跳得真开心！");
        tapComment(main, first, "跳得真好！");
        send(main, "明天见");
        waitFor("reply", () -> comments(main, first).contains("回复 王阿姨: 明天见"));
        // After the reply, the backend's moment 1 holds two comments.
        assertEquals(2, moment(1).getAsJsonArray("comments").size());

        row(main, 0).findViewById(R.id.tv_delete_moment).performClick();
        // The dialog's alert_negative button goes on with the delete, as the following wait
        // expects.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative).performClick();
        waitFor("deleted", () -> !titles(main).contains("小圈第一条"));
        assertEquals(null, mine());
        // Once the share is gone, row 0 holds a moment that is not the user's, so its delete
        // control is hidden.
        assertFalse(row(main, 0).findViewById(R.id.tv_delete_moment).isShown());
    }

    /**
     * Idles the main looper first so that pending list updates are bound before the row is taken.
     */
    private static android.view.View row(Activity a, int pos) {
        ShadowLooper.shadowMainLooper().idle();
        return MomentsFragmentTest.row(a, pos);
    }

    /**
     * Scans the backend's moments for the user's share by title and returns the first match, or
     * null once it has been deleted.
     */
    private static JsonObject mine() {
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("小圈第一条")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

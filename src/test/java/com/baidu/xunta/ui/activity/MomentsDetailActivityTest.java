package com.baidu.xunta.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.call;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.comments;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.openSpace;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.started;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.popup;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.relogin;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.send;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: a comment on my moment shows as a message in the space; tapping it opens the moment's detail. */
public class MomentsDetailActivityTest extends AppTest {

    @Test
    public void messageOpensTheMomentsDetailWhereICanComment() {
        relogin("detail-friend");
        call(Http.getApi().circleJoin("1"));
        relogin("detail-me");
        call(Http.getApi().circleJoin("1"));
        call(Http.getApi().shareToCircle(null, "我的新歌", 0, 0, "1", "http://link.example/song"));
        // Finds the moment's id by its title in the backend's moments; if several share the title,
        // the last one wins.
        String id = null;
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("我的新歌")) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        relogin("detail-friend");
        call(Http.getApi().commentAdd(id, 1, 1, 0, "唱得真好", ""));

        MomentsActivity space = openSpace("detail-me");
        // The banner must count exactly one new message, the friend's comment.
        waitFor("message notice", () -> screen(space).contains("1条新消息"));
        space.findViewById(R.id.notify).performClick();
        // A hundred milliseconds of main-looper time let the activity start from the banner click
        // run before its intent is fetched.
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(100));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rv_message);
        // Waits until the adapter holds one message and the view has laid out one child, so
        // getChildAt(0) is that message's row.
        waitFor("message", () -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class, started(MomentsDetailActivity.class)).setup().get();
        waitFor("detail", () -> titles(detail).size() == 1);
        assertEquals("我的新歌", titles(detail).get(0));
        assertTrue(comments(detail, 0).contains(": 唱得真好"));

        // Opens the comment entry from the first moment's popup and sends 谢谢. The wait sees it
        // under the moment, and the backend state must then hold a comment with that text.
        popup(detail, 0).getContentView().findViewById(R.id.popup_comment).performClick();
        send(detail, "谢谢");
        waitFor("my comment", () -> comments(detail, 0).contains(": 谢谢"));
        assertTrue(get("debug/state").contains("\"text\":\"谢谢\""));
    }
}

/*
 * Drives the circle message screen against the backend. A moment is published in circle 1, then
 * liked and commented on from a second account, and the publisher opens MessageActivity through
 * the circle space's notify banner. The first test checks that messages show and that a tap opens
 * MomentsDetailActivity. It also checks that a later visit lists only new messages until 查看更早的消息
 * is tapped, and that an activity built straight from an intent shows both. The second test binds
 * one view holder to two different messages in turn, so each bind must reset what the previous one
 * showed.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.baidu.xunta.ui.fragment.CircleFragmentTest.as;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.click;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.nextStarted;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.publish;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.started;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J18: a circle's messages (likes and comments on my moments), new ones first, earlier ones kept. */
public class MessageActivityTest extends AppTest {

    @Test
    public void listsLikesAndCommentsAndKeepsTheEarlierOnes() {
        // Each account joins circle 1 right after its id is obtained, so both belong to the circle
        // the moment is published to.
        String friend = as("c18b");
        Http.getApi().circleJoin("1").blockingFirst();
        String me = as("c18a");
        Http.getApi().circleJoin("1").blockingFirst();
        String moment = publish(1, "我的新舞步");
        use(friend);
        // The like and the comment go out while the friend's id is in use, and use(me) switches
        // back, so the messages MessageActivity lists come from another account.
        Http.getApi().praiseUpdate(1, moment, 0, 1, 1).blockingFirst();
        Http.getApi().commentAdd(moment, 1, 1, 0, "跳得真好", "").blockingFirst();
        use(me);

        MessageActivity messages = open();
        // The list fills asynchronously, so waitFor polls the screen text until the comment
        // appears.
        waitFor("messages", () -> screen(messages).contains("跳得真好"));
        assertTrue(screen(messages).contains("我的新舞步"));
        // Tapping the comment row must start the detail screen with the moment's id as contentId
        // and 1 as the int id; the default of 0 makes a missing extra fail the check.
        click(messages.recyclerView, "跳得真好", 0);
        Intent detail = nextStarted(MomentsDetailActivity.class);
        assertEquals(moment, detail.getStringExtra("contentId"));
        assertEquals(1, detail.getIntExtra("id", 0));

        use(friend);
        Http.getApi().commentAdd(moment, 1, 1, 0, "再来一段", "").blockingFirst();
        use(me);
        // On this second visit only the new comment is listed; the earlier one shows only after
        // the 查看更早的消息 row is tapped, which proves earlier messages are kept, not dropped.
        MessageActivity again = open();
        waitFor("new message", () -> screen(again).contains("再来一段"));
        assertFalse(screen(again).contains("跳得真好"));
        click(again.recyclerView, "查看更早的消息", 0);
        assertTrue(screen(again).contains("跳得真好"));

        // Built straight from an intent carrying circleId 1 instead of through the banner: this
        // screen shows both messages at once and has no 查看更早的消息 row.
        MessageActivity later = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("circleId", "1")).setup().get();
        waitFor("stored messages", () -> screen(later).contains("再来一段") && screen(later).contains("跳得真好"));
        assertFalse(screen(later).contains("查看更早的消息"));
    }

    /** A row the list shows again for another message (a like on a video, a comment on a text) shows that message alone. */
    @Test
    public void aReusedRowShowsOnlyItsNewMessage() {
        String friend = as("c18d");
        Http.getApi().circleJoin("1").blockingFirst();
        String me = as("c18c");
        Http.getApi().circleJoin("1").blockingFirst();
        String text = publish(1, "今晚练新步子");
        String video = publish(1, "新步子视频", true);
        use(friend);
        Http.getApi().praiseUpdate(1, video, 2, 1, 1).blockingFirst();
        Http.getApi().commentAdd(text, 1, 1, 0, "我也来", "").blockingFirst();
        use(me);

        MessageActivity messages = open();
        waitFor("messages", () -> screen(messages).contains("我也来"));
        // The holder laid out at position 1 is bound to position 0's message, the comment on the
        // text moment, and then back to position 1's, the like on the video, so the same views
        // carry both kinds of message.
        RecyclerView.ViewHolder row = messages.recyclerView.findViewHolderForAdapterPosition(1);
        messages.recyclerView.getAdapter().bindViewHolder(row, 0);
        assertTrue(texts(row.itemView).contains("我也来\n") && texts(row.itemView).contains("今晚练新步子"));
        // After binding the comment, the like icon and the picture must be GONE; anything left
        // over from the like that row showed before fails these checks.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.zanicon).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.messageimage).getVisibility());
        // Rebinding to the like must show the video icon and drop both the comment text and the
        // text moment's title; the row's text is the failure message.
        messages.recyclerView.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.messageimageicon).getVisibility());
        assertFalse(texts(row.itemView), texts(row.itemView).contains("我也来") || texts(row.itemView).contains("今晚练新步子"));
    }

    /** Opens the messages as the circle space's banner does. */
    private static MessageActivity open() {
        // Builds the circle space for id 1 and waits until the notify banner exists and is shown
        // before clicking it, then returns the MessageActivity that click started.
        MomentsActivity space = Robolectric.buildActivity(MomentsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor("banner", () -> space.findViewById(R.id.notify) != null && space.findViewById(R.id.notify).isShown());
        space.findViewById(R.id.notify).performClick();
        return started(MessageActivity.class);
    }
}

/*
 * Exercises the circle-management screens against the backend. The first test follows the owner
 * from MomentsActivity through settings, adding and removing members, and deletion. The second
 * covers the full member list on CircleMoreActivity and what a plain member may do, and the third
 * covers the share card. manage builds the screen directly from a circle id and a power value, and
 * tile taps a grid cell by adapter position. circle looks a circle up in backendState by id and
 * returns null once it is gone.
 */
package com.baidu.xunta.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.entity.Friends;
import com.baidu.xunta.ui.adapter.CircleManageListAdapter;
import com.baidu.xunta.ui.dialog.ShareDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.baidu.xunta.ui.fragment.CircleFragmentTest.as;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.click;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.locateAt;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.myId;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.newCircle;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.returnTo;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: manage a circle (details, members, message switch, settings, add / remove, delete); J16: its share card. */
public class CircleManageActivityTest extends AppTest {

    @Test
    public void ownerManagesTheCircleFromItsSpace() {
        locateAt(39.91, 116.40);
        as("c15");
        // newCircle takes member ids joined by underscores. With the owner that makes the six
        // members the screen reports.
        int id = newCircle("书法社", "101_102_103_104_105");
        MomentsActivity space = Robolectric.buildActivity(MomentsActivity.class, new Intent().putExtra("id", "" + id)).setup().get();
        // The first dialog is awaited as a sign that the space has loaded, then dismissed so the
        // settings button can be reached.
        waitFor("power", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        space.findViewById(R.id.btn_settting).performClick();
        CircleManageActivity manage = started(CircleManageActivity.class);
        waitFor("detail", () -> screen(manage).contains("圈子成员（6人）"));
        assertTrue(screen(manage), screen(manage).contains("书法社\n") && screen(manage).contains("王阿姨") && screen(manage).contains("删除圈子"));
        // All six members fit in the grid, so the more-members link stays hidden.
        assertEquals(View.GONE, manage.moreMembers.getVisibility());

        manage.messageSwitch.performClick();
        // The switch adds the current user's id to the circle's muted list.
        waitFor("muted", () -> circle(id).get("muted").toString().contains(myId()));

        manage.findViewById(R.id.circle_info).performClick();
        CircleSettingActivity setting = started(CircleSettingActivity.class);
        setting.circleName.setText("书法之家");
        setting.next.performClick();
        waitFor("renamed", setting::isFinishing);
        assertEquals("书法之家", circle(id).get("name").getAsString());
        // Renaming leaves status at 1.
        assertEquals(1, circle(id).get("status").getAsInt());
        returnTo(manage, setting);
        waitFor("new name", () -> screen(manage).contains("书法之家\n"));

        // Positions 0 to 5 are the six members, so 6 is the add tile. After 陈老师 joins, seven
        // members fill 0 to 6, add moves to 7 and remove is at 8.
        tile(manage, 6);
        CircleManageFriendActivity add = started(CircleManageFriendActivity.class);
        waitFor("nearby", () -> screen(add).contains("陈老师"));
        click(add.listNearbyFriend, "陈老师", R.id.check);
        add.ok.performClick();
        waitFor("added", add::isFinishing);
        returnTo(manage, add);
        waitFor("7 members", () -> screen(manage).contains("圈子成员（7人）"));

        tile(manage, 8);
        CircleManageFriendActivity remove = started(CircleManageFriendActivity.class);
        waitFor("members", () -> screen(remove).contains("王阿姨"));
        click(remove.listFriend, "王阿姨", R.id.check);
        remove.ok.performClick();
        waitFor("removed", remove::isFinishing);
        // 101 is gone, and 106, added from nearby, comes after the original members.
        assertEquals("[\"" + myId() + "\",\"102\",\"103\",\"104\",\"105\",\"106\"]", circle(id).get("members").toString());

        // For the owner this button deletes the circle, and both the manage screen and the space
        // finish.
        manage.circleQuit.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("deleted", manage::isFinishing);
        assertNull(circle(id));
        assertTrue(space.isFinishing());
    }

    @Test
    public void moreMembersListsEveryoneAndMembersMayOnlyAddAndQuit() {
        // Each extra user is logged in once to obtain an id, so the owner, six fixed ids and these
        // three make ten members.
        String[] others = new String[3];
        for (int i = 0; i < 3; i++) {
            as("c15m" + i);
            others[i] = myId();
        }
        as("c15o");
        int id = newCircle("象棋社", "101_102_103_104_105_106_" + String.join("_", others));
        // power 1 opens the owner's view and power 0 a plain member's, as the calls in this test
        // use them.
        CircleManageActivity manage = manage(id, 1);
        waitFor("detail", () -> screen(manage).contains("圈子成员（10人）"));
        // The grid shows only some of the ten members, and others[1] is not among them.
        assertFalse(screen(manage).contains("微信用户" + others[1]));
        manage.moreMembers.performClick();
        CircleMoreActivity more = started(CircleMoreActivity.class);
        assertTrue(screen(more).contains("微信用户" + others[2]));
        // Ten members fill positions 0 to 9, so 10 is add and 11 is remove.
        tile(more, 11);
        CircleManageFriendActivity remove = started(CircleManageFriendActivity.class);
        waitFor("members", () -> screen(remove).contains("王阿姨"));
        click(remove.listFriend, "王阿姨", R.id.check);
        remove.ok.performClick();
        waitFor("removed", remove::isFinishing);
        returnTo(more, remove);
        waitFor("full list again", () -> !screen(more).contains("王阿姨"));
        assertTrue(screen(more).contains("微信用户" + others[2]));
        // With one member removed, nine members fill 0 to 8 and position 9 is now the add tile,
        // which starts CircleManageFriendActivity with type 0.
        tile(more, 9);
        assertEquals(0, started(CircleManageFriendActivity.class).getIntent().getIntExtra("type", -1));
        // Backing out reports RESULT_OK to the caller.
        more.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());

        as("c15x");
        // A new user joins through the API and so becomes a plain member, opened with power 0.
        Http.getApi().circleJoin("" + id).blockingFirst();
        CircleManageActivity member = manage(id, 0);
        waitFor("detail", () -> member.recyclerView.getAdapter() != null);
        assertTrue(screen(member).contains("退出圈子"));
        List<Friends> tiles = ((CircleManageListAdapter) member.recyclerView.getAdapter()).getData();
        // In the adapter data a member tile has type 0 and the add tile type 1, so index 8 is the
        // ninth member and index 9 the add tile.
        assertEquals("9 members and the add tile", "[0, 1]", "[" + tiles.get(8).getType() + ", " + tiles.get(9).getType() + "]");
        // For a member the same button quits instead of deleting, so the circle remains without
        // this id.
        member.circleQuit.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("quit", member::isFinishing);
        assertFalse(circle(id).get("members").toString().contains(myId()));
    }

    @Test
    public void sharesTheCircleAsAQrCard() {
        as("c16");
        int id = newCircle("合唱团", "");
        CircleManageActivity manage = manage(id, 1);
        waitFor("detail", () -> screen(manage).contains("合唱团"));
        manage.findViewById(R.id.circle_share).performClick();
        CircleShareActivity share = started(CircleShareActivity.class);
        assertTrue(screen(share).contains("合唱团"));
        assertEquals(500, ((BitmapDrawable) share.qrImageView.getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.share_button).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The share button opens a ShareDialog, which must be showing after the looper idles.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Passes the circle id as an int extra, whereas the space in the first test receives it as a
     * string.
     */
    private static CircleManageActivity manage(int id, int power) {
        return Robolectric.buildActivity(CircleManageActivity.class, new Intent().putExtra("id", id).putExtra("power", power)).setup().get();
    }

    /**
     * Works on either screen's RecyclerView. It idles before the tap so the holder at that
     * position exists and after it so the resulting start is recorded. A position with no holder
     * gives null and makes the tap throw.
     */
    private static void tile(Activity activity, int position) {
        android.support.v7.widget.RecyclerView list = activity instanceof CircleMoreActivity
                ? ((CircleMoreActivity) activity).recyclerView : ((CircleManageActivity) activity).recyclerView;
        ShadowLooper.shadowMainLooper().idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Scans circles for the id and returns null when none matches, which is how the delete is
     * confirmed.
     */
    private static JsonObject circle(int id) {
        for (JsonElement c : backendState().getAsJsonArray("circles")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}

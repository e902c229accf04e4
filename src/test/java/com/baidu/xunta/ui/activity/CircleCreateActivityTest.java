/*
 * Tests the two-step circle creation. CircleCreateActivity collects a name, a description, a
 * checkbox and a picture; CircleCreateChooseFriendActivity then merges friends with nearby people,
 * and its ok button creates the circle in the backend. The helpers locateAt, myId, started and
 * click come from CircleFragmentTest, and here started returns the activity itself. The second
 * test calls updateNearbyFriends and updateFriends directly to fix the order in which the two
 * replies arrive.
 */
package com.baidu.xunta.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.entity.Friends;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static com.baidu.xunta.ui.fragment.CircleFragmentTest.click;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.locateAt;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.myId;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: create a circle in two steps, with a picture, a friend found by search and a nearby person. */
public class CircleCreateActivityTest extends AppTest {

    @Test
    public void createsACircleWithAPictureFriendsAndNearbyPeople() throws Exception {
        locateAt(39.91, 116.40);
        login("c14");
        // Joining circle 1 first gives the Circle tab a known circle to wait for.
        Http.getApi().circleJoin("1").blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        waitFor("my circles", () -> screen(main).contains("广场舞老姐妹"));
        main.findViewById(R.id.create_circle).performClick();

        CircleCreateActivity create = started(CircleCreateActivity.class);
        create.circlename.setText("晨练群");
        create.circleContent.setText("每天早上六点公园见");
        create.checkbox2.performClick();
        create.img.performClick();
        ShadowLooper.shadowMainLooper().idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // ImageIO writes a real 64x48 PNG, which is returned as the album result's data Uri.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity.IntentForResult album = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        create.next.performClick();

        CircleCreateChooseFriendActivity choose = started(CircleCreateChooseFriendActivity.class);
        waitFor("friends and nearby people", () -> screen(choose).contains("张姐") && screen(choose).contains("陈老师"));
        String shown = screen(choose);
        // 刘奶奶 must not be offered, and nearby people show a distance ending in m以内.
        assertTrue(shown, !shown.contains("刘奶奶") && shown.contains("m以内"));
        // Typing 张 filters the friends, and 张姐 is then checked in the searchFriends list.
        choose.search.setText("张");
        ShadowLooper.shadowMainLooper().idle();
        click(choose.searchFriends, "张姐", R.id.check);
        click(choose.listNearbyFriend, "陈老师", R.id.check);
        // The chosen adapter holds both picks, one from search and one from nearby.
        assertEquals(2, choose.choocedAdapter.getData().size());
        choose.ok.performClick();
        waitFor("created", choose::isFinishing);

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        JsonObject circle = null;
        for (JsonElement c : backendState().getAsJsonArray("circles")) {
            if (c.getAsJsonObject().get("name").getAsString().equals("晨练群")) {
                circle = c.getAsJsonObject();
            }
        }
        assertEquals("每天早上六点公园见", circle.get("desc").getAsString());
        assertEquals(1, circle.get("status").getAsInt());
        assertTrue(circle.get("img").getAsString().contains("/files/"));
        // members holds the creator's id first, then the chosen people's ids, 103 and 106, in that
        // order.
        assertEquals("[\"" + myId() + "\",\"103\",\"106\"]", circle.get("members").toString());
        waitFor("listed", () -> screen(main).contains("晨练群"));
    }

    /** The nearby reply comes first and is drawn; the friends reply then takes the friends out of it. */
    @Test
    public void nearbyPeopleLoseTheFriendsWhenTheFriendsReplyComesSecond() {
        login("c14n");
        // Location is off for this activity. The nearby list below is filled only by the direct
        // updateNearbyFriends call.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        CircleCreateChooseFriendActivity choose = Robolectric.buildActivity(CircleCreateChooseFriendActivity.class).setup().get();
        // The friends request made at start-up has answered, with an empty list, once the adapter
        // is set.
        waitFor("the friends reply, empty", () -> choose.listFriend.getAdapter() != null);
        // After joining circle 1, the nearby and friends data are fetched directly and blocking,
        // so they can be fed in a chosen order.
        Http.getApi().circleJoin("1").blockingFirst();
        List<Friends> nearby = Http.getApi().nearbyUser("39.91,116.4").blockingFirst().getData();
        List<Friends> friends = Http.getApi().circleCreateFriends().blockingFirst().getData();

        choose.updateNearbyFriends(nearby);
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(texts(choose.listNearbyFriend).contains("张姐"));
        choose.updateFriends(friends);
        ShadowLooper.shadowMainLooper().idle();
        String shown = texts(choose.listNearbyFriend);
        // Nearby still shows 陈老师 but none of the four friends. (?s) lets .* match across the
        // newlines in the text dump.
        assertTrue(shown, shown.contains("陈老师") && !shown.matches("(?s).*(王阿姨|李大爷|张姐|赵叔).*"));
    }

    @Test
    public void needsANameAndAPictureAndAsksForLocationWhenItIsOff() {
        login("c14r");
        CircleCreateActivity create = Robolectric.buildActivity(CircleCreateActivity.class).setup().get();
        // A name of only spaces is treated as empty.
        create.circlename.setText("  ");
        create.next.performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        create.circlename.setText("晚练群");
        // With a name but no picture, the next step is still refused.
        create.next.performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("头像未上传", ShadowToast.getTextOfLatestToast());

        // Turning location off before building the chooser makes it show the location-failure text
        // at once.
        shadowOf((LocationManager) create.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        CircleCreateChooseFriendActivity choose = Robolectric.buildActivity(CircleCreateChooseFriendActivity.class).setup().get();
        assertTrue(screen(choose).contains("获取定位信息失败"));
    }
}

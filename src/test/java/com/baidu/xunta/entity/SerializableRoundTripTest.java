/*
 * Exercises three serialization round trips: messages the presenter stores per circle are read
 * back through the presenter and again by rereading the preferences file from disk, a member list
 * sent as a Serializable extra is shown by the circle member screen, and photo rects inside a
 * PhotoBrowseInfo reach the photo browser unchanged. Each intent goes through parcelled before its
 * activity is built, so the screens only see what a real Parcel write and read keeps.
 */
package com.baidu.xunta.entity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Parcel;
import android.support.v4.view.ViewPager;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.CircleMoreActivity;
import com.baidu.xunta.ui.activity.PhotoBrowseActivity;
import com.baidu.xunta.ui.presenter.MessagePresenter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app stores or hands between screens survives the trip: stored messages, members, photo rects. */
public class SerializableRoundTripTest extends AppTest {

    @Test
    public void storedMessagesMembersAndPhotoRectsComeBackWhole() throws Exception {
        login("rules-serial");
        List<List<Message>> shown = new ArrayList<>();
        // The callback records the second argument of each delivery, so the first entry in shown
        // is the stored list for the circle.
        MessagePresenter presenter = new MessagePresenter((messages, old) -> shown.add(old));
        presenter.saveLocalMessage("7", messages("旧", 150));
        // Saving 150 then 100 messages and expecting 200 back, with "新0" first and "旧99" last,
        // means the newer batch goes in front and the old messages from index 100 to 149 are
        // dropped.
        presenter.saveLocalMessage("7", messages("新", 100));
        presenter.getCircleUnreadMessage("7");
        waitFor("stored messages", () -> !shown.isEmpty());
        List<Message> stored = shown.get(0);
        assertEquals(200, stored.size());
        assertEquals("新0", stored.get(0).getComment());
        assertEquals("旧99", stored.get(199).getComment());
        assertEquals(7, stored.get(199).getCircleId());
        // Blocks until pending asynchronous preference writes finish, so the XML file on disk is
        // complete before it is parsed again.
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        // A fresh SharedPreferencesImpl built by reflection parses the file itself instead of
        // returning the in-memory copy held by the app context.
        Constructor<?> prefs = Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
        prefs.setAccessible(true);
        SharedPreferences reread = (SharedPreferences) prefs.newInstance(new File(MainApp.getContext()
                .getApplicationInfo().dataDir, "shared_prefs/xunta_config.xml"), Context.MODE_PRIVATE);
        // The key joins the logged-in user id and the circle id; for user 12 and circle 7 it is
        // "circlemessage_u12_c7".
        String key = "circlemessage_u" + LoginLogic.getUserId() + "_c7";
        assertEquals(200, ((List<?>) MessagePresenter.serializeToObject(reread.getString(key, null))).size());

        // The third entry carries only a type; the assertion only checks that the two named
        // members appear in the rows.
        List<Friends> members = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"userid\":\"101\",\"nickname\":\"王阿姨\"},{\"userid\":\"102\",\"nickname\":\"李大爷\"},{\"type\":1}]", Friends[].class)));
        // ArrayList is Serializable, so the extra is written by Java serialization when the intent
        // is parcelled.
        Intent more = new Intent().putExtra("circleId", 3).putExtra("power", true).putExtra("moreList", (java.io.Serializable) members);
        CircleMoreActivity moreScreen = Robolectric.buildActivity(CircleMoreActivity.class, parcelled(more)).setup().get();
        String rows = screen(moreScreen);
        assertTrue(rows, rows.contains("王阿姨") && rows.contains("李大爷"));

        List<Rect> rects = Arrays.asList(new Rect(0, 10, 100, 110), new Rect(110, 10, 210, 110));
        // The last argument 1 selects the second photo, which the pager is expected to open on.
        PhotoBrowseInfo info = PhotoBrowseInfo.create(Arrays.asList("u0", "u1"), Arrays.asList("t0", "t1"), rects, 1);
        PhotoBrowseActivity.startToPhotoBrowseActivity(moreScreen, info);
        // Robolectric records the started intent instead of launching it, so the test takes it and
        // builds the browser itself.
        Intent sent = shadowOf(moreScreen).getNextStartedActivity();
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, parcelled(sent)).setup().get();
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.vp_photo)).getCurrentItem());
        PhotoBrowseInfo arrived = browser.getIntent().getParcelableExtra("photo_browse_info");
        // Rect equality compares all four edges, so each rect's coordinates must arrive as sent.
        assertEquals(rects, arrived.getViewLocalRects());
    }

    /**
     * Builds the list through Gson so fields are set the way JSON parsing sets them; each comment
     * is the text plus its index, from "旧0" to "旧149" for 150 old ones.
     */
    private static List<Message> messages(String text, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"circleId\":7,\"nickname\":\"张姐\",\"messageType\":1,\"comment\":\"")
                    .append(text).append(i).append("\"}");
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json.append("]").toString(), Message[].class)));
    }

    /**
     * Returns a copy that has gone through a Parcel, so every extra must survive real marshalling.
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading starts at the current position, so it has to be rewound to 0 after the write or
        // createFromParcel would read past the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}

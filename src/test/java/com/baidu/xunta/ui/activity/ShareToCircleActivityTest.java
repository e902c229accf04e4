/*
 * Covers sharing a Discover feed item into a circle. The user joins circle 1, opens the repost
 * share dialog in MainActivity and picks share to circle. ShareToCircleActivity refuses to publish
 * until a circle is chosen. Once the only circle is picked and text is entered, publishing
 * finishes the screen. The backend then holds a moment with that title, circle 1 and a link whose
 * article page is fetched back to confirm the shared item.
 */
package com.baidu.xunta.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.api.Http;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.call;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.started;
import static com.baidu.xunta.ui.fragment.MomentsFragmentTest.relogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: a Discover item shared from its share dialog to a chosen circle becomes a moment there. */
public class ShareToCircleActivityTest extends AppTest {

    @Test
    public void sharesAFeedItemToTheChosenCircle() {
        relogin("share-me");
        call(Http.getApi().circleJoin("1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the feed has rendered a repost button; findViewById then clicks the first
        // one in the tree.
        waitFor("feed", () -> main.findViewById(R.id.ll_repost) != null);
        main.findViewById(R.id.ll_repost).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_circle).performClick();
        ShareToCircleActivity share = Robolectric.buildActivity(ShareToCircleActivity.class, started(ShareToCircleActivity.class)).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        share.findViewById(R.id.publishbtn).performClick();
        // Publishing with no circle picked only raises the 请至少选择一个圈子 toast.
        assertEquals("请至少选择一个圈子", ShadowToast.getTextOfLatestToast());

        RecyclerView circles = share.findViewById(R.id.rv_circle_manage);
        // Exactly one circle row is expected, the circle joined at the start.
        waitFor("circles", () -> circles.getChildCount() == 1);
        circles.getChildAt(0).performClick();
        ((EditText) share.findViewById(R.id.content)).setText("大家看看");
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
        share.findViewById(R.id.publishbtn).performClick();
        waitFor("shared", share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JsonObject shared = null;
        // The shared moment is the one with a link object; if several have one, the last wins, and
        // if none does, shared stays null and the next assertion throws.
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            if (e.getAsJsonObject().has("link")) {
                shared = e.getAsJsonObject();
            }
        }
        assertEquals("大家看看", shared.get("title").getAsString());
        assertEquals(1, shared.get("circle").getAsInt());
        String link = shared.getAsJsonObject("link").get("link").getAsString();
        assertTrue(link, link.startsWith(WebviewUrl.ARTICLE_DETAIL));
        // Stripping WebviewUrl.HOST leaves a path on the test backend, whose page must be the feed
        // item's article.
        assertTrue(get(link.substring(WebviewUrl.HOST.length())).contains("广场舞新曲目《最炫民族风》分解教学"));
    }
}

/*
 * Drives the push receiver with broadcasts shaped like push service intents. The first test binds
 * push, checks the channel the server recorded, then sends money, circle and count payloads and
 * checks the balance, circle list and red dot on the main screen before a notification click opens
 * its page. The second test records which events each payload posts and checks that bad click
 * payloads start nothing.
 */
package com.baidu.xunta.push;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventCirclePush;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.event.EventNewPushCome;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.ui.activity.CashApplyActivityTest;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.utils.PreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: push bind reports to applaunch; pushed messages refresh money, circles and the dot; a click opens its page. */
public class PushMessageReceiverTest extends AppTest {

    @Test
    public void bindsAndActsOnPushedMessages() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The money tab is opened before login so its balance starts at "¥0.00" and can be seen to
        // change.
        main.findViewById(R.id.tab_money).performClick();
        login("push-j32");
        long settled = System.currentTimeMillis() + 1000;
        // Waits one second so the figures loaded after login settle before the push steps.
        waitFor("figures after login", () -> System.currentTimeMillis() > settled);
        Http.getApi().bonus().blockingFirst();
        // Turning push off and then on forces a fresh bind; the red envelope flag is the sign that
        // the applaunch call finished.
        BaiduPushUtils.enablePush(app, false);
        BaiduPushUtils.enablePush(app, true);
        waitFor("applaunch", () -> PreUtils.getBoolean("isRedEnvelopeRecieved", false));
        assertEquals(PreUtils.getString("yun_channel_id", ""), CashApplyActivityTest.me().get("channel").getAsString());

        assertTrue(screen(main).contains("¥0.00"));
        message("{\"custom_content\":{\"earn\":20,\"money\":20}}");
        // The expected balance comes from the server's money, not from the 20 in the payload,
        // formatted like "¥20.00".
        String money = String.format("¥%.2f", CashApplyActivityTest.me().get("money").getAsFloat());
        waitFor("money " + money, () -> screen(main).contains(money));

        main.findViewById(R.id.tab_circle).performClick();
        // Joining circle 1 gives the circle payload with content_id 1 a circle to show.
        Http.getApi().circleJoin("1").blockingFirst();
        message("{\"custom_content\":{\"messageCount\":2,\"avatar\":\"img\",\"content_id\":\"1\"}}");
        waitFor("circle", () -> screen(main).contains("广场舞老姐妹"));

        message("{\"custom_content\":{\"count\":3}}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tab_reddot).getVisibility());

        // Slashes are escaped as JSON allows, so the receiver must unescape the url for it to
        // match DANCE_LIST.
        push(PushConstants.ACTION_NOTIFICATION_CLICK, "{\"url\":\"" + WebviewUrl.DANCE_LIST.replace("/", "\\/") + "\"}");
        // Two seconds of looper time let any delayed start of the page happen.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        Intent page = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(WebviewUrl.DANCE_LIST, shadowOf(web.webView).getLastLoadedUrl());
    }

    /** Money wins over circle over count; typed counts, payloads without custom content and urls that are null post nothing. */
    @Test
    public void payloadBranches() {
        Events got = new Events();
        EventBus.getDefault().register(got);
        // This payload has money and earn, so only the money event is posted.
        message("{\"custom_content\":{\"earn\":1,\"money\":2,\"messageCount\":1,\"avatar\":\"a\",\"content_id\":\"1\",\"count\":1}}");
        // With earn null the money branch is skipped and the circle branch is taken.
        message("{\"custom_content\":{\"earn\":null,\"money\":2,\"messageCount\":1,\"avatar\":\"a\",\"content_id\":\"1\"}}");
        // A typed count posts nothing, while the untyped count after it posts the count event.
        message("{\"custom_content\":{\"type\":\"x\",\"count\":3}}");
        message("{\"custom_content\":{\"count\":3}}");
        message("{\"title\":\"no custom content\"}");
        message("");
        // Only the "circle_add" type posts the circle list refresh; "other" and an empty object
        // post nothing.
        push(PushConstants.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"circle_add\"}");
        push(PushConstants.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"other\"}");
        push(PushConstants.ACTION_NOTIFICATION_ARRIVED, "{}");
        // Order follows the sends: money from the first payload, circle from the second, count
        // from the fourth and circles from circle_add.
        assertEquals("[money 2.0 earn 1.0, circle, count, circles]", got.list.toString());
        EventBus.getDefault().unregister(got);

        // A null url and a body that is not JSON must start no activity, even after three seconds.
        push(PushConstants.ACTION_NOTIFICATION_CLICK, "{\"url\":null}");
        push(PushConstants.ACTION_NOTIFICATION_CLICK, "not json");
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Records each event as a short string in arrival order; money prints its floats, as in "money
     * 2.0 earn 1.0".
     */
    public static class Events {
        final List<String> list = new ArrayList<>();

        @Subscribe
        public void on(EventMoneyChange e) {
            list.add("money " + e.money + " earn " + e.earn);
        }

        @Subscribe
        public void on(EventCirclePush e) {
            list.add("circle");
        }

        @Subscribe
        public void on(EventNewPushCome e) {
            list.add("count");
        }

        @Subscribe
        public void on(EventRefreshCircleList e) {
            list.add("circles");
        }
    }

    /**
     * Sends the message broadcast to this app's package and idles the main looper so the receiver
     * has run before returning.
     */
    private static void message(String message) {
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Same as message, but for notification actions whose payload goes in the custom content
     * extra.
     */
    private static void push(String action, String custom) {
        Intent intent = new Intent(action).putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, custom);
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.shadowMainLooper().idle();
    }
}

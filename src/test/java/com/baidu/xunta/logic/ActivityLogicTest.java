/*
 * Drives the start-up promotions on the main screen in order. The promotion dialog appears, and
 * clicking its picture starts a web page, closes the dialog and leaves the activity icon visible
 * and tagged with the same url. One second of main looper time later the red envelope dialog
 * shows, and opening it pays the bonus, whose flag and amount are read back from the user state
 * through me().
 */
package com.baidu.xunta.logic;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.dialog.ActivityDialog;
import com.baidu.xunta.ui.dialog.RedEnvelopesDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.baidu.xunta.ui.fragment.FeedsListFragmentTest.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the start-up promotions run in turn: the promotion picture, then the red envelope and its bonus. */
public class ActivityLogicTest extends AppTest {

    @Test
    public void showsThePromotionThenTheRedEnvelopeThatPaysTheBonus() {
        login("promo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The promotion arrives asynchronously, so the test polls until the latest dialog is the
        // promotion dialog.
        waitFor("promotion", () -> ShadowDialog.getLatestDialog() instanceof ActivityDialog);
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.iv_content).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewUrl.HOST + "static/invitation.html", page.getStringExtra("url"));
        assertFalse(promo.isShowing());
        View icon = main.findViewById(R.id.icon_activity);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(page.getStringExtra("url"), icon.getTag());

        // Advancing the main looper clock by one second is what brings up the red envelope after
        // the promotion closes.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        Dialog envelope = ShadowDialog.getLatestDialog();
        assertTrue(envelope instanceof RedEnvelopesDialog && envelope.isShowing());
        envelope.findViewById(R.id.btn_red_envelop_open).performClick();
        View opened = envelope.findViewById(R.id.bg_red_envelop_opened);
        // Each poll moves the looper 300 ms ahead so the delayed steps after the open click can
        // run while the test waits for the opened background.
        waitFor("bonus", () -> {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
            return opened.getVisibility() == View.VISIBLE;
        });
        assertTrue(me().get("bonus").getAsBoolean());
        // The expected text is the server's money with two decimals and a plus sign; a money of
        // 1.5 gives "+1.50".
        assertEquals(String.format("+%.2f", me().get("money").getAsFloat()),
                ((TextView) envelope.findViewById(R.id.earn)).getText().toString());
        // Receiving the bonus closes the envelope, and the main screen should then show the
        // referral entry.
        envelope.findViewById(R.id.btn_red_envelop_receive).performClick();
        assertFalse(envelope.isShowing());
        assertTrue(screen(main).contains("推荐有奖"));
    }
}

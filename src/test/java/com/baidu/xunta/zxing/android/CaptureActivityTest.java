/*
 * Covers joining a circle by QR code and by deep link, checking the backend state through
 * members() after each join. In the scan test, the share card's QR bitmap is drawn into a
 * synthetic camera frame and read with CaptureActivity.decode. The decoded text is then handed
 * back to MainActivity as the scanner's activity result by scan(). as() switches the user before
 * each part, so one user creates the circle and another joins it. Codes that are not an existing
 * circle's link must join nothing.
 */
package com.baidu.xunta.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.ui.activity.CircleManageActivity;
import com.baidu.xunta.ui.activity.CircleShareActivity;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.MomentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.baidu.xunta.ui.fragment.CircleFragmentTest.as;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.click;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.dialogWith;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.grant;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.myId;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.newCircle;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.nextStarted;
import static com.baidu.xunta.ui.fragment.CircleFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: join a circle by scanning its share card's QR code, or by a jushunxin://main link. */
public class CaptureActivityTest extends AppTest {
    /**
     * Size of the synthetic camera frame. decode is given the same W and H, and the QR picture
     * must fit inside them.
     */
    private static final int W = 640, H = 560;

    @Test
    public void joinsACircleByScanningItsShareCode() {
        as("c17a");
        int id = newCircle("太极队", "");
        // Opens the manage screen for the new circle and waits until its name is shown before
        // clicking share.
        CircleManageActivity manage = Robolectric.buildActivity(CircleManageActivity.class,
                new Intent().putExtra("id", id).putExtra("power", 1)).setup().get();
        waitFor("detail", () -> screen(manage).contains("太极队"));
        manage.findViewById(R.id.circle_share).performClick();
        CircleShareActivity share = started(CircleShareActivity.class);
        String code = CaptureActivity.decode(frame(((BitmapDrawable) ((ImageView) share.findViewById(R.id.qr_image_view)).getDrawable()).getBitmap()), W, H);
        // The decoded text must be the shared page link carrying this circle's id, so scanning it
        // back can find the circle.
        assertTrue(code, code.startsWith(WebviewUrl.SHARED_PAGE) && code.contains("circleid=" + id));

        // A second user, who must belong to no circle because circleTab waits for the empty-tab
        // text.
        as("c17b");
        MainActivity main = circleTab();
        scan(main, code);
        waitFor("confirm", () -> dialogWith("确认要加入\"太极队\"圈子吗？") != null);
        click(dialogWith("确认要加入").getWindow().getDecorView(), "确定");
        // Membership is checked in the backend state. The app must then open MomentsActivity with
        // the circle id as a string extra.
        waitFor("joined", () -> members(id).contains(myId()));
        assertEquals("" + id, nextStarted(MomentsActivity.class).getStringExtra("id"));
    }

    @Test
    public void joinsACircleByLink() {
        as("c17c");
        // The link passes the circle id and name as query parameters; circle 1 must exist in the
        // backend state.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("jushunxin://main?joinCircle=1&joinCircleName=广场舞老姐妹"))).setup();
        waitFor("confirm", () -> dialogWith("确认要加入\"广场舞老姐妹\"圈子吗？") != null);
        click(dialogWith("确认要加入").getWindow().getDecorView(), "确定");
        waitFor("joined", () -> members(1).contains(myId()));
        assertEquals("1", nextStarted(MomentsActivity.class).getStringExtra("id"));
    }

    @Test
    public void scansThatAreNoOpenCircleJoinNothing() {
        as("c17r");
        MainActivity main = circleTab();
        // Plain text gives the format-error toast. An http link that is not the shared page is
        // opened with ACTION_VIEW. The shared page with unknown id 99 is refused without a confirm
        // dialog, and for a known circle "取消" leaves the membership unchanged.
        scan(main, "hello");
        assertEquals("二维码格式有误", ShadowToast.getTextOfLatestToast());
        scan(main, "http://example.com/page");
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        scan(main, WebviewUrl.SHARED_PAGE + "circleid=99&circlename=x");
        waitFor("refused", () -> "圈子不存在或已解散".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogWith("确认要加入"));
        scan(main, WebviewUrl.SHARED_PAGE + "circleid=1&circlename=广场舞老姐妹");
        waitFor("confirm", () -> dialogWith("确认要加入") != null);
        click(dialogWith("确认要加入").getWindow().getDecorView(), "取消");
        assertFalse(members(1).contains(myId()));
    }

    private static MainActivity circleTab() {
        // Grants permissions, opens the circle tab and waits for the no-circles text, so the
        // current user must be in no circle.
        grant();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        waitFor("circle tab", () -> screen(main).contains("您还没有加入任何一个圈子"));
        return main;
    }

    /** The circle tab's scan, with the scanner returning the code as CaptureActivity does. */
    private static void scan(MainActivity main, String code) {
        // Opens the add popup, clicks scan and checks that CaptureActivity was started for a
        // result. It then answers with RESULT_OK and the code under "codedContent", and idles the
        // looper so MainActivity handles the result before the caller asserts.
        main.findViewById(R.id.btn_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_scane).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        ShadowLooper.shadowMainLooper().idle();
    }

    /** A camera frame (NV21: luminance, then grey chroma) that shows the picture on white. */
    private static byte[] frame(Bitmap picture) {
        // NV21 holds W*H luma bytes followed by W*H/2 chroma bytes, for example 640*560 = 358400
        // luma bytes out of 537600 in total. Filling with 255 first makes the border white. The
        // picture is centred: a 400x400 bitmap would start at left 120 and top 80.
        byte[] yuv = new byte[W * H * 3 / 2];
        Arrays.fill(yuv, (byte) 255);
        int left = (W - picture.getWidth()) / 2, top = (H - picture.getHeight()) / 2;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int c = picture.getPixel(x, y);
                // Luma is the plain mean of the red, green and blue channels.
                yuv[(top + y) * W + left + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        // 128 is the neutral chroma value, so the frame carries no colour.
        Arrays.fill(yuv, W * H, yuv.length, (byte) 128);
        return yuv;
    }

    /**
     * Returns the matching circle's member list as JSON text, and "" for an unknown circle.
     * Callers test contains on this text, a substring check on the JSON.
     */
    private static String members(int circle) {
        for (com.google.gson.JsonElement c : backendState().getAsJsonArray("circles")) {
            if (c.getAsJsonObject().get("id").getAsInt() == circle) {
                return c.getAsJsonObject().get("members").toString();
            }
        }
        return "";
    }
}

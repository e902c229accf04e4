/*
 * Drives the Mine tab, with every test starting logged out. The first test checks the profile, the
 * counts and the circle strip produced by a follow and an auto-created circle, that each menu
 * entry opens its web page, and that the follow page's ajax=1 part is answered by the web view's
 * own client. The other two bind an inviter phone through BindFriendDialog: once with success and
 * then refused on a second try, and once with a malformed number and then an unregistered one,
 * both refused while the dialog stays open. openMine builds a fresh MainActivity on the Mine tab
 * after clearing earlier started-activity records.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.dialog.BindFriendDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    @Before
    public void loggedOut() {
        // Clearing the stored token and the in-app login flag makes each test's login call start
        // from no session.
        LoginLogic.setToken("");
        LoginLogic.setLoginInApp(false);
    }

    /** J30: Mine shows the profile friend/myinfo gives, its circle strip opens the circle, its entries their pages. */
    @Test
    public void profileCountsCirclesAndEntries() {
        login("mine-j30");
        // Neither request is awaited here; the waitFor below polls the backend state for the
        // circle name before the screen is opened.
        Http.request(Http.getApi().focusUpdate("a1", 1), null);
        Http.request(Http.getApi().circleAutoCreate("晚饭后散步", 1, ""), null);
        waitFor("setup", () -> backendState().toString().contains("晚饭后散步"));
        MainActivity main = openMine();
        waitFor("profile", () -> screen(main).contains(LoginLogic.getUserName()) && screen(main).contains("晚饭后散步"));
        String shown = screen(main);
        assertTrue(shown, shown.contains("编辑资料") && shown.contains("登录后可以和老朋友一起畅聊分享"));
        // The follow count of 1 comes from the single follow of a1 above; no goods were set up, so
        // that count reads 0.
        assertEquals("1", count(main, R.id.my_follow));
        assertEquals("0", count(main, R.id.my_goods));

        RecyclerView circles = main.findViewById(R.id.circle_info);
        circles.getChildAt(0).findViewById(R.id.headimage).performClick();
        Intent moments = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentsActivity.class.getName(), moments.getComponent().getClassName());
        // entries and urls are parallel arrays: clicking entry i must start a web activity whose
        // url extra is urls[i], and each getNextStartedActivity call consumes one record, so the
        // two orders must match.
        int[] entries = {R.id.my_follow, R.id.my_goods, R.id.mine_help};
        String[] urls = {WebviewUrl.MY_FOLLOW, WebviewUrl.MY_PARISE, WebviewUrl.FEEDBACK};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            ShadowLooper.shadowMainLooper().idle();
            assertEquals(urls[i], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }

        // 我的关注 shows the user's follows once the page's ajax=1 request has gone through the app
        String page = get(WebviewUrl.MY_FOLLOW.substring(WebviewUrl.HOST.length()));
        // The page served at MY_FOLLOW's path names the ajax=1 request but not the followed
        // source, so the source's name can only arrive through that request.
        assertTrue(page, page.contains("'myfollow.html?ajax=1'") && !page.contains("舞动晚霞"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", WebviewUrl.MY_FOLLOW)).setup().get();
        // Calls shouldInterceptRequest directly with the ajax URL; the response body, read whole
        // through the \A delimiter, must be exactly the followed source's paragraph.
        WebResourceResponse part = shadowOf(web.webView).getWebViewClient().shouldInterceptRequest(web.webView,
                WebviewUrl.MY_FOLLOW + "?ajax=1");
        assertEquals("<p>舞动晚霞</p>", new Scanner(part.getData(), "UTF-8").useDelimiter("\\A").next());
    }

    /** J12: the inviter entry binds a registered phone once (friend/visit); Mine then shows it. */
    @Test
    public void bindsInviterOnce() {
        login("mine-j12");
        MainActivity main = openMine();
        main.findViewById(R.id.my_tutor_phone).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The latest dialog after the click is the inviter dialog; the second click further down
        // must leave this same dialog as the latest instead of showing a new one.
        BindFriendDialog dialog = (BindFriendDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("13800000101");
        dialog.findViewById(R.id.ok_btn).performClick();
        waitFor("bound", () -> !dialog.isShowing());
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // Half a second of extra looper time lets delayed main-thread work after binding run
        // before polling the screen for the bound number.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        waitFor("inviter shown", () -> screen(main).contains("13800000101"));

        main.findViewById(R.id.my_tutor_phone).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // The second tap shows the already-bound toast and opens no new dialog, so binding happens
        // at most once.
        assertEquals("已经绑定过邀请人", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** A malformed number is refused before any request, an unregistered one by the server; the dialog stays. */
    @Test
    public void inviterMustBeAWellFormedRegisteredPhone() {
        login("mine-j12-bad");
        MainActivity main = openMine();
        main.findViewById(R.id.my_tutor_phone).performClick();
        ShadowLooper.shadowMainLooper().idle();
        BindFriendDialog dialog = (BindFriendDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("1380000010");
        dialog.findViewById(R.id.ok_btn).performClick();
        // A 10-digit number is refused locally: the toast is already set when the click returns,
        // before any idle or request.
        assertEquals("手机号输入有误！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.shadowMainLooper().idle();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("13900000099");
        dialog.findViewById(R.id.ok_btn).performClick();
        // An 11-digit number that is not registered is refused by the server, and the toast
        // arrives asynchronously, so it is polled.
        waitFor("refused", () -> "该手机号还未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ShadowLooper.shadowMainLooper().idle();
        // The refused number must not have been stored as the user's inviterPhone in the backend
        // state.
        assertFalse(backendState().toString().contains("\"inviterPhone\":\"13900000099\""));
    }

    private static String count(MainActivity main, int item) {
        // Reads the menucount text inside the given menu item, which is where each entry shows its
        // number.
        return ((TextView) main.findViewById(item).findViewById(R.id.menucount)).getText().toString();
    }

    private static MainActivity openMine() {
        // Clears records left by earlier activities so getNextStartedActivity sees only launches
        // from this screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.shadowMainLooper().idle();
        return main;
    }
}

/*
 * Covers the login session in two tests, each starting from a cleared token and in-app flag. The
 * first logs in, checks the balance tab against the bonus endpoint, then logs out from Settings
 * while Rx scheduling is slowed and checks that the server dropped the token and the screen reads
 * as logged out. The second checks that login event subscribers already see the stored name and
 * bind flag, and that after logout a posted WeChat code alone does not log in again.
 */
package com.baidu.xunta.logic;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.BonusData;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventLoginWeChatCode;
import com.baidu.xunta.ui.activity.BindPhoneActivity;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.DecimalFormat;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginLogicTest extends AppTest {

    @Before
    public void loggedOut() {
        // Clearing both the token and the in-app flag makes login() start a new session instead of
        // reusing one left by another test.
        LoginLogic.setToken("");
        LoginLogic.setLoginInApp(false);
    }

    /** J10: the token cookie names the user (balance from auth) until Settings logs out on the server. */
    @Test
    public void sessionShowsBalanceUntilLogoutFromSettings() {
        login("session-j10");
        // Drops the activities started during login, so the later getNextStartedActivity returns
        // the one the settings click opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A one-element array lets the callback write its result, since a lambda or inner class
        // can only capture effectively final locals.
        float[] bonus = {0};
        Http.request(Http.getApi().bonus(), new HttpCallback<BonusData>() {
            @Override
            public void success(BonusData data) {
                bonus[0] = data.getMoney();
            }
        });
        waitFor("bonus", () -> bonus[0] > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_money).performClick();
        ShadowLooper.shadowMainLooper().idle();
        TextView balance = main.findViewById(R.id.balance);
        // The expected balance uses two decimals and a yuan sign; a bonus of 3.5 must show as
        // "¥3.50".
        waitFor("balance", () -> balance.getText().toString().equals("¥" + new DecimalFormat("0.00").format(bonus[0])));
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.mine_set).performClick();
        ShadowLooper.shadowMainLooper().idle();

        // The token is kept before logout so the server's token table can be checked for its
        // removal afterwards.
        String token = LoginLogic.getToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.logintext)).getText().toString());
        // a busy network: the logout request goes out a little after the click
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            LockSupport.parkNanos(300_000_000L);
            task.run();
        });
        settings.findViewById(R.id.logout).performClick();
        waitFor("logout", settings::isFinishing);
        // Restores normal scheduling so later steps and tests run without the delay.
        RxJavaPlugins.reset();
        ShadowLooper.shadowMainLooper().idle();
        // The server keeps its sessions in a tokens object keyed by token, so a missing key means
        // the session ended on the server.
        assertFalse(backendState().getAsJsonObject("tokens").has(token));
        assertFalse(LoginLogic.isLoginInApp());
        assertEquals("¥0.00", balance.getText().toString());
        assertTrue(screen(main).contains("未登录"));
    }

    /** The login event's subscribers read the new name and bind flag; a delivered code counts once. */
    @Test
    public void loginStoresNameAndBindFlagBeforeItsEvent() throws Exception {
        // Registering before login lets the probe see the first login event.
        Probe probe = new Probe();
        EventBus.getDefault().register(probe);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        login("rules-bound");
        assertTrue(probe.name.startsWith("微信用户"));
        assertFalse(probe.bound);
        // The user is not yet bound to a phone, so the login sends them to BindPhoneActivity,
        // started from the open settings screen.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Http.request(Http.getApi().phoneVerify("13900000021"), null);
        // Polls the debug endpoint until it reports a four-digit code for the phone, then extracts
        // the digits with the same pattern.
        waitFor("code", () -> get("debug/lastcode?phone=13900000021").matches(".*\"code\":\"\\d{4}\".*"));
        String code = get("debug/lastcode?phone=13900000021").replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
        Http.request(Http.getApi().bindPhone("13900000021", code, System.currentTimeMillis()), null);
        waitFor("bound", () -> backendState().toString().contains("\"phone\":\"13900000021\""));
        String firstToken = LoginLogic.getToken();
        LoginLogic.getInstance().logout(settings);
        waitFor("logout", settings::isFinishing);

        // After logout, posting the code event directly and giving it half a second plus a looper
        // idle must not log the user in.
        EventBus.getDefault().post(new EventLoginWeChatCode("rules-bound"));
        Thread.sleep(500);
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(LoginLogic.isLoginInApp());
        LoginLogic.login();
        // A fresh login must issue a new token and, since the phone is now bound, open no bind
        // screen.
        login("rules-bound");
        assertNotEquals(firstToken, LoginLogic.getToken());
        assertTrue(probe.bound);
        // Two counts the login before logout and this one; the posted code event added none.
        assertEquals(2, probe.logins);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Records what LoginLogic returns at the moment the event is delivered, which shows what was
     * stored before the event was posted.
     */
    public static class Probe {
        String name;
        boolean bound;
        int logins;

        @Subscribe
        public void onLogin(EventAppLoginSuccess event) {
            name = LoginLogic.getUserName();
            bound = LoginLogic.getBindTel();
            logins++;
        }
    }
}

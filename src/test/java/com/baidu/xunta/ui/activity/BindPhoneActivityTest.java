/*
 * Covers phone binding for a new WeChat user: login opens the bind screen, a number gets a code
 * that the test reads from a debug endpoint, and the right code binds the phone on the server. The
 * second test checks that bad numbers and codes are refused with toasts, that resending during the
 * countdown is refused with the same code kept, and that a second send restarts the countdown.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.logic.LoginLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTest {
    /**
     * Set by loginAndOpenBindScreen and used after each test to close the screen, so every test
     * has to open it first.
     */
    private ActivityController<BindPhoneActivity> controller;

    @Before
    public void loggedOut() {
        LoginLogic.setToken("");
        LoginLogic.setLoginInApp(false);
    }

    @After
    public void leaveScreen() {
        // Takes the screen through pause, stop and destroy so it does not outlive its test.
        controller.pause().stop().destroy();
    }

    /** J11: a new WeChat user is sent to bind a phone, and binds it with the code the stand-in sent. */
    @Test
    public void newUserBindsPhoneWithSentCode() {
        BindPhoneActivity bind = loginAndOpenBindScreen("bind-j11");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tips).getVisibility());
        send(bind, "13900000011");
        // The resend label starts its countdown at 60 seconds once the code is sent.
        assertEquals("重新发送(60)", ((TextView) bind.findViewById(R.id.resend)).getText().toString());

        ((EditText) bind.findViewById(R.id.verify_edit_text)).setText(sentCode("13900000011"));
        bind.findViewById(R.id.btn_send_verify).performClick();
        waitFor("bound", bind::isFinishing);
        assertTrue(LoginLogic.getBindTel());
        assertTrue(backendState().toString().contains("\"phone\":\"13900000011\""));
    }

    /** Bad numbers and codes are refused; a resend waits out one countdown, which a second send restarts. */
    @Test
    public void refusesBadInputAndKeepsOneCountdown() throws Exception {
        BindPhoneActivity bind = loginAndOpenBindScreen("bind-rules");
        ((EditText) bind.findViewById(R.id.tel_edit_text)).setText("12345");
        bind.findViewById(R.id.btn_send_tel).performClick();
        // The five-digit number is refused with a toast and no code is sent.
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.shadowMainLooper().idle();

        send(bind, "13900000012");
        // Waiting 1.5 s, going back and sending again tests whether the countdown restarts or
        // carries on.
        Thread.sleep(1500);
        bind.findViewById(R.id.backbtn2).performClick();
        ShadowLooper.shadowMainLooper().idle();
        send(bind, "13900000012");
        long sent = System.currentTimeMillis();
        waitFor("countdown", () -> ((TextView) bind.findViewById(R.id.resend)).getText().toString().endsWith("(56)"));
        // Reaching "(56)" took over 2.5 s from the second send; had the first countdown carried
        // on, it would have shown about a second after.
        assertTrue(System.currentTimeMillis() - sent > 2500);
        String code = sentCode("13900000012");
        // A resend during the countdown is refused and the server keeps the same code.
        bind.findViewById(R.id.resend).performClick();
        assertEquals("发送短信过于频繁，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(code, sentCode("13900000012"));
        ShadowLooper.shadowMainLooper().idle();

        EditText verify = bind.findViewById(R.id.verify_edit_text);
        // Dropping the first digit leaves a code too short to submit, which brings the prompt
        // toast.
        verify.setText(code.substring(1));
        bind.findViewById(R.id.btn_send_verify).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ShadowLooper.shadowMainLooper().idle();
        // Picks a four-digit code different from the sent one: "1111" when the sent code is
        // "0000", otherwise "0000".
        verify.setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.btn_send_verify).performClick();
        waitFor("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertFalse(LoginLogic.getBindTel());
    }

    /**
     * Logs in with the given WeChat code, expects the bind screen to be started and builds it
     * through the kept controller.
     */
    private BindPhoneActivity loginAndOpenBindScreen(String weChatCode) {
        login(weChatCode);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Waits until the verify area is visible and the resend label shows a countdown in
     * parentheses.
     */
    private static void send(BindPhoneActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.tel_edit_text)).setText(phone);
        bind.findViewById(R.id.btn_send_tel).performClick();
        waitFor("code sent", () -> bind.findViewById(R.id.send_verify).getVisibility() == View.VISIBLE
                && ((TextView) bind.findViewById(R.id.resend)).getText().toString().contains("("));
    }

    /**
     * Reads the last code the server sent to the phone, keeping only its digits.
     */
    private static String sentCode(String phone) {
        return get("debug/lastcode?phone=" + phone).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
    }
}

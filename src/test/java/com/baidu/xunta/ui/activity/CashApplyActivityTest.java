/*
 * Drives the withdrawal screen under Robolectric against the backend that AppTest exposes through
 * backendState, and checks both what the screen shows and what is stored for the user.
 * richUserWithPhone prepares a logged-in user with a bound phone and a balance. pick taps an
 * amount tile in the activity's grid, and started pulls the wanted intent from the recorded
 * activity starts. me maps the app's current token to a user id to read that user's record. Each
 * test begins with the in-app login flag set to false, so every test prepares its user itself.
 */
package com.baidu.xunta.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.event.EventLoginWeChatCode;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.dialog.OneBtnDialog;
import com.baidu.xunta.utils.ShareUtilsTest;
import com.baidu.xunta.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: withdraw from the Money tab to WeChat. */
public class CashApplyActivityTest extends AppTest {

    /**
     * Runs before each test and sets the in-app login flag to false, so a login flag left by an
     * earlier test does not carry over.
     */
    @Before
    public void loggedOut() {
        LoginLogic.setLoginInApp(false);
    }

    @Test
    public void withdrawsChosenAmountToWeChat() {
        // Must precede the tap on ok_btn, which is expected to start an activity in the
        // com.tencent.mm package.
        installWeChat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_money).performClick();
        // The user is prepared after the Money tab is open. before holds the balance read from the
        // backend record and serves both the on-screen check and the deduction check.
        float before = richUserWithPhone("cash-j28", "13900000028");
        main.findViewById(R.id.money_btn_Immediate_cash).performClick();
        // The tap on the cash button only records a start intent. The activity is built from that
        // intent, and started skips any other activities started before it.
        ActivityController<CashApplyActivity> shown = Robolectric.buildActivity(CashApplyActivity.class, started(CashApplyActivity.class)).setup();
        CashApplyActivity cash = shown.get();
        // The balance is shown with two decimals, so a balance of 30.5 would need ¥30.50 on
        // screen. waitFor polls until the load has filled it in.
        waitFor("balance", () -> screen(cash).contains(String.format("¥%.2f", before)));

        pick(cash, 20);
        cash.findViewById(R.id.ok_btn).performClick();
        // started(null) takes the next start of any class, here the hand-off to WeChat.
        assertEquals("com.tencent.mm", started(null).getComponent().getPackageName());
        // A SendAuth.Resp with a fixed code is turned by weChatAnswer into the intent that
        // WXEntryActivity receives. This plays the part of WeChat returning to the app.
        SendAuth.Resp weChat = new SendAuth.Resp();
        weChat.code = "cash-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, ShareUtilsTest.weChatAnswer(weChat)).setup();
        waitFor("success panel", () -> cash.successLayout.getVisibility() == View.VISIBLE);
        assertTrue(screen(cash).contains("微信 20元"));
        // The code goes to the withdrawal and not to the login flow, so the login-success toast
        // must not appear.
        assertFalse(ShadowToast.showedToast("微信账号登陆成功"));
        // The backend balance drops by exactly the picked amount, within a float tolerance of
        // 0.001.
        assertEquals(before - 20, me().get("money").getAsFloat(), 0.001);
        assertTrue(me().get("cashLog").toString().contains("提现到微信 20元"));
        shown.destroy();
    }

    /** No amount, an amount over the balance, no phone bound, a repeated WeChat code and the stand-in's refusal. */
    @Test
    public void checksAmountBalanceAndPhoneBeforeWithdrawing() {
        installWeChat();
        float before = richUserWithPhone("cash-rules", "13900000029");
        ActivityController<CashApplyActivity> first = Robolectric.buildActivity(CashApplyActivity.class).setup();
        CashApplyActivity cash = first.get();
        // cashNumLeft is compared with the backend's float, so the wait ends only once the balance
        // request has filled it in.
        waitFor("balance", () -> cash.cashNumLeft == before);
        cash.findViewById(R.id.ok_btn).performClick();
        assertEquals("请先选择提现金额", ShadowToast.getTextOfLatestToast());

        // 50 is expected to exceed the balance left by richUserWithPhone, so the tap opens a
        // OneBtnDialog instead of going to WeChat.
        pick(cash, 50);
        cash.findViewById(R.id.ok_btn).performClick();
        OneBtnDialog dialog = (OneBtnDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.content).contains("余额\n不足"));
        // Idles the main looper so the dialog's pending work has run before its button is tapped.
        // The button then finishes the activity.
        ShadowLooper.shadowMainLooper().idle();
        dialog.okBtn.performClick();
        assertTrue(cash.isFinishing());
        first.destroy();

        // A new activity is needed because the first one has finished.
        CashApplyActivity again = Robolectric.buildActivity(CashApplyActivity.class).setup().get();
        waitFor("balance", () -> again.cashNumLeft == before);
        // Clearing the bound-phone flag makes the next ok_btn tap go to BindPhoneActivity.
        LoginLogic.setBindTel(false);
        pick(again, 20);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        again.findViewById(R.id.ok_btn).performClick();
        assertEquals(BindPhoneActivity.class.getName(), started(null).getComponent().getClassName());
        // Only the bind screen was started, with no hand-off to WeChat after it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoginLogic.setBindTel(true);
        // With the flag set again and the looper idled, the same tap goes on to the WeChat step.
        ShadowLooper.shadowMainLooper().idle();
        again.findViewById(R.id.ok_btn).performClick();
        // The same code is posted twice to model a duplicate delivery. The cashLog wait below
        // expects both posts together to produce one withdrawal.
        EventBus.getDefault().post(new EventLoginWeChatCode("cash-code-2"));
        EventBus.getDefault().post(new EventLoginWeChatCode("cash-code-2"));
        waitFor("success panel", () -> again.successLayout.getVisibility() == View.VISIBLE);
        waitFor("one withdrawal", () -> me().getAsJsonArray("cashLog").size() == 1);

        ShadowLooper.shadowMainLooper().idle();
        // A second withdrawal of 20 is refused by the backend, whose message arrives as a toast.
        // Balance and log still show a single withdrawal.
        again.findViewById(R.id.ok_btn).performClick();
        EventBus.getDefault().post(new EventLoginWeChatCode("cash-code-3"));
        waitFor("refusal", () -> "余额不足，无法提现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 20, me().get("money").getAsFloat(), 0.001);
        assertEquals(1, me().getAsJsonArray("cashLog").size());
    }

    /** Logs in, binds a phone and opens the red envelope on the stand-in; returns the balance. */
    public static float richUserWithPhone(String code, String phone) {
        login(code);
        // Requests an SMS code, then reads it back from the backend's debug/lastcode endpoint so
        // bindPhone can be called with the real code.
        Http.getApi().phoneVerify(phone).blockingFirst();
        String sms = com.google.gson.JsonParser.parseString(get("debug/lastcode?phone=" + phone)).getAsJsonObject().get("code").getAsString();
        Http.getApi().bindPhone(phone, sms, System.currentTimeMillis()).blockingFirst();
        // Mirrors the binding in the local flag that the withdrawal screen checks, as the second
        // test shows.
        LoginLogic.setBindTel(true);
        Http.getApi().bonus().blockingFirst();
        // The balance is read after bonus, so it includes whatever that call credited.
        return me().get("money").getAsFloat();
    }

    /** The next started activity of the given class (null: any), skipping others. */
    public static Intent started(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // Each getNextStartedActivity call removes the intent it returns, so skipped intents are
        // consumed too. If nothing matches, the test fails with an AssertionError.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (cls == null || cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + cls);
    }

    /**
     * Finds the tile labelled ¥, the amount and 元 (¥20元 for 20) and clicks its background view.
     * Only tiles currently laid out as children of the grid are searched, and a missing amount
     * fails the test.
     */
    static void pick(CashApplyActivity cash, int amount) {
        // Idles first so the grid has been filled and laid out.
        ShadowLooper.shadowMainLooper().idle();
        android.support.v7.widget.RecyclerView grid = cash.cashChooseView.cashGrid;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView num = grid.getChildAt(i).findViewById(R.id.item_cash_choose_num);
            if (num.getText().toString().equals("¥" + amount + "元")) {
                grid.getChildAt(i).findViewById(R.id.item_cash_choose_bg).performClick();
                ShadowLooper.shadowMainLooper().idle();
                return;
            }
        }
        throw new AssertionError("no amount " + amount);
    }

    /**
     * Re-reads backendState on each call, so every call sees the current money and cashLog. The
     * token is mapped to an id through the tokens object, then users is scanned for that id, and
     * the test fails if none matches.
     */
    public static JsonObject me() {
        JsonObject state = backendState();
        String id = state.getAsJsonObject("tokens").get(LoginLogic.getToken()).getAsString();
        for (com.google.gson.JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) return u.getAsJsonObject();
        }
        throw new AssertionError("no user " + id);
    }
}

/*
 * Covers the login paths LoginDialog offers from MainActivity's Mine tab while logged out. The
 * WeChat test registers a com.tencent.mm package, clicks the WeChat entry and reads the SendAuth
 * request from the outgoing intent. It then replays the reply by building WXEntryActivity from
 * weChatAnswer's intent, and the login must save a backend token and start BindPhoneActivity. The
 * other tests cover a missing WeChat, a cancelled authorization, and SMS login, where the code
 * from a toast logs in and a second login with the same phone maps to the same user.
 */
package com.baidu.xunta.ui.dialog;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.sapi2.views.SmsLoginView;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.BindPhoneActivity;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.fragment.CircleFragmentTest;
import com.baidu.xunta.utils.ShareUtils;
import com.baidu.xunta.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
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

/**
 * Methods run in ascending name order: cancelledOrMissingWeChatLogsNobodyIn, then
 * smsLoginFromMineSignsInAsThePhonesUser, then weChatLoginFromMineSavesTokenAndAsksForPhone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginDialogTest extends AppTest {
    /** WeChat's signing certificate, which the SDK (checkSignature = true) requires of com.tencent.mm. */
    static final String WX_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void loggedOut() {
        // Runs before every test, so each one starts with nobody logged in.
        CircleFragmentTest.signOut();
    }

    /** J8: Mine asks a logged-out user to log in, WeChat's code comes back through WXEntryActivity and logs in. */
    @Test
    public void weChatLoginFromMineSavesTokenAndAsksForPhone() {
        Application app = RuntimeEnvironment.getApplication();
        // A package with WeChat's name and certificate is installed in the shadow package manager;
        // without one the login stops at the install hint, as the cancelled test shows.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WX_SIGNATURE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The controller is kept so the activity can be paused while WeChat has the request and
        // resumed once the reply is handled.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // With nobody logged in, my_follow shows LoginDialog.
        main.findViewById(R.id.my_follow).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowLooper.shadowMainLooper().idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_wechat).performClick();
        // The outgoing intent must target WeChat's package; its extras rebuild the SendAuth.Req,
        // whose scope and state are checked joined by a space.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo xunta_app", req.scope + " " + req.state);
        controller.pause();

        // WXEntryActivity gets a successful reply carrying code wx-j8; the login that follows
        // completes asynchronously, hence the wait.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-j8", BaseResp.ErrCode.ERR_OK)).setup();
        waitFor("login", LoginLogic::isLoginInApp);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The token LoginLogic keeps must be a key in the backend's tokens map.
        assertTrue(backendState().getAsJsonObject("tokens").has(LoginLogic.getToken()));
        // After the login the app starts BindPhoneActivity with afterlogin set to true.
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("afterlogin", false));
        controller.resume();
        // Once resumed, Mine shows the user name, which for this login begins with 微信用户.
        waitFor("profile", () -> screen(main).contains(LoginLogic.getUserName()) && LoginLogic.getUserName().startsWith("微信用户"));
    }

    /** Without WeChat the login stops at a hint; a login cancelled in WeChat sends no code. */
    @Test
    public void cancelledOrMissingWeChatLogsNobodyIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.my_follow).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // No com.tencent.mm package is installed here, so the WeChat entry only shows the install
        // hint and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_wechat).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(main.getString(R.string.wechat_install_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A cancelled reply makes WXEntryActivity finish without logging anybody in.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer("wx-cancelled", BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(LoginLogic.isLoginInApp());
    }

    /**
     * J9 and Mine's 立即登录: the login dialog's SMS entry signs in on the passport stand-in with the
     * code it sent, not a wrong one, then on auth/login; the same phone is the same user again.
     */
    @Test
    public void smsLoginFromMineSignsInAsThePhonesUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.shadowMainLooper().idle();
        String user = null;
        // Logged out, the profile button reads 立即登录.
        assertEquals("立即登录", ((Button) main.findViewById(R.id.myinfo_edit)).getText().toString());
        for (int round = 0; round < 2; round++) {
            // Two rounds with one phone: round 0 opens the dialog from myinfo_edit, round 1 from
            // my_goods after signing out.
            main.findViewById(round == 0 ? R.id.myinfo_edit : R.id.my_goods).performClick();
            ShadowLooper.shadowMainLooper().idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.login_sms).performClick();
            ShadowLooper.shadowMainLooper().idle();
            SmsLoginDialog sms = (SmsLoginDialog) ShadowDialog.getLatestDialog();
            SmsLoginView view = sms.findViewById(R.id.sms_login_view);
            // The SmsLoginView children are used by index: 0 the phone field, 1 a row holding the
            // code field and the send button, 2 the login button.
            ViewGroup row = (ViewGroup) view.getChildAt(1);
            ((EditText) view.getChildAt(0)).setText("13700000123");
            row.getChildAt(1).performClick();
            // \D* skips leading non-digits and (\d{6}) keeps the first six digits, so a toast
            // reading 验证码 654321 yields 654321; a toast with no such digits is left whole.
            String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D*(\\d{6}).*", "$1");
            if (round == 0) {
                ((EditText) row.getChildAt(0)).setText(code.equals("000000") ? "111111" : "000000");
                view.getChildAt(2).performClick();
                // The wrong code raises 验证码错误 and keeps the dialog open.
                assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
                assertTrue(sms.isShowing());
            }
            ((EditText) row.getChildAt(0)).setText(code);
            view.getChildAt(2).performClick();
            // The right code closes the dialog at once; the app login then finishes
            // asynchronously.
            assertFalse(sms.isShowing());
            waitFor("login", LoginLogic::isLoginInApp);
            // The backend maps each token to a user id.
            String id = backendState().getAsJsonObject("tokens").get(LoginLogic.getToken()).getAsString();
            if (round == 0) {
                // Round 0 keeps that id, expects BindPhoneActivity, and waits for a name starting
                // with 百度用户 before signing out for round 1.
                user = id;
                assertEquals(BindPhoneActivity.class.getName(),
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
                waitFor("profile", () -> screen(main).contains(LoginLogic.getUserName())
                        && LoginLogic.getUserName().startsWith("百度用户"));
                CircleFragmentTest.signOut();
            }
        }
        // Round 1's token must map to round 0's id, so the same phone is the same user.
        assertEquals(user, backendState().getAsJsonObject("tokens").get(LoginLogic.getToken()).getAsString());
    }

    /** The Intent WeChat sends back to the app for an authorization that went through. */
    static Intent weChatAnswer(String code, int errCode) {
        // The response carries the given code and error code, and the same state the request was
        // sent with.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "xunta_app";
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key goes into the same bundle as the response fields.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content names the app's WeChat app id as appid.
        args.content = "weixin://sendresp?appid=" + ShareUtils.WX_APP_ID;
        args.bundle = bundle;
        // The context wrapper reports com.tencent.mm as its package name for the send.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The intent the send started is read back from the shadow application, so callers build
        // WXEntryActivity from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

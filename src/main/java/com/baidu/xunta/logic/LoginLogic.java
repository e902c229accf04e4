/*
 * Holds the app's login state and runs sign-in through WeChat or the passport SDK. isLoginInApp
 * and getToken reload TOKEN from the stored "token" preference, and getUserId returns that token,
 * so every per-user preference key embeds it. The constructor registers on EventBus, so
 * getInstance must have run before EventLoginWeChatCode or EventPassLoginSuccess is posted, or the
 * event is missed. Both paths call the server and end in onLoginSuccess. That method stores the
 * token, rank, name and bind flag, posts EventAppLoginSuccess, and opens BindPhoneActivity when no
 * phone is bound.
 */
package com.baidu.xunta.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.android.common.util.DeviceId;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sofire.ac.FH;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.LoginData;
import com.baidu.xunta.api.response.WXLoginData;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventLoginWeChatCode;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventPassLoginSuccess;
import com.baidu.xunta.push.BaiduPushUtils;
import com.baidu.xunta.ui.activity.BindPhoneActivity;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.LoginDialog;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.ShareUtils;
import com.baidu.xunta.utils.UIUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login state lives in static fields backed by PreUtils; the single instance exists only to
 * receive the WeChat code and passport sign-in events.
 */
public class LoginLogic {

    /**
     * Codes already handled, so a repeated EventLoginWeChatCode with the same code is ignored;
     * login clears the set before each new WeChat request.
     */
    public static HashSet<String> codeSet = new HashSet<>();

    private LoginLogic() {
        EventBus.getDefault().register(this);
    }

    /**
     * Cached token, which also serves as the user id; it is null until first loaded from
     * preferences and again after logout.
     */
    private static String TOKEN = null;
    private static boolean loginInApp = false;
    public String gps = "";

    private static LoginLogic instance;

    /**
     * Creation happens under the class lock, so two threads calling first at the same time still
     * get one instance and one EventBus registration.
     */
    public static LoginLogic getInstance() {
        synchronized (LoginLogic.class) {
            if (instance == null) {
                instance = new LoginLogic();
            }
        }

        return instance;
    }

    /**
     * @return true 代表了未登陆，需要拉起登录，或者绑定等操作
     */
    public static boolean trigerLogin(Context context) {
        // isLoginInApp also reloads the stored token, so a token saved in an earlier session
        // counts as logged in and no dialog appears.
        if (!isLoginInApp()) {
            new LoginDialog(context).show();
            return true;
        }

        return false;
    }

    public static void login() {
        // Clearing first lets the code from this new authorization be handled, even if the same
        // string was recorded earlier.
        codeSet.clear();
        loginWeChat();
    }

    /**
     * Returns the result of sendReq when WeChat is installed; otherwise it shows the install tip
     * and returns false. The authorization code is not returned here; onGetWeChatLoginCode handles
     * it once it is posted as an EventLoginWeChatCode.
     */
    public static boolean loginWeChat() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(
                MainApp.getContext(),
                ShareUtils.WX_APP_ID,
                true
        );
        if (wxapi.isWXAppInstalled()) {
            wxapi.registerApp(ShareUtils.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks WeChat for a code that grants access to the user's
            // profile; state is a fixed tag that WeChat echoes back with its response.
            req.scope = "snsapi_userinfo";
            req.state = "xunta_app";
            return wxapi.sendReq(req);
        }

        Toast.makeText(MainApp.getContext(), UIUtils.getString(R.string.wechat_install_tip), Toast.LENGTH_LONG).show();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatLoginCode(EventLoginWeChatCode event) {
        Toast.makeText(MainApp.getContext(), "微信账号登陆成功", Toast.LENGTH_LONG);

        // A code already in codeSet means this event repeats one handled before, so the method
        // returns before any request.
        if (codeSet.contains(event.code)) {
            return;
        }

        codeSet.add(event.code);

        // While already logged in, no request is sent, but the code stays recorded in codeSet.
        if (!isLoginInApp()) {
            // Only success is overridden here; the WXLoginData it receives goes straight to
            // onLoginSuccess.
            Http.request(Http.getApi().wxlogin(BaiduPushUtils.channalId, event.code), new HttpCallback<WXLoginData>() {
                @Override
                public void success(WXLoginData data) {
                    onLoginSuccess(data);
                }
            });
        }
    }

    /**
     * The passport's SMS sign-in went through: auth/login with its bduss and the device values
     * that applaunch sends ends it as a WeChat login does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassLoginSuccess(EventPassLoginSuccess event) {
        Context app = MainApp.getContext();
        // The zid is built from getUserId, which is null at this point unless a token is already
        // stored.
        Http.request(Http.getApi().login(BaiduPushUtils.channalId, PassportSDK.getInstance().getBduss(),
                imei(app), vc(app), getZid(app, 4)), new HttpCallback<LoginData>() {
            @Override
            public void success(LoginData data) {
                // onLoginSuccess takes WXLoginData, so this call compiles only because LoginData
                // is a subtype of it.
                onLoginSuccess(data);
            }
        });
    }

    /**
     * A null response is ignored and leaves the state unchanged. setToken must run before
     * fillUserName and the isBindTel write, because both keys embed getUserId: with token "t1",
     * the name goes to userName_t1 and the flag to isBindTelt1.
     */
    private void onLoginSuccess(WXLoginData data) {
        if (data != null) {
            TOKEN = data.token;
            Logger.i("TOKEN received");
            setToken(TOKEN);
            setLoginInApp(true);
            // A redPktStatus of 1 marks the red envelope as already received; any other value
            // stores false.
            PreUtils.putBoolean("isRedEnvelopeRecieved", 1 == data.redPktStatus);
            // Runs after setLoginInApp(true), so the rank lands under userRank plus the token
            // rather than the shared userRank key.
            RankLogic.setCurrentRank(data.score);
            fillUserName(data.nickname);
            Toast.makeText(MainApp.getContext(), "登陆成功", Toast.LENGTH_LONG).show();
            // An isbindbd of 1 means a phone is bound; any other value, including 0, opens
            // BindPhoneActivity with the afterlogin extra set.
            boolean isbind = data.isbindbd == 1;
            PreUtils.putBoolean("isBindTel" + getUserId(), isbind);
            // Posted once the user name and the bind flag are stored, for its subscribers read them.
            EventBus.getDefault().post(new EventAppLoginSuccess());
            if (!isbind) {
                bindTel(true);
            }
        }
    }

    /**
     * Launches from BaseActivity's current activity, or from the application while none is in front
     * (WXEntryActivity is not a BaseActivity); the afterlogin extra is set only when it is true.
     */
    public void bindTel(boolean afterlogin) {
        Context context = BaseActivity.getCurrentActivity();
        if (context == null) {
            context = MainApp.getContext();
        }
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added when only the application context is available.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (afterlogin) {
            intent.putExtra("afterlogin", afterlogin);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing while logged out. Local login state is wiped only in the success callback, so a
     * logout request that fails leaves the user signed in.
     */
    public void logout(Activity context) {
        if (isLoginInApp()) {
            Http.request(Http.getApi().logout(), new HttpCallback<Object>() {
                @Override
                public void success(Object data) {
                    // The token is cleared once the server has the logout, which it names by the
                    // token cookie.
                    PreUtils.putString("token", "");
                    TOKEN = null;
                    loginInApp = false;
                    Toast.makeText(context, "退出登录成功", Toast.LENGTH_LONG).show();
                    PreUtils.putBoolean("isRedEnvelopeRecieved", false);
                    // Posted after the token and the red-envelope flag are cleared, so subscribers
                    // already see the logged-out state.
                    EventBus.getDefault().post(new EventLogoutSuccess());
                    context.finish();
                }
            });
            // Set at once, before the server replies; the success callback later sets it to false.
            PreUtils.putBoolean("isRedEnvelopeRecieved", true);
        }
    }

    /**
     * While the flag is false, each call overwrites TOKEN with the stored value, and a non-empty
     * value sets the flag to true. The empty string that logout stores keeps the flag false. Once
     * true, the flag stays true until logout or setLoginInApp(false).
     */
    public static boolean isLoginInApp() {
        if (!loginInApp) {
            TOKEN = PreUtils.getString("token", "");

            if (!TextUtils.isEmpty(TOKEN)) {
                loginInApp = true;
            }
        }
        return loginInApp;
    }

    /**
     * While logged out, getUserId is null and the concatenation gives the key "userName_null".
     */
    public static void fillUserName(String userName) {
        PreUtils.putString("userName_" + getUserId(), userName);
    }

    public static String getUserName() {
        return PreUtils.getString("userName_" + getUserId(), "");
    }

    public static void setLoginInApp(boolean loginInApp) {
        LoginLogic.loginInApp = loginInApp;
    }

    /**
     * The token doubles as the user id, so a new token after login moves every per-user key, such
     * as userName_ and isBindTel, to fresh entries.
     */
    public static String getUserId() {
        if (isLoginInApp()) {
            return TOKEN;
        }

        return null;
    }

    /**
     * Writes memory and preferences together but leaves loginInApp alone; onLoginSuccess sets that
     * flag separately.
     */
    public static void setToken(String token) {
        TOKEN = token;
        PreUtils.putString("token", TOKEN);
    }

    /**
     * Unlike isLoginInApp, this reloads only when TOKEN is null; after logout it reads back the
     * empty string stored there.
     */
    public static String getToken() {
        if (TOKEN == null) {
            TOKEN = PreUtils.getString("token", "");
        }
        return TOKEN;
    }

    public static String getCUID() {
        return DeviceId.getCUID(MainApp.getContext());
    }

    public static String getZid(Context app, int version) {
        return FH.gzfi(app, getUserId(), version, "");
    }

    /**
     * Returns the app's own versionCode, or 0 when the package lookup fails.
     */
    public static int vc(Context app) {
        PackageManager manager = app.getPackageManager();
        try {
            return manager.getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, when getDeviceId returns null,
     * or when any exception is thrown; otherwise it returns the device id.
     */
    public static String imei(Context app) {
        String imei = "";

        try {
            if (ActivityCompat.checkSelfPermission(app, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return imei;
            }

            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Uses the same key that onLoginSuccess writes; while logged out it becomes isBindTelnull.
     */
    public static void setBindTel(boolean isBind) {
        PreUtils.putBoolean("isBindTel" + getUserId(), isBind);
    }

    public static boolean getBindTel() {
        return PreUtils.getBoolean("isBindTel" + getUserId(), false);
    }

    /**
     * Has a side effect: an unbound account opens BindPhoneActivity without the afterlogin extra
     * before false is returned.
     */
    public boolean isBindTel() {
        if (!getBindTel()) {
            bindTel(false);
            return false;
        }

        return true;
    }
}

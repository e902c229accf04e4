package com.baidu.xunta;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventLoginWeChatCode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.baidu.xunta.logic.LoginLogic;

import org.greenrobot.eventbus.EventBus;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the app runs under Robolectric against the backend stand-in, which is
 * started once per JVM on a free port that WebviewUrl.HOST is then pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
            // read once, when the app first uses WebviewUrl, which comes after this
            System.setProperty("xunta.host", "http://127.0.0.1:" + backend.port() + "/");
        }
    }

    /** The user lets the app use the location, which Discover asks for at start. */
    @Before
    public void grantLocation() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs in as WeChat's answer does: the code event that WXEntryActivity posts, then auth/wxlogin. */
    public static void login(String weChatCode) {
        EventBus.getDefault().post(new EventLoginWeChatCode(weChatCode));
        waitFor("login", LoginLogic::isLoginInApp);
    }

    /** Runs the main looper until the condition holds; requests run on real threads meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The backend stand-in's whole state (GET /debug/state), to check what a job changed there. */
    public static JsonObject backendState() {
        return JsonParser.parseString(get("debug/state")).getAsJsonObject();
    }

    /** A GET on the backend stand-in, e.g. "debug/lastcode?phone=13800000000". */
    public static String get(String path) {
        try (Scanner in = new Scanner(new URL(WebviewUrl.HOST + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every text shown below the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Installs WeChat with the signing certificate the WeChat SDK checks for (read from the SDK). */
    public static void installWeChat() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        try {
            java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            sig.setAccessible(true);
            weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) sig.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(weChat);
    }
}

package com.baidu.xunta.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.ParamInterceptor;
import com.baidu.xunta.event.EventRefreshCircleList;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.CircleCreateActivity;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.MomentsActivity;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: my circles and their discussion in the Circle tab; the circle quota. */
public class CircleFragmentTest extends AppTest {

    @Test
    public void showsMyCirclesAndTheirDiscussionWithLoadMore() {
        signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(screen(main).contains("圈子功能需要登录之后才能使用"));
        login("c13");
        waitFor("empty state", () -> screen(main).contains("您还没有加入任何一个圈子"));

        Http.getApi().circleJoin("1").blockingFirst();
        for (int i = 1; i <= 10; i++) {
            publish(1, "动态" + i);
        }
        tab(main).mRefreshLayout.beginRefreshing();
        waitFor("circles", () -> screen(main).contains("动态1\n"));
        String shown = screen(main);
        assertTrue(shown, texts(tab(main).grid).contains("广场舞老姐妹") && shown.contains("动态10") && !shown.contains("今天的舞跳得真开心！"));
        main.findViewById(R.id.add_more).performClick();
        waitFor("older page", () -> screen(main).contains("今天的舞跳得真开心！"));

        // pulled down again, the list is emptied for the reload: a row the user taps meanwhile is one still held
        synchronized (store()) {
            tab(main).mRefreshLayout.beginRefreshing();
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            RecyclerView rows = main.findViewById(R.id.rv_moments);
            for (int i = 0; i < rows.getChildCount(); i++) {
                rows.getChildAt(i).findViewById(R.id.menu_button).performClick();
            }
        }
        waitFor("reloaded", () -> screen(main).contains("动态10"));
    }

    @Test
    public void createIsRefusedOnlyWhileTheQuotaIsUsedUp() {
        as("c13q");
        for (int i = 1; i <= 5; i++) {
            newCircle("圈" + i, "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle).performClick();
        waitFor("circles", () -> screen(main).contains("圈5"));
        main.findViewById(R.id.create_circle).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("您最多可创建5个圈子", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Http.getApi().circleDelete(circleId("圈5")).blockingFirst();
        EventBus.getDefault().post(new EventRefreshCircleList());
        waitFor("one deleted", () -> !screen(main).contains("圈5"));
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.create_circle).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(CircleCreateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Backing out of a circle's space, or out of the app, while their lists load: no late answer reaches them. */
    @Test
    public void closingWhileListsLoadLeavesNoLateAnswer() throws Exception {
        as("c13-closed");
        Http.getApi().circleJoin("1").blockingFirst();
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        synchronized (store()) { // the stand-in answers once this is left
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.tab_circle).performClick();
            ShadowLooper.shadowMainLooper().idle();
            main.pause().stop().destroy();
            Intent space = new Intent(RuntimeEnvironment.getApplication(), MomentsActivity.class).putExtra("id", "1");
            Robolectric.buildActivity(MomentsActivity.class, space).setup().pause().stop().destroy();
            ShadowLooper.shadowMainLooper().idle();
        }
        Thread.sleep(1000);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("[]", crashes.toString());
    }

    /** The backend stand-in's state: it answers no request while a test holds this. */
    public static Object store() {
        try {
            java.lang.reflect.Field store = backend.getClass().getDeclaredField("store");
            store.setAccessible(true);
            return store.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static CircleFragment tab(MainActivity main) {
        return (CircleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
    }

    // ---- helpers shared by the circle tests

    /** Logs in afresh as the WeChat code's user (the app skips a login while one holds); returns the token. */
    public static String as(String code) {
        signOut();
        login(code);
        return LoginLogic.getToken();
    }

    public static void signOut() {
        LoginLogic.setToken("");
        LoginLogic.setLoginInApp(false);
    }

    /** Acts as the token's user again without a new login. */
    public static void use(String token) {
        LoginLogic.setToken(token);
        LoginLogic.setLoginInApp(true);
    }

    public static String myId() {
        return backendState().getAsJsonObject("tokens").get(LoginLogic.getToken()).getAsString();
    }

    /** A circle of the current user, made with circle/autocreate, with the given members added. */
    public static int newCircle(String name, String members) {
        Http.getApi().circleAutoCreate(name, 1, "").blockingFirst();
        int id = circleId(name);
        if (!members.isEmpty()) {
            Http.getApi().circleAddUsers(id, members).blockingFirst();
        }
        return id;
    }

    public static int circleId(String name) {
        for (JsonElement c : backendState().getAsJsonArray("circles")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return c.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("no circle " + name);
    }

    public static String publish(int circle, String title) {
        return publish(circle, title, false);
    }

    /** Publishes a moment, with a small video and its thumbnail when video is set, and returns its id. */
    public static String publish(int circle, String title, boolean video) {
        TreeMap<String, String> m = new TreeMap<>();
        m.put("circle_id", "" + circle);
        m.put("title", title);
        MultipartBody.Builder body = ParamInterceptor.getRequestBody(m);
        if (video) {
            body.addFormDataPart("video", "dance.mp4", RequestBody.create(MediaType.parse("video/*"), new byte[1000]));
            body.addFormDataPart("thumbImg", "dance.jpg", RequestBody.create(MediaType.parse("image/*"), new byte[100]));
        }
        Http.getApi().contentpublish(body.build()).blockingFirst();
        JsonElement last = null;
        for (JsonElement e : backendState().getAsJsonArray("moments")) {
            last = e;
        }
        return last.getAsJsonObject().get("id").getAsString();
    }

    /** The device's location, for the location stand-in. */
    public static void locateAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        grant();
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Builds the next activity of this class that the app started (others started meanwhile are passed over). */
    public static <T extends Activity> T started(Class<T> cls) {
        return Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
    }

    public static Intent nextStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getName(), () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown dialog that holds this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** Hands the finished child's result back to the activity that started it. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The first shown text view below root with exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the text (or, with an id, that view in the text's list row, 0 the row), then idles. */
    public static void click(View root, String text, int... inRow) {
        View v = withText(root, text);
        assertNotNull(text + " in\n" + texts(root), v);
        if (inRow.length > 0) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            v = inRow[0] == 0 ? v : v.findViewById(inRow[0]);
        }
        assertFalse(v == null);
        v.performClick();
        ShadowLooper.shadowMainLooper().idle();
    }
}

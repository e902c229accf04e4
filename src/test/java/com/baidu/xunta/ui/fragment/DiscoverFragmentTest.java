/*
 * Exercises the Discover tab of MainActivity as a logged-out user: channel tabs, feed card types,
 * refresh and paging, opening cards and links into WebViewActivity, and the weather view. start()
 * waits until the channel pager has an adapter. list() takes the RecyclerView of one pager page
 * and waits for its first items. row() scrolls until a position is bound, which also drives
 * load-more when it reaches the last row. types() reads the adapter's view types over a range. The
 * tests run in order within each method: each step expects the list and activity state left by the
 * one before it.
 */
package com.baidu.xunta.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.logic.RankLogic;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.utils.WebViewUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 channels and feed, J3 opening a card, J6 weather: Discover as a logged-out user sees it. */
public class DiscoverFragmentTest extends AppTest {

    /**
     * The pager's adapter is only set once channels have loaded, so its presence marks the tabs as
     * ready.
     */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = main.findViewById(R.id.vp_content);
        waitFor("channels", () -> vp.getAdapter() != null);
        return main;
    }

    /**
     * Idles first so the pager's fragments have views, then waits until the page's feed holds at
     * least one item.
     */
    static RecyclerView list(MainActivity main, int page) {
        ViewPager vp = main.findViewById(R.id.vp_content);
        ShadowLooper.shadowMainLooper().idle();
        RecyclerView rv = ((FeedsListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter())
                .getItem(page)).getView().findViewById(R.id.rv_feeds);
        waitFor("feed of page " + page, () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * Only bound rows have view holders, so this scrolls and idles 50 ms in a loop until the
     * position is laid out; scrolling to the last row also starts loading the next page.
     */
    static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> {
            rv.scrollToPosition(position);
            ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(50));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * from is inclusive and to is exclusive, so types(rv, 8, 16) returns eight view types.
     */
    static List<Integer> types(RecyclerView rv, int from, int to) {
        List<Integer> out = new ArrayList<>();
        for (int i = from; i < to; i++) out.add(rv.getAdapter().getItemViewType(i));
        return out;
    }

    @Test
    public void showsChannelsEveryCardTypeRefreshAndLoadMore() {
        MainActivity main = start();
        String shown = screen(main);
        for (String channel : new String[]{"关注", "推荐", "广场舞", "时事要闻", "生活趣事"}) {
            assertTrue(channel, shown.contains(channel));
        }
        RecyclerView rv = list(main, 1);
        // Page 1, 推荐, is the page selected at start.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(8, rv.getAdapter().getItemCount());
        // three pictures, one picture, ad 27, gallery, video, text, recommended authors, gallery of two
        assertEquals(java.util.Arrays.asList(1, 2, 301, 1, 3, 0, 101, 2), types(rv, 0, 8));
        assertTrue(texts(row(rv, 0)).contains("广场舞新曲目《最炫民族风》分解教学"));
        assertTrue(texts(row(rv, 2)).contains("老年旅游团特惠"));
        assertTrue(texts(row(rv, 4)).contains("04:05"));
        assertTrue(texts(row(rv, 6)).contains("健康养生堂"));

        BDRefreshLayout refresh = (BDRefreshLayout) rv.getParent();
        refresh.beginRefreshing();
        // A refresh with nothing newer ends without changing the eight items.
        waitFor("refresh with nothing newer", () -> !refresh.isRefreshing());
        assertEquals(8, rv.getAdapter().getItemCount());

        // Reaching row 7, the last of the first page, loads the next eight items: 8 + 8 = 16.
        row(rv, 7);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 16);
        assertEquals(java.util.Arrays.asList(3, 304, 2, 1, 0, 1, 305, 3), types(rv, 8, 16));
        assertTrue(texts(row(rv, 8)).contains("每天十分钟，颈椎操跟我做"));
        assertTrue(texts(row(rv, 14)).contains("家政保洁上门服务"));
        row(rv, 15);
        // The third page adds six items, for 22 in all.
        waitFor("last page", () -> rv.getAdapter().getItemCount() == 22);
        assertTrue(texts(row(rv, 21)).contains("夏日傍晚舞起来"));
        // Idling another second leaves the count at 22, so no page is asked for after the last
        // one.
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    @Test
    public void opensArticleVideoAndAdCardsAndCountsTheRead() {
        MainActivity main = start();
        RecyclerView rv = list(main, 1);
        // The rank is 2 before the article opens and 4 afterwards, which is how the read is
        // counted.
        assertEquals(2, RankLogic.getCurrentRank());
        row(rv, 0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        String url = article.getStringExtra("url");
        assertTrue(url, url.startsWith(WebviewUrl.ARTICLE_DETAIL));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The detail page's path, after the host, is fetched from the backend and must contain the
        // card's title.
        assertTrue(get(url.substring(WebviewUrl.HOST.length())).contains("广场舞新曲目《最炫民族风》分解教学"));
        assertEquals(4, RankLogic.getCurrentRank());
        // The article id is what follows the detail prefix: ARTICLE_DETAIL + "x" gives "x".
        String aid = url.substring(WebviewUrl.ARTICLE_DETAIL.length());
        ((WebViewUtils.JavaScriptAPI) shadowOf(page.webView).getJavascriptInterface("xunta"))
                .onEvent("praise", "{\"id\":\"" + aid + "\",\"status\":1,\"type\":0}");
        ShadowLooper.shadowMainLooper().idle();
        // A praise sent through the page's JavaScript bridge updates the like count of the card
        // still in the list.
        assertEquals("322", ((android.widget.TextView) row(rv, 0).findViewById(R.id.tv_like)).getText().toString());

        row(rv, 4).performClick();
        url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertTrue(url.startsWith(WebviewUrl.VIDEO_DETAIL));
        assertTrue(get(url.substring(WebviewUrl.HOST.length())).contains("全国广场舞大赛决赛现场"));

        View ad = row(rv, 2).findViewById(R.id.ll_ad);
        // The ad gets a raw down and up touch pair at (5, 5), 80 ms apart, rather than
        // performClick.
        long t = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        // The ad page is read from the application's started activities and carries
        // FLAG_ACTIVITY_NEW_TASK, which is needed when an activity is started from a non-activity
        // context.
        Intent adPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(adPage.getStringExtra("url").startsWith("http://ads.example/travel"));
        assertTrue((adPage.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The ad's page is not the app's own: the bridge does nothing for it.
        WebViewActivity adView = Robolectric.buildActivity(WebViewActivity.class, adPage).setup().get();
        ((WebViewUtils.JavaScriptAPI) shadowOf(adView.webView).getJavascriptInterface("xunta")).closeActivity();
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(adView.isFinishing());
    }

    /** Author pages and 广场舞's 查看全部 open pages of the stand-in; the app's own links open one, other links none. */
    @Test
    public void pageLinksReachTheAppsPages() {
        MainActivity main = start();
        RecyclerView rv = list(main, 1);
        // The avatar on card 0 opens the user page of author a1.
        FeedsListFragmentTest.click(row(rv, 0), R.id.feeds_avatar);
        assertPage(WebviewUrl.USER_DETAIL + "a1");
        // Waits until the recommended-authors row has bound its avatars before tapping one.
        waitFor("authors", () -> row(rv, 6).findViewById(R.id.author_avatar) != null);
        FeedsListFragmentTest.click(row(rv, 6), R.id.author_avatar);
        // Only the user-page prefix is checked, since any recommended author will do.
        assertPage(WebviewUrl.USER_DETAIL);
        ((TabLayout) main.findViewById(R.id.tab_channel)).getTabAt(2).select();
        list(main, 2);
        ViewPager vp = main.findViewById(R.id.vp_content);
        ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(2).getView()
                .findViewById(R.id.rl_dance_all).performClick();
        assertPage(WebviewUrl.DANCE_LIST);

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/today"));
        // Nothing in the app handles a plain https VIEW intent, so outside links open no page.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(web, 0).isEmpty());
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("jushunxin://web?type=user&id=a1"));
        // The custom-scheme link resolves to one of the app's activities, which is set as the
        // intent's component.
        own.setComponent(own.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, own).setup().get();
        assertEquals(WebviewUrl.USER_DETAIL + "a1", shadowOf(page.webView).getLastLoadedUrl());
        // A volume key press does not close the page.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        own.setData(Uri.parse("jushunxin://web?id=a1"));
        WebViewActivity typeless = Robolectric.buildActivity(WebViewActivity.class, own).setup().get();
        // Without a type parameter the page finishes at once and starts MainActivity instead.
        assertTrue(typeless.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(typeless).getNextStartedActivity().getComponent().getClassName());
    }

    /** The next page opened is one of the stand-in's that starts so. */
    static void assertPage(String start) {
        // nextStarted skips activities of other classes started in the meantime.
        String url = CircleFragmentTest.nextStarted(WebViewActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(start));
        get(url.substring(WebviewUrl.HOST.length()));
    }

    @Test
    public void showsTheWeatherOfTheLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is denied at first, so the app has to ask for it.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Address place = new Address(Locale.CHINA);
        place.setCountryName("中国");
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("东城区");
        Geocoder geocoder = new Geocoder(app);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        // LocationClient keeps a static geocoder; swapping in the shadowed one makes reverse
        // geocoding return the Beijing address built above.
        Field shared = LocationClient.class.getDeclaredField("geocoder");
        shared.setAccessible(true);
        shared.set(null, geocoder);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<MainActivity> discover = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = discover.get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        // The last known location is set after setup but before the looper idles.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        View weather = main.findViewById(R.id.layout_weather_view);
        ShadowLooper.shadowMainLooper().idle();
        // Without the permission, no district is shown yet.
        assertFalse(texts(weather).contains("东城区"));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not deliver a permission answer on its own, so the grant result is
        // handed to the activity directly.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitFor("weather", () -> texts(weather).contains("东城区"));
        // The weather text must be a temperature that may be negative, the district, then one of
        // four conditions, each on its own line.
        assertTrue(texts(weather), texts(weather).matches("(?s)-?\\d+°\n东城区\n(晴|多云|阴|小雨)\n"));
        // The location is stored as "lat,lng", here "39.9,116.4".
        assertEquals("39.9,116.4", LoginLogic.getInstance().gps);

        // the app closed, the location stops updating
        discover.pause().stop().destroy();
        // Destroying the activity must remove every location update listener it registered.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}

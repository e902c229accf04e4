/*
 * Checks the discover tab's channel pager in three passes that share the preference key
 * "channels". The first pass runs online, expects five pages and expects the channel list to be
 * written under that key. After backend.stop(), the pager is rebuilt from whatever the key holds,
 * and once the key is emptied it is rebuilt from five built-in channels. Each pass builds a fresh
 * MainActivity, so what the test sees depends on what was written to the key before each
 * channels() call.
 */
package com.baidu.xunta.ui.presenter;

import android.support.v4.view.ViewPager;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.utils.PreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2 offline: with the backend gone the channels come from the cache, else from the defaults, and the feed offers a retry. */
public class DiscoverPresenterTest extends AppTest {

    /**
     * Builds and starts a new MainActivity on each call. It waits for the pager's adapter instead
     * of reading it straight after setup().
     */
    static ViewPager channels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = main.findViewById(R.id.vp_content);
        waitFor("channels", () -> vp.getAdapter() != null);
        return vp;
    }

    @Test
    public void offlineUsesTheCachedChannelsElseTheDefaults() {
        ViewPager online = channels();
        assertEquals(5, online.getAdapter().getCount());
        String cached = PreUtils.getString("channels", "");
        assertTrue(cached, cached.contains("广场舞"));
        backend.stop();

        // Only two cached channels, so a second page titled "本地" can only come from this JSON and
        // not from the defaults.
        PreUtils.putString("channels", "[{\"type\":1,\"name\":\"关注\",\"id\":1},{\"type\":1,\"name\":\"本地\",\"id\":9}]");
        ViewPager fromCache = channels();
        assertEquals("本地", fromCache.getAdapter().getPageTitle(1));
        waitFor("retry", () -> texts(fromCache).contains("重试"));

        PreUtils.putString("channels", "");
        ViewPager defaults = channels();
        assertEquals(5, defaults.getAdapter().getCount());
        assertEquals("时事要闻", defaults.getAdapter().getPageTitle(3));
    }
}

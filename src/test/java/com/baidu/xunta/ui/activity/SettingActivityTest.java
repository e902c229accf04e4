/*
 * Exercises the settings and about screens. The first test seeds Glide's photo cache and opens
 * SettingActivity from MainActivity's Mine tab, then checks the cache size, the login text and the
 * push and autoplay switches. Turning the switches off unbinds push and persists into a newly
 * built SettingActivity, and turning push on binds again. Clearing the cache leads to 0B, and the
 * logout item shows LoginDialog. The second test follows About to AboutActivity and its two asset
 * links.
 */
package com.baidu.xunta.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.push.BaiduPushUtils;
import com.baidu.xunta.ui.dialog.LoginDialog;
import com.baidu.xunta.ui.uielement.SetItemSwitchView;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /** J31: Settings from Mine keeps the push and autoplay switches, clears the image cache and offers login. */
    @Test
    public void settingsFromMineKeepSwitchesAndClearCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = Glide.getPhotoCacheDir(app);
        // A 2048-byte file gives the size label something to show and the clear action a file to
        // delete.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            out.write(new byte[2048]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // After each click the main looper is idled so the work it posted has run before the next
        // view lookup.
        ShadowLooper.shadowMainLooper().idle();
        main.findViewById(R.id.mine_set).performClick();
        ShadowLooper.shadowMainLooper().idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView cacheSize = settings.findViewById(R.id.my_clean_cache).findViewById(R.id.menucount);
        // 2048 bytes is shown as a KB amount; only the suffix is checked.
        assertTrue(cacheSize.getText().toString().endsWith("KB"));
        assertEquals("登录", ((TextView) settings.findViewById(R.id.logintext)).getText().toString());
        SetItemSwitchView push = settings.findViewById(R.id.my_push_setting);
        SetItemSwitchView autoPlay = settings.findViewById(R.id.my_play_setting);
        // Both switches start on, and push starts bound.
        assertTrue(push.isChecked() && autoPlay.isChecked() && BaiduPushUtils.isBinded);

        push.findViewById(R.id.switch1).performClick();
        autoPlay.findViewById(R.id.switch1).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(BaiduPushUtils.isBinded);
        // A fresh SettingActivity reads both switches back as off, so the choice is stored, not
        // just held in the first screen's views.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SetItemSwitchView) again.findViewById(R.id.my_push_setting)).isChecked());
        assertFalse(((SetItemSwitchView) again.findViewById(R.id.my_play_setting)).isChecked());
        push.findViewById(R.id.switch1).performClick();
        // Binding push again completes asynchronously, hence the wait instead of an idle.
        waitFor("push bound", () -> BaiduPushUtils.isBinded);

        settings.findViewById(R.id.my_clean_cache).performClick();
        // The cached file's removal is awaited, and then a second of looper time lets the label
        // change to 0B.
        waitFor("cache cleared", () -> !new File(cache, "picture.0").exists());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("0B", cacheSize.getText().toString());
        settings.findViewById(R.id.logout).performClick();
        // With nobody logged in, the logout item shows LoginDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowLooper.shadowMainLooper().idle();
    }

    /** J31: About shows the app's version and opens the agreement and statement pages of the assets. */
    @Test
    public void aboutShowsVersionAndOpensAssetPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_us).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(screen(about).contains("版本 1.0.0"));
        about.findViewById(R.id.user).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // Each link starts an activity whose url extra must be the matching WebviewUrl constant.
        assertEquals(WebviewUrl.AGREEMENT, shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.pravite).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(WebviewUrl.STATEMENT, shadowOf(about).getNextStartedActivity().getStringExtra("url"));
    }
}

/*
 * Starts MainActivity under Robolectric and checks its four tabs. Each tab button is clicked in
 * turn, and visible looks the tab's fragment up by tag, main_tab_0 to main_tab_3, and asserts it
 * is not hidden. The back key is then sent twice through onKeyDown: the first press must leave the
 * activity running and the second must finish it.
 */
package com.baidu.xunta.ui.activity;

import android.view.KeyEvent;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.app.MainApp;
import com.baidu.xunta.ui.fragment.CircleFragment;
import com.baidu.xunta.ui.fragment.DiscoverFragment;
import com.baidu.xunta.ui.fragment.MineFragment;
import com.baidu.xunta.ui.fragment.MoneyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: the app starts, shows its four tabs, switches between them and exits on a second back. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsSwitchesTabsAndExitsOnSecondBack() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shown = screen(main);
        for (String tab : new String[]{"发现", "圈子", "赚钱", "我的"}) {
            assertTrue(tab + " in " + shown, shown.contains(tab));
        }
        assertTrue(visible(main, "main_tab_0") instanceof DiscoverFragment);

        main.findViewById(R.id.tab_circle).performClick();
        assertTrue(visible(main, "main_tab_1") instanceof CircleFragment);
        main.findViewById(R.id.tab_money).performClick();
        assertTrue(visible(main, "main_tab_2") instanceof MoneyFragment);
        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(visible(main, "main_tab_3") instanceof MineFragment);
        // Switching tabs hides the earlier fragment rather than removing it, so the first tab can
        // still be found by its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isHidden());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static android.support.v4.app.Fragment visible(MainActivity main, String tag) {
        // Idles so the fragment transaction from the tab click is committed before the lookup.
        ShadowLooper.shadowMainLooper().idle();
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(false, f.isHidden());
        return f;
    }
}

/*
 * Opens the Money tab before logging in, then fetches the bonus and posts EventMoneyChange so the
 * tab reloads, and waits until its balance matches the user's money shown in yuan with two
 * decimals. It checks the accumulated earnings, the URL of the friends sub-tab's web view and the
 * web activity opened by the income button. Finally it recreates the activity and requires exactly
 * one visible child in the sub-tab frame, the help page.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xunta.AppTest;
import com.baidu.xunta.R;
import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.ui.activity.CashApplyActivityTest;
import com.baidu.xunta.ui.activity.MainActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: balance and earnings in the Money tab, its help and friends sub-tabs. */
public class MoneyFragmentTest extends AppTest {

    @Test
    public void showsBalanceEarningsAndSubTabs() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.findViewById(R.id.tab_money).performClick();
        login("money-j27");
        // Blocking on bonus means the backend has applied it before the event asks the fragment to
        // reload.
        Http.getApi().bonus().blockingFirst();
        EventBus.getDefault().post(new EventMoneyChange());
        JsonObject me = CashApplyActivityTest.me();
        // Finds the Money fragment by the tag main_tab_2 and reads its balance fields directly.
        MoneyFragment money = (MoneyFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // For money 12.5 the expected text is ¥12.50; contentEquals compares the string with the
        // view's CharSequence directly.
        waitFor("balance", () -> String.format("¥%.2f", me.get("money").getAsFloat()).contentEquals(money.balance.getText()));
        assertEquals(String.format("¥%.2f", me.get("earn").getAsFloat()), money.accumulativeEarning.getText().toString());
        assertTrue(screen(main).contains("邀请好友赚现金"));

        main.findViewById(R.id.money_tab_friend_list).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // Index 1 among the Money fragment's child fragments is the friends page once its sub-tab
        // has been clicked.
        WebViewFragment friends = (WebViewFragment) money.getChildFragmentManager().getFragments().get(1);
        assertEquals(WebviewUrl.FRIENDS, shadowOf(friends.webView).getLastLoadedUrl());
        main.findViewById(R.id.money_btn_income).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebviewUrl.ACCOUNT, next.getStringExtra("url"));

        // the screen rebuilt (say, the phone turned) shows one sub-tab page, the help page
        app.recreate();
        app.get().findViewById(R.id.tab_money).performClick();
        ShadowLooper.shadowMainLooper().idle();
        ViewGroup frame = app.get().findViewById(R.id.frame);
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
        assertTrue(texts(frame).contains("邀请好友赚现金"));
    }
}

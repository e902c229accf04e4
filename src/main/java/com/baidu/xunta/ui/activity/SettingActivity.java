/*
 * Settings screen that toggles push and Wi-Fi auto-play, shows and clears the image cache size,
 * opens the about page, and logs out. initView loads both switch states from preferences, attaches
 * their listeners, fills in the cache size and sets the login label. Login and logout events
 * received over EventBus refresh that label. EventBus is registered in initListener and
 * unregistered in onDestroy.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.push.BaiduPushUtils;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.uielement.SetItemSwitchView;
import com.baidu.xunta.ui.uielement.SetItemView;
import com.baidu.xunta.utils.GlideCacheUtils;
import com.baidu.xunta.utils.PreUtils;
import com.baidu.xunta.utils.StatusBarUtil;
import com.baidu.xunta.utils.UIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.my_push_setting)
    SetItemSwitchView myPushSetting;
    @BindView(R.id.my_play_setting)
    SetItemSwitchView myPlaySetting;
    @BindView(R.id.my_clean_cache)
    SetItemView myCleanCache;

    @BindView(R.id.about_us)
    SetItemView aboutUs;
    @BindView(R.id.logintext)
    TextView logintext;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.about_us)
    public void onAboutClick() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.my_clean_cache)
    public void onCleanCacheClick() {
        // Clears Glide's disk image cache and deletes the app cache directory; the size label is
        // reread afterwards rather than set directly.
        GlideCacheUtils.getInstance().clearImageDiskCache(this);
        getCacheDir().delete();
        // 显示需要等到完全清除后
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Reads the size again instead of assuming zero, so whatever remains after the
                // one-second wait is shown.
                myCleanCache.setText(GlideCacheUtils.getInstance().getCacheSize(SettingActivity.this));
            }
        }, 1000);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // logout is called only when LoginLogic.trigerLogin returns false; a true result leaves
        // this method without logging out.
        if (!LoginLogic.trigerLogin(context)) {
            LoginLogic.getInstance().logout(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();

        // Both switches default to on when no preference is stored.
        boolean push = PreUtils.getBoolean("enable_push", true);
        myPushSetting.setChecked(push);
        myPushSetting.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The push toggle goes straight to BaiduPushUtils.enablePush; unlike the auto-play
                // switch below, this listener writes no preference itself.
                BaiduPushUtils.enablePush(SettingActivity.this, isChecked);
            }
        });

        boolean autoPlay = PreUtils.getBoolean("enable_wifi_auto_play", true);
        myPlaySetting.setChecked(autoPlay);
        myPlaySetting.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice under the same key initView reads, so the switch state is
                // restored the next time the screen opens.
                PreUtils.putBoolean("enable_wifi_auto_play", isChecked);
            }
        });
        myCleanCache.setText(GlideCacheUtils.getInstance().getCacheSize(this));

        setLoginBtnStatus();
    }


    @Override
    public void initListener() {
        // Paired with unregisterEventBus in onDestroy. The two @Subscribe methods below receive
        // events on the main thread only between these calls.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLoginSuccess(EventAppLoginSuccess event) {
        setLoginBtnStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        setLoginBtnStatus();
    }

    private void setLoginBtnStatus() {
        // The label shows the logout text while LoginLogic reports an in-app login, and the login
        // text otherwise.
        if (LoginLogic.isLoginInApp()) {
            logintext.setText(R.string.loginout);
        } else {
            logintext.setText(R.string.login);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

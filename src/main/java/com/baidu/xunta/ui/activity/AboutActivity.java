/*
 * Shows the about page. It sets a white status bar, titles the page, fills the version line from
 * the installed package's versionName, and opens either legal page in WebViewActivity on click.
 * The page has no presenter, so createPresenter returns null.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.utils.StatusBarUtil;

/**
 * About page: the app's version and the entries to the user agreement and the privacy statement.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Called after super, so the white color overrides the base status bar setup.
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.about_title)).setTitle(getString(R.string.shell_about_title));
        try {
            // Flag 0 asks for basic package info, which is enough for versionName. If the lookup
            // throws, the version line keeps whatever text the layout gave it.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.shell_about_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.user)
    public void user() {
        openPage(WebviewUrl.AGREEMENT);
    }

    /**
     * 隐私声明
     */
    @OnClick(R.id.pravite)
    public void pravite() {
        openPage(WebviewUrl.STATEMENT);
    }

    private void openPage(String url) {
        // Both entries share this helper, so they differ only in the url extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}

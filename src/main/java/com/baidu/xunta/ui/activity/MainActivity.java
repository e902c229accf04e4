package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.event.EventCheckMoney;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.fragment.CircleFragment;
import com.baidu.xunta.ui.fragment.DiscoverFragment;
import com.baidu.xunta.ui.fragment.MineFragment;
import com.baidu.xunta.ui.fragment.MoneyFragment;
import com.baidu.xunta.ui.presenter.MainPresenter;
import com.baidu.xunta.ui.view.IMainView;
import com.baidu.xunta.update.UpdateUtils;
import com.baidu.xunta.zxing.QRcodeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: four tabs, Discover / Circle / Money / Mine, switched from the bottom bar. Each
 * tab's fragment is added the first time it is chosen and afterwards only shown and hidden, so it
 * keeps its state. A jushunxin://main?joinCircle=… link opens the Circle tab, whose fragment reads
 * the link from this activity's intent.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {

    public static final int TAB_DISCOVER = 0;
    public static final int TAB_CIRCLE = 1;
    public static final int TAB_MONEY = 2;
    public static final int TAB_MINE = 3;

    private static final String TAG_TAB = "main_tab_";

    @BindView(R.id.tab_discover)
    TextView tabDiscover;
    @BindView(R.id.tab_circle)
    TextView tabCircle;
    @BindView(R.id.tab_money)
    TextView tabMoney;
    @BindView(R.id.tab_mine)
    TextView tabMine;

    private TextView[] mTabs;
    private Fragment[] mFragments = new Fragment[4];
    private int mCurrentTab = -1;
    private UpdateUtils mUpdateUtils;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        setMainActivity(this);
        mTabs = new TextView[]{tabDiscover, tabCircle, tabMoney, tabMine};
        // Fragments the system restored are found again by tag, so none is added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(TAG_TAB + i);
        }
        showTab(getIntent().getData() != null ? TAB_CIRCLE : TAB_DISCOVER);
    }

    @Override
    public void initData() {
        super.initData();
        mUpdateUtils = new UpdateUtils(this);
        mUpdateUtils.update(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus(this);
    }

    @OnClick({R.id.tab_discover, R.id.tab_circle, R.id.tab_money, R.id.tab_mine})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.tab_discover:
                showTab(TAB_DISCOVER);
                break;
            case R.id.tab_circle:
                showTab(TAB_CIRCLE);
                break;
            case R.id.tab_money:
                showTab(TAB_MONEY);
                break;
            case R.id.tab_mine:
                showTab(TAB_MINE);
                break;
        }
    }

    /**
     * Shows the tab's fragment, adding it on first use, and hides every other one.
     */
    public void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(index);
            transaction.add(R.id.main_content, mFragments[index], TAG_TAB + index);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_CIRCLE:
                return new CircleFragment();
            case TAB_MONEY:
                return new MoneyFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new DiscoverFragment();
        }
    }

    /**
     * A link that arrives while the app runs replaces the intent. The circle tab's fragment reads
     * the link only on its first load, so it is made anew to read this one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() == null) {
            return;
        }
        setIntent(intent);
        if (mFragments[TAB_CIRCLE] != null) {
            getSupportFragmentManager().beginTransaction().remove(mFragments[TAB_CIRCLE]).commitAllowingStateLoss();
            mFragments[TAB_CIRCLE] = null;
            if (mCurrentTab == TAB_CIRCLE) {
                mCurrentTab = -1;
            }
        }
        showTab(TAB_CIRCLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The circle tab's QR scan is started by this activity, so its result arrives here.
        QRcodeUtil.onScanActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckMoney(EventCheckMoney event) {
        showTab(TAB_MONEY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        if (mUpdateUtils != null) {
            mUpdateUtils.onDestroy();
        }
    }
}

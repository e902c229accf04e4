/*
 * Shows the user's balance and total earnings, and switches a child area between a help tab and a
 * friends web page. The presenter, run from loadData, fills the two amounts through fillBlance and
 * fillEarn. Login, logout and money-change events on the EventBus rerun it, and login or logout
 * also reload the friends page. setTabSelected keeps both child fragments added to the frame,
 * hiding one and showing the other, and creates each only when it is first selected. The bus
 * registration made in initListener is dropped in onDestroy.
 */
package com.baidu.xunta.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventAppLoginSuccess;
import com.baidu.xunta.event.EventCheckMoney;
import com.baidu.xunta.event.EventLogoutSuccess;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.activity.CashApplyActivity;
import com.baidu.xunta.ui.activity.WebViewActivity;
import com.baidu.xunta.ui.base.BaseFragment;
import com.baidu.xunta.ui.presenter.MoneyPresenter;
import com.baidu.xunta.ui.uielement.MoneyTabButtonView;
import com.baidu.xunta.ui.uielement.MoneyTabSelectorView;
import com.baidu.xunta.ui.view.IMoneyView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyFragment extends BaseFragment<MoneyPresenter> implements IMoneyView {
    private static final int MONEY_FRAGMENT = 0;
    private static final int FRIEND_FRAGMENT = 1;
    /**
     * Tags given when the child fragments are added, and used by initView to find them again.
     */
    private static final String TAG_HELP = "money_help";
    private static final String TAG_FRIENDS = "money_friends";
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.accumulative_earning)
    TextView accumulativeEarning;
    @BindView(R.id.money_btn_income)
    MoneyTabButtonView moneyBtnIncome;
    @BindView(R.id.money_btn_Immediate_cash)
    MoneyTabButtonView moneyBtnImmediateCash;
    @BindView(R.id.money_tab_how_to_make_money)
    MoneyTabSelectorView moneyTabHowToMakeMoney;
    @BindView(R.id.money_tab_friend_list)
    MoneyTabSelectorView moneyTabFriendList;
    @BindView(R.id.frame)
    FrameLayout frame;

    /**
     * Null until the help tab is first selected or the child is restored by tag.
     */
    private MoneyHelpFragment helpFragment;
    private WebViewFragment friendFragment;

    @Override
    protected MoneyPresenter createPresenter() {
        return new MoneyPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_money;
    }

    @Override
    protected void loadData() {
        mPresenter.init();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Children the system restored are found again by tag, so none is added twice.
        helpFragment = (MoneyHelpFragment) getChildFragmentManager().findFragmentByTag(TAG_HELP);
        friendFragment = (WebViewFragment) getChildFragmentManager().findFragmentByTag(TAG_FRIENDS);
        // Opens on the help tab, which creates and adds helpFragment the first time.
        setTabSelected(MONEY_FRAGMENT);
    }

    @Override
    public void fillBlance(float money) {
        // The "0.00" pattern always gives two decimals and at least one integer digit, so 12f
        // shows as "¥12.00" and 3.5f as "¥3.50". The decimal separator follows the default locale.
        String balanceStr = new DecimalFormat("0.00").format(money);
        balance.setText("¥" + balanceStr);
    }

    @Override
    public void fillEarn(float money) {
        String earnStr = new DecimalFormat("0.00").format(money);
        accumulativeEarning.setText("¥" + earnStr);
    }

    @OnClick(R.id.money_tab_how_to_make_money)
    public void onMoneyHelpClick() {
        setTabSelected(MONEY_FRAGMENT);
    }

    @OnClick(R.id.money_tab_friend_list)
    public void onMoneyFriendsClick() {
        setTabSelected(FRIEND_FRAGMENT);
    }

    @OnClick(R.id.money_btn_income)
    public void onBtnMoneyBtnIncome() {
        // The account page opens only when trigerLogin returns false; on true this handler does
        // nothing more.
        if (!LoginLogic.trigerLogin(getContext())) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", WebviewUrl.ACCOUNT);
            startActivity(intent);
        }
    }

    @OnClick(R.id.money_btn_Immediate_cash)
    public void onBtnImmediateCash() {
        if (!LoginLogic.trigerLogin(getContext())) {
            Intent intent = new Intent(getActivity(), CashApplyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter's view calls and the
     * WebView reload can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLoginSuccess(EventAppLoginSuccess event) {
        mPresenter.init();
        // friendFragment stays null until the friends tab has been shown once, so before that
        // there is no page to reload.
        if (friendFragment != null)
            friendFragment.initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        mPresenter.init();
        if (friendFragment != null)
            friendFragment.initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoneyChange(EventMoneyChange eventMoneyChange) {
        mPresenter.init();
    }

    /**
     * Every call hides whichever children exist before showing the chosen one, so at most one is
     * visible. A value other than the two tab constants leaves both hidden.
     */
    private void setTabSelected(int tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (helpFragment != null) {
            transaction.hide(helpFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }

        switch (tab) {
            case MONEY_FRAGMENT:
                // On the first selection the fragment is created and added in the same transaction
                // that shows it; later selections only show it.
                if (helpFragment == null) {
                    helpFragment = new MoneyHelpFragment();
                    transaction.add(R.id.frame, helpFragment, TAG_HELP);
                }
                transaction.show(helpFragment);
                moneyTabHowToMakeMoney.selected();
                moneyTabFriendList.unSelected();
                break;
            case FRIEND_FRAGMENT:
                if (friendFragment == null) {
                    friendFragment = WebViewFragment.newInstance(WebviewUrl.FRIENDS);
                    transaction.add(R.id.frame, friendFragment, TAG_FRIENDS);
                }
                transaction.show(friendFragment);
                moneyTabHowToMakeMoney.unSelected();
                moneyTabFriendList.selected();
                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets the switch commit even after the fragment's state has been
        // saved, such as from an event arriving then. The switch may then be lost on restore,
        // where initView selects the help tab again.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initListener, so no more events reach this fragment once
        // it is destroyed.
        unregisterEventBus(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckMoney(EventCheckMoney eventCheckMoney) {
        // A check-money event always brings the help tab to the front.
        setTabSelected(MONEY_FRAGMENT);
    }
}

/*
 * Binds MoneyFragment's seven views and routes four of them to its click handlers. Each clicked
 * view is looked up once, cast into its field and kept in a bound field, so unbind can remove its
 * listener after nulling the fragment's fields. Every lookup here is required, so a layout missing
 * any of these ids fails while the binding is being built. unbind clears target first and throws
 * if it is called again.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.MoneyTabButtonView;
import com.baidu.xunta.ui.uielement.MoneyTabSelectorView;

public class MoneyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MoneyFragment target;

    private View boundMoneyBtnIncomeView;

    private View boundMoneyBtnImmediateCashView;

    private View boundMoneyTabHowToMakeMoneyView;

    private View boundMoneyTabFriendListView;

    @UiThread
    public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup: it throws, naming the field, if the id is absent or the view is not a
        // TextView.
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.accumulativeEarning = Utils.findRequiredViewAsType(source, R.id.accumulative_earning, "field 'accumulativeEarning'", TextView.class);
        // The error text names both the field and the method because both depend on this view
        // being present.
        view = Utils.findRequiredView(source, R.id.money_btn_income, "field 'moneyBtnIncome' and method 'onBtnMoneyBtnIncome'");
        // castView fails with an error naming the field when the view is not a MoneyTabButtonView.
        target.moneyBtnIncome = Utils.castView(view, R.id.money_btn_income, "field 'moneyBtnIncome'", MoneyTabButtonView.class);
        boundMoneyBtnIncomeView = view;
        // The debouncing listener ignores clicks that arrive before clicking is re-enabled on the
        // main thread, so a double tap opens the account page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMoneyBtnIncome();
            }
        });
        view = Utils.findRequiredView(source, R.id.money_btn_Immediate_cash, "field 'moneyBtnImmediateCash' and method 'onBtnImmediateCash'");
        target.moneyBtnImmediateCash = Utils.castView(view, R.id.money_btn_Immediate_cash, "field 'moneyBtnImmediateCash'", MoneyTabButtonView.class);
        boundMoneyBtnImmediateCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnImmediateCash();
            }
        });
        // Both tab selectors lead to handlers that call setTabSelected, which does the actual
        // child switch.
        view = Utils.findRequiredView(source, R.id.money_tab_how_to_make_money, "field 'moneyTabHowToMakeMoney' and method 'onMoneyHelpClick'");
        target.moneyTabHowToMakeMoney = Utils.castView(view, R.id.money_tab_how_to_make_money, "field 'moneyTabHowToMakeMoney'", MoneyTabSelectorView.class);
        boundMoneyTabHowToMakeMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoneyHelpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.money_tab_friend_list, "field 'moneyTabFriendList' and method 'onMoneyFriendsClick'");
        target.moneyTabFriendList = Utils.castView(view, R.id.money_tab_friend_list, "field 'moneyTabFriendList'", MoneyTabSelectorView.class);
        boundMoneyTabFriendListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoneyFriendsClick();
            }
        });
        // The container that setTabSelected adds both child fragments to.
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any field is cleared, so a second call stops at the guard above.
        this.target = null;

        target.balance = null;
        target.accumulativeEarning = null;
        target.moneyBtnIncome = null;
        target.moneyBtnImmediateCash = null;
        target.moneyTabHowToMakeMoney = null;
        target.moneyTabFriendList = null;
        target.frame = null;

        // The listeners capture target, so removing them stops the views from keeping the fragment
        // reachable.
        boundMoneyBtnIncomeView.setOnClickListener(null);
        boundMoneyBtnIncomeView = null;
        boundMoneyBtnImmediateCashView.setOnClickListener(null);
        boundMoneyBtnImmediateCashView = null;
        boundMoneyTabHowToMakeMoneyView.setOnClickListener(null);
        boundMoneyTabHowToMakeMoneyView = null;
        boundMoneyTabFriendListView.setOnClickListener(null);
        boundMoneyTabFriendListView = null;
    }
}

/*
 * Lets the user withdraw balance to WeChat: initData asks the presenter for the balance, which
 * comes back through initCashCount and is kept in cashNumLeft. A confirm click checks the chosen
 * amount against that balance. It either offers a dialog that leads back to earning or, for users
 * with a bound phone, starts WeChat login. WeChat login codes arriving on the EventBus are turned
 * into withdrawal requests. Success is reported through cashSuccess, which shows the result panel
 * and broadcasts a balance change.
 */
package com.baidu.xunta.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.xunta.R;
import com.baidu.xunta.api.WebviewUrl;
import com.baidu.xunta.event.EventCheckMoney;
import com.baidu.xunta.event.EventLoginWeChatCode;
import com.baidu.xunta.event.EventMoneyChange;
import com.baidu.xunta.logic.LoginLogic;
import com.baidu.xunta.ui.base.BaseActivity;
import com.baidu.xunta.ui.dialog.OneBtnDialog;
import com.baidu.xunta.ui.presenter.CashApplyPresenter;
import com.baidu.xunta.ui.uielement.CashChooseView;
import com.baidu.xunta.ui.uielement.TitleBarView;
import com.baidu.xunta.ui.view.ICashApplyView;
import com.baidu.xunta.utils.StatusBarUtil;

import java.text.DecimalFormat;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashApplyActivity extends BaseActivity<CashApplyPresenter> implements ICashApplyView {

    @BindView(R.id.titlebar)
    TitleBarView titleBarView;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.cash_choose_view)
    CashChooseView cashChooseView;
    @BindView(R.id.cash_success_num)
    TextView cashSuccessNum;
    @BindView(R.id.cash_success_num2)
    TextView cashSuccessNum2;
    @BindView(R.id.include_cash_success)
    LinearLayout successLayout;
    /**
     * Last balance reported by the presenter; stays 0 until initCashCount runs, so before that any
     * positive choice counts as over-balance.
     */
    public float cashNumLeft = 0;

    /**
     * WeChat codes already used for a request, so a code posted again on the bus does not start a
     * second withdrawal from this screen.
     */
    public HashSet<String> codeSet = new HashSet<>();

    @Override
    protected CashApplyPresenter createPresenter() {
        return new CashApplyPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_cash_apply;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getCashNumFromWeb();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registration here is paired with the unregister in onDestroy; without it
        // onGetWeChatLoginCode would never receive codes.
        registerEventBus(this);
        titleBarView.setRughtOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashApplyActivity.this, WebViewActivity.class);
                intent.putExtra("url",WebviewUrl.ACCOUNTDRAW);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }

    @OnClick(R.id.ok_btn)
    public void onClickOk() {
        int selected = cashChooseView.getSelected();
        if(selected == -1) {
            Toast.makeText(this,R.string.cash_success,Toast.LENGTH_LONG).show();
        }else if(selected > cashNumLeft) {
            final OneBtnDialog dialog = new OneBtnDialog(this, "对不起，您的余额\n不足，无法提现", "去赚钱");
            dialog.setOkBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog's button posts EventCheckMoney and then closes this screen.
                    EventBus.getDefault().post(new EventCheckMoney());
                    finish();
                }
            });
            dialog.show();
        }else {
            // With no bound phone, nothing happens on a valid choice.
            if(LoginLogic.getInstance().isBindTel()) {
                LoginLogic.loginWeChat();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatLoginCode(EventLoginWeChatCode event) {
        if(!codeSet.contains(event.code)) {
            // The amount is read when the code arrives, not when OK was pressed, so it reflects
            // the current selection.
            int selected = cashChooseView.getSelected();
            codeSet.add(event.code);
            mPresenter.getCashFromWeb(selected, event.code);
        }
    }

    @OnClick(R.id.finish_page)
    public void onClickFinish() {
        finish();
    }

    @Override
    public void cashSuccess(int count) {
        successLayout.setVisibility(View.VISIBLE);
        // Both labels show the integer amount passed back by the presenter, e.g. 5 gives "¥5" and
        // "微信 5元".
        cashSuccessNum.setText("¥" + count);
        cashSuccessNum2.setText("微信 "+count + "元");
        //修改余额
        EventBus.getDefault().post(new EventMoneyChange());
    }

    @Override
    public void cashFailed() {

    }

    @Override
    public void initCashCount(float num) {
        cashNumLeft = num;
        // Two fixed decimals, e.g. 3.5 is shown as "¥3.50".
        DecimalFormat df = new DecimalFormat("0.00");
        balance.setText("¥" + df.format(num));
    }
}

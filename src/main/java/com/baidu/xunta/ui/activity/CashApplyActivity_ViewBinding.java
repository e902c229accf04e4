/*
 * Connects CashApplyActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id, assigns it to the matching field on the activity,
 * and attaches debounced click listeners that call onClickOk and onClickFinish. It keeps the two
 * clickable views so unbind can detach their listeners. unbind must run at most once, after which
 * the activity's view fields are null.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.CashChooseView;
import com.baidu.xunta.ui.uielement.TitleBarView;

public class CashApplyActivity_ViewBinding implements Unbinder {
  private CashApplyActivity target;

  private View viewOkBtn;

  private View viewFinishPage;

  @UiThread
  public CashApplyActivity_ViewBinding(CashApplyActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashApplyActivity_ViewBinding(final CashApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBarView'", TitleBarView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.cashChooseView = Utils.findRequiredViewAsType(source, R.id.cash_choose_view, "field 'cashChooseView'", CashChooseView.class);
    target.cashSuccessNum = Utils.findRequiredViewAsType(source, R.id.cash_success_num, "field 'cashSuccessNum'", TextView.class);
    target.cashSuccessNum2 = Utils.findRequiredViewAsType(source, R.id.cash_success_num2, "field 'cashSuccessNum2'", TextView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.include_cash_success, "field 'successLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onClickOk'");
    viewOkBtn = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on OK runs onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_page, "method 'onClickFinish'");
    viewFinishPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashApplyActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.balance = null;
    target.cashChooseView = null;
    target.cashSuccessNum = null;
    target.cashSuccessNum2 = null;
    target.successLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
    viewFinishPage.setOnClickListener(null);
    viewFinishPage = null;
  }
}

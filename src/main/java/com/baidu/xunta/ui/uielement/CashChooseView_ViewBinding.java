/*
 * Binds CashChooseView's cashGrid field to the RecyclerView with id cash_grid and clears it again
 * on unbind, which a binding allows only once.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class CashChooseView_ViewBinding implements Unbinder {
  private CashChooseView target;

  @UiThread
  public CashChooseView_ViewBinding(CashChooseView target) {
    this(target, target);
  }

  @UiThread
  public CashChooseView_ViewBinding(CashChooseView target, View source) {
    this.target = target;

    target.cashGrid = Utils.findRequiredViewAsType(source, R.id.cash_grid, "field 'cashGrid'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashChooseView target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashGrid = null;
  }
}

/*
 * Binds MoneyTabSelectorView's text field to the TextView with id text and bottomLine to the view
 * with id bottom_line, and nulls both on unbind, which a binding allows once.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class MoneyTabSelectorView_ViewBinding implements Unbinder {
  private MoneyTabSelectorView target;

  @UiThread
  public MoneyTabSelectorView_ViewBinding(MoneyTabSelectorView target) {
    this(target, target);
  }

  @UiThread
  public MoneyTabSelectorView_ViewBinding(MoneyTabSelectorView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // bottomLine is a plain View, so this checks only that it is present, with no type check or
    // cast.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTabSelectorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.bottomLine = null;
  }
}

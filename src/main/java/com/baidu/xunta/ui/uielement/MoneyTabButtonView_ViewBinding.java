/*
 * Binds MoneyTabButtonView's tabImg and tabText fields to the views with ids tab_img and tab_text,
 * and clears them on unbind, which is allowed once per binding.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class MoneyTabButtonView_ViewBinding implements Unbinder {
  private MoneyTabButtonView target;

  @UiThread
  public MoneyTabButtonView_ViewBinding(MoneyTabButtonView target) {
    this(target, target);
  }

  @UiThread
  public MoneyTabButtonView_ViewBinding(MoneyTabButtonView target, View source) {
    this.target = target;

    target.tabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'tabImg'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'tabText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTabButtonView target = this.target;
    // After the first unbind() target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabImg = null;
    target.tabText = null;
  }
}

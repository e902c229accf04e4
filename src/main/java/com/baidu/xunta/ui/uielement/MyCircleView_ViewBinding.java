/*
 * Wires a MyCircleView's viewPager and tabPoint fields to the views with matching ids under a
 * source view, and clears them again on unbind. The lookup happens in the constructor. Unbind can
 * run only once: it leaves the target reference null, so a second call throws.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class MyCircleView_ViewBinding implements Unbinder {
  private MyCircleView target;

  @UiThread
  public MyCircleView_ViewBinding(MyCircleView target) {
    // Searches the target's own view tree for the ids.
    this(target, target);
  }

  @UiThread
  public MyCircleView_ViewBinding(MyCircleView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabPoint = Utils.findRequiredViewAsType(source, R.id.tab_point, "field 'tabPoint'", TabSwitchPointView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCircleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabPoint = null;
  }
}

/*
 * Binds the content row of a TabSwitchPointView to the LinearLayout found under a source view, and
 * clears that binding again on unbind.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class TabSwitchPointView_ViewBinding implements Unbinder {
  private TabSwitchPointView target;

  @UiThread
  public TabSwitchPointView_ViewBinding(TabSwitchPointView target) {
    // With one argument the view itself is searched, so the row must be one of its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public TabSwitchPointView_ViewBinding(TabSwitchPointView target, View source) {
    this.target = target;

    // The dots are added to this row at run time.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSwitchPointView target = this.target;
    // A second unbind throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}

/*
 * Binds SetItemSwitchView's single Switch field by id when constructed and nulls it on unbind. A
 * second unbind throws, because target has already been cleared.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class SetItemSwitchView_ViewBinding implements Unbinder {
  private SetItemSwitchView target;

  @UiThread
  public SetItemSwitchView_ViewBinding(SetItemSwitchView target) {
    this(target, target);
  }

  @UiThread
  public SetItemSwitchView_ViewBinding(SetItemSwitchView target, View source) {
    this.target = target;

    // Fails with the quoted field description if switch1 is absent or is not a Switch.
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'aSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetItemSwitchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
  }
}

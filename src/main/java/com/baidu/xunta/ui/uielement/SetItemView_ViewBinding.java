/*
 * Looks up SetItemView's menutext, menucount and right_img views under a source view and writes
 * them into the target's fields. Unbind nulls those fields and the target reference. It can be
 * called only once: a repeated call throws IllegalStateException.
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

public class SetItemView_ViewBinding implements Unbinder {
  private SetItemView target;

  @UiThread
  public SetItemView_ViewBinding(SetItemView target) {
    // The target itself is the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public SetItemView_ViewBinding(SetItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.menutext = Utils.findRequiredViewAsType(source, R.id.menutext, "field 'menutext'", TextView.class);
    target.menucount = Utils.findRequiredViewAsType(source, R.id.menucount, "field 'menucount'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menutext = null;
    target.menucount = null;
    target.rightImg = null;
  }
}

/*
 * Binds EditTextCountingView's editText field to the EditText with id edittext and nulls it on
 * unbind, which may be called only once per binding.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class EditTextCountingView_ViewBinding implements Unbinder {
  private EditTextCountingView target;

  @UiThread
  public EditTextCountingView_ViewBinding(EditTextCountingView target) {
    this(target, target);
  }

  @UiThread
  public EditTextCountingView_ViewBinding(EditTextCountingView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source has no view with this id or that view is not an
    // EditText, so the layout and the field type must stay in step.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextCountingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}

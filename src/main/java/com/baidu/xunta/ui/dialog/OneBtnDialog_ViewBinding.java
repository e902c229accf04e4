/*
 * Connects OneBtnDialog to its layout. It finds the button, its label, the title and the content
 * view by id under a root view, stores them in the dialog's fields, and routes button clicks to
 * onOkPressed. unbind reverses this and may run only once per binding.
 */
package com.baidu.xunta.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class OneBtnDialog_ViewBinding implements Unbinder {
  private OneBtnDialog target;

  private View okBtnView;

  @UiThread
  public OneBtnDialog_ViewBinding(OneBtnDialog target) {
    // Uses the dialog window's decor view as the root, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneBtnDialog_ViewBinding(final OneBtnDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, and the message names the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onOkPressed'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", LinearLayout.class);
    okBtnView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkPressed();
      }
    });
    target.okBtnText = Utils.findRequiredViewAsType(source, R.id.ok_btn_text, "field 'okBtnText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneBtnDialog target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.okBtnText = null;
    target.title = null;
    target.content = null;

    // Detaches the click handler so the button stops calling back into the dialog.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}

/*
 * Binds TitleBarView's title and rightIcon fields and attaches click listeners that call the
 * target's rightIcon() and back(). The clicked views are kept in their own fields so unbind can
 * detach the listeners. Unbind then nulls target, so another unbind throws.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  private View rightIconView;

  private View backbtnView;

  @UiThread
  public TitleBarView_ViewBinding(TitleBarView target) {
    this(target, target);
  }

  @UiThread
  public TitleBarView_ViewBinding(final TitleBarView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // right_icon is found once as a plain View and then cast, so the same view fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'rightIcon' and method 'rightIcon'");
    target.rightIcon = Utils.castView(view, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    rightIconView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightIcon();
      }
    });
    // The back button has no field on the target; only its click is bound, so the view is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'back'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightIcon = null;

    // Removing the listeners stops these views from holding the target through the anonymous
    // classes.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}

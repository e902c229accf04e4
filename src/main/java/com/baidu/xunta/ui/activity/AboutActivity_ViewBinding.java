/*
 * Butter Knife view binding for AboutActivity. The constructor finds the views under a root view,
 * fills the version field, and attaches debounced click listeners that call user() and pravite().
 * unbind clears the field and the listeners, and may be called only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewUser;

  private View viewPravite;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The window's decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout, instead of leaving the field
    // null.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user, "method 'user'");
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user();
      }
    });
    view = Utils.findRequiredView(source, R.id.pravite, "method 'pravite'");
    viewPravite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pravite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    // Removing the listeners drops the views' references to the activity held by the listener
    // closures.
    viewUser.setOnClickListener(null);
    viewUser = null;
    viewPravite.setOnClickListener(null);
    viewPravite = null;
  }
}

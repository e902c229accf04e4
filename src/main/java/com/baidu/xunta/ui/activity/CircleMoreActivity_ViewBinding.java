/*
 * Binds CircleMoreActivity's title bar and grid to their views by id, using the window decor view
 * as root unless a source view is given. It clears both fields on unbind, which throws if called a
 * second time.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.TitleBarView;

public class CircleMoreActivity_ViewBinding implements Unbinder {
  private CircleMoreActivity target;

  @UiThread
  public CircleMoreActivity_ViewBinding(CircleMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMoreActivity_ViewBinding(CircleMoreActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, at binding time, rather than when the
    // field is first used.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.circle_manage_title, "field 'titleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_manage, "field 'recyclerView'", BDRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.recyclerView = null;
  }
}

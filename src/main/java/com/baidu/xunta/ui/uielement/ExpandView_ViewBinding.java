/*
 * Binds ExpandView's text and mark fields to the TextView with id text and the ImageView with id
 * mark, and nulls them on unbind, which may run only once.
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

public class ExpandView_ViewBinding implements Unbinder {
  private ExpandView target;

  @UiThread
  public ExpandView_ViewBinding(ExpandView target) {
    this(target, target);
  }

  @UiThread
  public ExpandView_ViewBinding(ExpandView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // mark is the icon that ExpandView's click handler swaps, so a missing or non-ImageView mark
    // fails here rather than on the first click.
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.mark = null;
  }
}

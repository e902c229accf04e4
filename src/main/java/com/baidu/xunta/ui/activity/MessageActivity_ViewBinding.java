/*
 * Fills MessageActivity's title bar, message list and empty-text fields from a view tree by id,
 * and nulls them again. The one-argument constructor searches the activity's decor view, so it
 * only works once the content view has been set; Utils.findRequiredViewAsType throws when an id is
 * missing or its view has another type.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.TitleBarView;

/**
 * Copies the views from the layout into the activity's fields. unbind() clears them again.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is the root of the activity window, so every view placed by setContentView
    // lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'titleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind fails loudly, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.recyclerView = null;
    target.emptyText = null;
  }
}

/*
 * Binds a ShareToCircleActivity's views and clicks from a view tree. The constructor stores the
 * circle list, back button and content editor into the activity's fields, and it wires debounced
 * clicks on the back and publish buttons to back() and publish(). unbind() undoes this once: it
 * nulls those fields and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;

public class ShareToCircleActivity_ViewBinding implements Unbinder {
  private ShareToCircleActivity target;

  private View viewBackbtn;

  private View viewPublishbtn;

  @UiThread
  public ShareToCircleActivity_ViewBinding(ShareToCircleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToCircleActivity_ViewBinding(final ShareToCircleActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_manage, "field 'recyclerView'", BDRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'back'");
    target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", Button.class);
    viewBackbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.contentEditor = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEditor'", EditText.class);
    // The publish button is looked up only to attach its click and is not stored on the activity;
    // findRequiredView throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.publishbtn, "method 'publish'");
    viewPublishbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backbtn = null;
    target.contentEditor = null;

    // Listeners are cleared through the kept view references because the activity has no field for
    // the publish button.
    viewBackbtn.setOnClickListener(null);
    viewBackbtn = null;
    viewPublishbtn.setOnClickListener(null);
    viewPublishbtn = null;
  }
}

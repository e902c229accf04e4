/*
 * Finds the pager and the index text under the given root and wires image_back and image_delete to
 * the activity's handlers through debouncing listeners. unbind clears both the fields and the
 * listeners, and it may run only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

/**
 * Binds ImageDetailActivity's pager and position text and its back and delete handlers. unbind()
 * removes them again.
 */
public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  private View viewImageBack;
  private View viewImageDelete;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // With only the activity given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'viewPager'", ViewPager.class);
    target.indexText = Utils.findRequiredViewAsType(source, R.id.image_index, "field 'indexText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onBackClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_delete, "method 'onDeleteClick'");
    viewImageDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexText = null;

    // Removing the listeners stops the two views from calling back into the activity.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
  }
}

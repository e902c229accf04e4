/*
 * Connects CircleContentCreateActivity's annotated fields and click methods to its layout views.
 * The constructor looks up each required view, assigns the text box, grid, video thumbnail and
 * video container to the activity, and adds debounced click listeners. These call
 * onVideolayoutClicked, onCreateBtnClicked and onBackBtnClicked. unbind nulls those fields and
 * detaches every listener, and may run only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class CircleContentCreateActivity_ViewBinding implements Unbinder {
  private CircleContentCreateActivity target;

  private View viewVideoLayout;

  private View viewCreate;

  private View viewBack;

  @UiThread
  public CircleContentCreateActivity_ViewBinding(CircleContentCreateActivity target) {
    // Uses the window's decor view as the lookup root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleContentCreateActivity_ViewBinding(final CircleContentCreateActivity target,
      View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoImg'", ImageView.class);
    // video_layout is both a bound field and a click target, so it is found once as a plain view
    // and then cast to its field type.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onVideolayoutClicked'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    viewVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideolayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "method 'onCreateBtnClicked'");
    viewCreate = view;
    // Debouncing keeps a quick double tap on create from submitting the post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackBtnClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleContentCreateActivity target = this.target;
    // Nulling target first makes any second unbind throw rather than clear views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.grid = null;
    target.videoImg = null;
    target.videoLayout = null;

    // Removing listeners stops the views from keeping the activity reachable after unbind.
    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

/*
 * Connects PhotoBrowseActivity's view pager, black background and dot indicator fields to views
 * found by id, and releases them later. The one-argument constructor searches the activity
 * window's decor view. unbind nulls the same three fields and may run only once per binding.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.widget.HackyViewPager;
import com.baidu.xunta.ui.widget.indicator.DotIndicator;

public class PhotoBrowseActivity_ViewBinding implements Unbinder {
  private PhotoBrowseActivity target;

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source, and it also checks the view's class.
    target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'mPhotoViewPager'", HackyViewPager.class);
    target.mBlackBackground = Utils.findRequiredView(source, R.id.v_bg, "field 'mBlackBackground'");
    target.mDotIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mDotIndicator'", DotIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowseActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoViewPager = null;
    target.mBlackBackground = null;
    target.mDotIndicator = null;
  }
}

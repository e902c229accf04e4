/*
 * Connects FollowAuthorFragment to its layout: it fills mRvAuthors and sends clicks on
 * btn_follow_all to onFollowAll. unbind clears both and throws if it is called again.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.xunta.R;

public class FollowAuthorFragment_ViewBinding implements Unbinder {
  private FollowAuthorFragment target;

  private View boundFollowAllView;

  @UiThread
  public FollowAuthorFragment_ViewBinding(final FollowAuthorFragment target, View source) {
    this.target = target;

    View view;
    // Throws if rv_authors is missing or is not a BDRecyclerView.
    target.mRvAuthors = Utils.findRequiredViewAsType(source, R.id.rv_authors, "field 'mRvAuthors'", BDRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow_all, "method 'onFollowAll'");
    boundFollowAllView = view;
    // Filters rapid repeat taps, so a quick double tap does not run follow-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowAuthorFragment target = this.target;
    // The target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAuthors = null;

    boundFollowAllView.setOnClickListener(null);
    boundFollowAllView = null;
  }
}

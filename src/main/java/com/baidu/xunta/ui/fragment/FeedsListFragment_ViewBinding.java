/*
 * Connects FeedsListFragment to its inflated layout: it fills the refresh layout, content frame
 * and recycler view fields, and routes clicks on rl_dance_all to onDanceAllBtnClick. unbind undoes
 * both and can run once per binding.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;

public class FeedsListFragment_ViewBinding implements Unbinder {
  private FeedsListFragment target;

  private View boundDanceAllView;

  @UiThread
  public FeedsListFragment_ViewBinding(final FeedsListFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is missing or the view has another type; the text names the
    // field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BDRefreshLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mContent'", FrameLayout.class);
    target.mRvFeeds = Utils.findRequiredViewAsType(source, R.id.rv_feeds, "field 'mRvFeeds'", BDRecyclerView.class);
    // Required for every channel, even though the dance header is only made visible on channel 3.
    view = Utils.findRequiredView(source, R.id.rl_dance_all, "method 'onDanceAllBtnClick'");
    boundDanceAllView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDanceAllBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsListFragment target = this.target;
    // The target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mContent = null;
    target.mRvFeeds = null;

    // Removing the listener drops the click route to the fragment.
    boundDanceAllView.setOnClickListener(null);
    boundDanceAllView = null;
  }
}

/*
 * Looks up each required view in the fragment's inflated layout by resource id and stores it in
 * the matching field of the target fragment. It also attaches debounced click listeners that
 * forward taps on three of those views to the fragment's handler methods. The constructor does all
 * binding in one pass. It keeps the three clicked views in its own fields so unbind can still
 * reach them after the fragment's fields are cleared. unbind must be called once, on the UI
 * thread, to null the fragment's fields and detach the listeners; a second call throws.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.uikit.recyclerview.BDRecyclerView;
import com.baidu.uikit.refreshlayout.BDRefreshLayout;
import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.EmptyView;
import com.baidu.xunta.ui.uielement.ErrorView;
import com.baidu.xunta.ui.uielement.MyCircleView;
import com.baidu.xunta.ui.widget.CommentInputBox;
import com.baidu.xunta.ui.widget.MomentsFrame;

/**
 * Binds one CircleFragment instance; target stays non-null from construction until unbind runs.
 */
public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Holds the same view as target.add, so unbind can remove its listener after it has nulled the
   * fragment's fields.
   */
  private View boundAddView;

  private View boundCreateCircleView;

  private View boundAddMoreView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", BDRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.topOfView = Utils.findRequiredView(source, R.id.top_of_view, "field 'topOfView'");
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyCircleView.class);
    // This view backs both the add field and a click handler, so it is looked up once as a plain
    // View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'add' and method 'onAddBtnClicked'");
    target.add = Utils.castView(view, R.id.btn_add, "field 'add'", ImageView.class);
    boundAddView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the next frame, so one
    // tap calls onAddBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddBtnClicked();
      }
    });
    target.mRvMoments = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'mRvMoments'", BDRecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.create_circle, "field 'createCircle' and method 'onCircleCreateClicked'");
    target.createCircle = Utils.castView(view, R.id.create_circle, "field 'createCircle'", Button.class);
    boundCreateCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCircleCreateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_more, "field 'addMore' and method 'onAddMoreClick'");
    target.addMore = Utils.castView(view, R.id.add_more, "field 'addMore'", TextView.class);
    boundAddMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddMoreClick();
      }
    });
    target.mMomentsFrame = Utils.findRequiredViewAsType(source, R.id.moments_frame, "field 'mMomentsFrame'", MomentsFrame.class);
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", CommentInputBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the rest of the teardown; a second
    // unbind then finds null and throws.
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.scrollView = null;
    target.topOfView = null;
    target.main = null;
    target.grid = null;
    target.add = null;
    target.mRvMoments = null;
    target.errorView = null;
    target.emptyView = null;
    target.createCircle = null;
    target.addMore = null;
    target.mMomentsFrame = null;
    target.commentBox = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    boundAddView.setOnClickListener(null);
    boundAddView = null;
    boundCreateCircleView.setOnClickListener(null);
    boundCreateCircleView = null;
    boundAddMoreView.setOnClickListener(null);
    boundAddMoreView = null;
  }
}

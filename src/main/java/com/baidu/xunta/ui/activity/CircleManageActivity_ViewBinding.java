/*
 * Finds each bound view under the given root and assigns it to the activity's fields;
 * ButterKnife's Utils throws when a required id is missing or the view has the wrong type. The
 * four clickable views are also held here, so that unbind can remove their listeners. unbind may
 * run only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.TitleBarView;

/**
 * Binds CircleManageActivity's views and its four click handlers. unbind() removes them again.
 */
public class CircleManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the binding has already been released.
   */
  private CircleManageActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View viewCircleInfo;
  private View viewMoreMembers;
  private View viewCircleShare;
  private View viewCircleQuit;

  @UiThread
  public CircleManageActivity_ViewBinding(CircleManageActivity target) {
    // With only the activity given, the window's decor view is the root that is searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManageActivity_ViewBinding(final CircleManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.circle_manage_title, "field 'titleBarView'", TitleBarView.class);
    target.circleImg = Utils.findRequiredViewAsType(source, R.id.circle_img, "field 'circleImg'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'circleDesc'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the handler: the view is cast for moreMembers and also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.more_members, "field 'moreMembers' and method 'onMoreMembersClick'");
    target.moreMembers = Utils.castView(view, R.id.more_members, "field 'moreMembers'", TextView.class);
    viewMoreMembers = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been released on the main thread, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMembersClick();
      }
    });
    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.message_switch, "field 'messageSwitch'", CompoundButton.class);
    view = Utils.findRequiredView(source, R.id.circle_quit, "field 'circleQuit' and method 'onQuitClick'");
    target.circleQuit = Utils.castView(view, R.id.circle_quit, "field 'circleQuit'", TextView.class);
    viewCircleQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuitClick();
      }
    });
    // circle_info and circle_share have no field, only a handler, so they are held only in the
    // view slots.
    view = Utils.findRequiredView(source, R.id.circle_info, "method 'onCircleInfoClick'");
    viewCircleInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCircleInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_share, "method 'onShareClick'");
    viewCircleShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleManageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call fails the check above.
    this.target = null;

    // The fields are nulled so that the activity holds no views after unbinding.
    target.titleBarView = null;
    target.circleImg = null;
    target.circleName = null;
    target.circleDesc = null;
    target.memberCount = null;
    target.recyclerView = null;
    target.moreMembers = null;
    target.messageSwitch = null;
    target.circleQuit = null;

    // The listeners are removed so that the views stop referring to the activity through the
    // handler objects.
    viewMoreMembers.setOnClickListener(null);
    viewMoreMembers = null;
    viewCircleQuit.setOnClickListener(null);
    viewCircleQuit = null;
    viewCircleInfo.setOnClickListener(null);
    viewCircleInfo = null;
    viewCircleShare.setOnClickListener(null);
    viewCircleShare = null;
  }
}

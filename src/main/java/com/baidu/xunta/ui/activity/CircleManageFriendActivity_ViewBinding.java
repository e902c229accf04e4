/*
 * Connects CircleManageFriendActivity to its layout. The constructor finds each view by id, stores
 * it in the matching activity field, and wires the ok and back views to onOKClicked and
 * onBackClicked. Every lookup is required, so a layout missing any of these ids fails during
 * binding rather than later at first use. unbind reverses this work, clearing the fields and both
 * click listeners, and may run only once.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.EmptyView;
import com.baidu.xunta.ui.uielement.ErrorView;
import com.baidu.xunta.ui.uielement.ExpandView;

public class CircleManageFriendActivity_ViewBinding implements Unbinder {
  private CircleManageFriendActivity target;

  private View okView;
  private View backView;

  @UiThread
  public CircleManageFriendActivity_ViewBinding(CircleManageFriendActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManageFriendActivity_ViewBinding(final CircleManageFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Kept in okView so unbind can detach its listener; the activity field is cleared separately.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOKClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap cannot
    // submit the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOKClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.searchFriends = Utils.findRequiredViewAsType(source, R.id.search_friends, "field 'searchFriends'", RecyclerView.class);
    target.allFriends = Utils.findRequiredViewAsType(source, R.id.all_friends, "field 'allFriends'", NestedScrollView.class);
    target.listFriendTitle = Utils.findRequiredViewAsType(source, R.id.list_friend_title, "field 'listFriendTitle'", ExpandView.class);
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", RecyclerView.class);
    target.listNearbyFriendTitle = Utils.findRequiredViewAsType(source, R.id.list_nearby_friend_title, "field 'listNearbyFriendTitle'", ExpandView.class);
    target.listNearbyFriend = Utils.findRequiredViewAsType(source, R.id.list_nearby_friend, "field 'listNearbyFriend'", RecyclerView.class);
    target.chooced = Utils.findRequiredViewAsType(source, R.id.chooced, "field 'chooced'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", ErrorView.class);
    // The back view has no field in the activity. Only its listener is bound, and backView holds
    // the view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleManageFriendActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ok = null;
    target.search = null;
    target.searchFriends = null;
    target.allFriends = null;
    target.listFriendTitle = null;
    target.listFriend = null;
    target.listNearbyFriendTitle = null;
    target.listNearbyFriend = null;
    target.chooced = null;
    target.emptyView = null;
    target.searchEmpty = null;

    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

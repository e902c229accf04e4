/*
 * Wires each annotated field of the activity to its view, and attaches debounced click listeners
 * to back and ok. A required view that is missing or of the wrong type makes Utils throw during
 * binding. The two clicked views are kept so unbind can later detach their listeners. A null
 * target marks the bindings as cleared.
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

/**
 * Binds CircleCreateChooseFriendActivity's views and its back and ok click handlers. unbind
 * reverses every step.
 */
public class CircleCreateChooseFriendActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here means the bindings were already cleared.
   */
  private CircleCreateChooseFriendActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View backView;
  private View okView;

  @UiThread
  public CircleCreateChooseFriendActivity_ViewBinding(CircleCreateChooseFriendActivity target) {
    // The decor view covers the whole window, so every id is searched in the activity's full view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleCreateChooseFriendActivity_ViewBinding(final CircleCreateChooseFriendActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the string names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    // castView checks the class, so a view of another type under this id throws here rather than
    // failing later.
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // target is final so this anonymous listener can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for fields that have
    // no click handler.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.listFriend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'listFriend'", RecyclerView.class);
    target.listNearbyFriend = Utils.findRequiredViewAsType(source, R.id.list_nearby_friend, "field 'listNearbyFriend'", RecyclerView.class);
    target.chooced = Utils.findRequiredViewAsType(source, R.id.chooced, "field 'chooced'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onCreateBtnClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    // Debounced, so a fast double tap does not send two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateBtnClicked();
      }
    });
    target.allFriends = Utils.findRequiredViewAsType(source, R.id.all_friends, "field 'allFriends'", NestedScrollView.class);
    target.listFriendTitle = Utils.findRequiredViewAsType(source, R.id.list_friend_title, "field 'listFriendTitle'", ExpandView.class);
    target.listNearbyFriendTitle = Utils.findRequiredViewAsType(source, R.id.list_nearby_friend_title, "field 'listNearbyFriendTitle'", ExpandView.class);
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", ErrorView.class);
    target.searchFriends = Utils.findRequiredViewAsType(source, R.id.search_friends, "field 'searchFriends'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is reset, so the view fields can still be nulled
    // afterwards.
    CircleCreateChooseFriendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no bound views.
    target.back = null;
    target.search = null;
    target.emptyView = null;
    target.listFriend = null;
    target.listNearbyFriend = null;
    target.chooced = null;
    target.ok = null;
    target.allFriends = null;
    target.listFriendTitle = null;
    target.listNearbyFriendTitle = null;
    target.searchEmpty = null;
    target.searchFriends = null;

    // Detaching the listeners drops these views' references to the activity.
    backView.setOnClickListener(null);
    // Cleared after its listener is removed, so this binding keeps no reference to either view.
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

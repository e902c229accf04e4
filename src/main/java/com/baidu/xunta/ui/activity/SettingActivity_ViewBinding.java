/*
 * Wires SettingActivity's five view fields and its three click handlers to views under a root
 * view, and undoes this in unbind. A view with both a field and a handler is looked up once, cast
 * into the field, and kept in a private reference so its listener can be removed later. The logout
 * view has only a handler, so only its reference is kept. Handlers sit behind
 * DebouncingOnClickListener, which ignores a click that follows another too closely.
 */
package com.baidu.xunta.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.SetItemSwitchView;
import com.baidu.xunta.ui.uielement.SetItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewMyCleanCache;

  private View viewAboutUs;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.myPushSetting = Utils.findRequiredViewAsType(source, R.id.my_push_setting, "field 'myPushSetting'", SetItemSwitchView.class);
    target.myPlaySetting = Utils.findRequiredViewAsType(source, R.id.my_play_setting, "field 'myPlaySetting'", SetItemSwitchView.class);
    // The description names both the field and the method, so a missing-view error points to both.
    view = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'myCleanCache' and method 'onCleanCacheClick'");
    target.myCleanCache = Utils.castView(view, R.id.my_clean_cache, "field 'myCleanCache'", SetItemView.class);
    viewMyCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCleanCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onAboutClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", SetItemView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAboutClick();
      }
    });
    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    // Only the handler is bound here; no field receives the logout view.
    view = Utils.findRequiredView(source, R.id.logout, "method 'onLogoutClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPushSetting = null;
    target.myPlaySetting = null;
    target.myCleanCache = null;
    target.aboutUs = null;
    target.logintext = null;

    // Each anonymous listener captures target, so clearing the listeners stops the views from
    // holding the activity after unbind.
    viewMyCleanCache.setOnClickListener(null);
    viewMyCleanCache = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}

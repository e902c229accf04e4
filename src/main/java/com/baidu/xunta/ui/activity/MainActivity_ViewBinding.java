/*
 * Finds each tab view once, casts it to a TextView for its field and gives it a debouncing
 * listener that passes the tapped view itself to onTabClick, which tells the tabs apart by id. The
 * same view objects are held here so that unbind can remove the listeners after the fields are
 * nulled. unbind may run only once.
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

/**
 * Binds the four tab buttons of MainActivity; each click goes to onTabClick with the tapped view.
 * unbind() removes them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the binding has already been released.
   */
  private MainActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View viewTabDiscover;
  private View viewTabCircle;
  private View viewTabMoney;
  private View viewTabMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, the window's decor view is the root that is searched for the
    // four tab ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_discover, "field 'tabDiscover' and method 'onTabClick'");
    target.tabDiscover = Utils.castView(view, R.id.tab_discover, "field 'tabDiscover'", TextView.class);
    viewTabDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded rather than fixed here, so one handler serves all four
        // tabs.
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_circle, "field 'tabCircle' and method 'onTabClick'");
    target.tabCircle = Utils.castView(view, R.id.tab_circle, "field 'tabCircle'", TextView.class);
    viewTabCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_money, "field 'tabMoney' and method 'onTabClick'");
    target.tabMoney = Utils.castView(view, R.id.tab_money, "field 'tabMoney'", TextView.class);
    viewTabMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onTabClick'");
    target.tabMine = Utils.castView(view, R.id.tab_mine, "field 'tabMine'", TextView.class);
    viewTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabDiscover = null;
    target.tabCircle = null;
    target.tabMoney = null;
    target.tabMine = null;

    // The listeners are removed so that the tab views stop calling back into the activity.
    viewTabDiscover.setOnClickListener(null);
    viewTabDiscover = null;
    viewTabCircle.setOnClickListener(null);
    viewTabCircle = null;
    viewTabMoney.setOnClickListener(null);
    viewTabMoney = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}

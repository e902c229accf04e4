/*
 * Binds the discover fragment's tab bar, pager, weather view, red-envelope clone view and two
 * clickable icons from its inflated layout. Debounced clicks on the two icons are forwarded to the
 * fragment's handlers. The two clicked views are also kept here, so unbind can detach their
 * listeners after it nulls the fragment's fields. unbind may run only once; a second call throws.
 */
package com.baidu.xunta.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xunta.R;
import com.baidu.xunta.ui.uielement.RedEnvelopIconView;
import com.baidu.xunta.ui.uielement.WeatherView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View boundRedEnvelopIconView;

  private View boundActivityIconView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.mTabChannel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'mTabChannel'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    // The red-envelope view is both a field and a click source, so it is fetched once as a View
    // and cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_red_envelop_icon, "field 'redEnvelopIconView' and method 'onRedEvelopClicked'");
    target.redEnvelopIconView = Utils.castView(view, R.id.layout_red_envelop_icon, "field 'redEnvelopIconView'", RedEnvelopIconView.class);
    boundRedEnvelopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedEvelopClicked();
      }
    });
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.layout_weather_view, "field 'weatherView'", WeatherView.class);
    target.iconRedEnvelopesClone = Utils.findRequiredView(source, R.id.icon_red_envelopes_clone, "field 'iconRedEnvelopesClone'");
    view = Utils.findRequiredView(source, R.id.icon_activity, "field 'mActivityIcon' and method 'onActivityIconClick'");
    target.mActivityIcon = Utils.castView(view, R.id.icon_activity, "field 'mActivityIcon'", ImageView.class);
    boundActivityIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the red-envelope handler, this one receives the clicked view, because the
        // fragment reads the page address from that view's tag.
        target.onActivityIconClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabChannel = null;
    target.mVpContent = null;
    target.redEnvelopIconView = null;
    target.weatherView = null;
    target.iconRedEnvelopesClone = null;
    target.mActivityIcon = null;

    // Detaching the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the fragment reachable.
    boundRedEnvelopIconView.setOnClickListener(null);
    boundRedEnvelopIconView = null;
    boundActivityIconView.setOnClickListener(null);
    boundActivityIconView = null;
  }
}

/*
 * Fills WeatherView's icon field and its three text fields from views found by id under a source
 * view, and clears them on unbind. A missing id or wrong view type stops construction with an
 * exception naming the field. Unbind can run only once before it throws IllegalStateException.
 */
package com.baidu.xunta.ui.uielement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xunta.R;

public class WeatherView_ViewBinding implements Unbinder {
  private WeatherView target;

  @UiThread
  public WeatherView_ViewBinding(WeatherView target) {
    // With one argument, the target both receives the fields and is the view tree searched.
    this(target, target);
  }

  @UiThread
  public WeatherView_ViewBinding(WeatherView target, View source) {
    this.target = target;

    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.weatherTemperature = Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'weatherTemperature'", TextView.class);
    target.weatherDistrict = Utils.findRequiredViewAsType(source, R.id.weather_district, "field 'weatherDistrict'", TextView.class);
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.weather_text, "field 'weatherText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above rather than repeat the
    // work.
    this.target = null;

    target.weatherIcon = null;
    target.weatherTemperature = null;
    target.weatherDistrict = null;
    target.weatherText = null;
  }
}

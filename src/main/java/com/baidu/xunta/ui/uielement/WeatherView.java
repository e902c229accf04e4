/*
 * Shows current weather from a WeatherData: temperature with a degree sign, district, description
 * and an icon loaded through GlideUtils. The layout is layout_weather. setWeather ignores a null
 * argument, which leaves the previous values on screen.
 */
package com.baidu.xunta.ui.uielement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.xunta.R;
import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.ui.base.BaseUIElement;
import com.baidu.xunta.utils.GlideUtils;

public class WeatherView extends BaseUIElement {
    @BindView(R.id.weather_icon)
    ImageView weatherIcon;
    @BindView(R.id.weather_temperature)
    TextView weatherTemperature;
    @BindView(R.id.weather_district)
    TextView weatherDistrict;
    @BindView(R.id.weather_text)
    TextView weatherText;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWeather(WeatherData data) {
        if (data != null) {
            // The temperature is concatenated with a degree sign as is, so 25 displays as "25°".
            weatherTemperature.setText(data.getTemperature() + "°");
            weatherDistrict.setText(data.getDistrict());
            weatherText.setText(data.getWeather());
            GlideUtils.load(getContext(), data.getIcon(), weatherIcon, -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_weather;
    }
}

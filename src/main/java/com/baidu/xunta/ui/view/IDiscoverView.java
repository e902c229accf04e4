/*
 * Declares callbacks for channel, weather and activity results; the support NonNull annotations
 * mark each argument as never null, so implementers need not null-check them.
 */
package com.baidu.xunta.ui.view;

import android.support.annotation.NonNull;

import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.entity.Channel;

import java.util.List;

public interface IDiscoverView {

    void onGetChannelSuccess(@NonNull List<Channel> channels);

    void onGetWeatherInfo(@NonNull WeatherData weatherData);

    void onGetActivity(@NonNull List<ActivityInfo> activityInfos);
}

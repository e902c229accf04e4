/*
 * Supplies the discover screen with its channel tabs, local weather and activity list. Channels
 * come from the server, and each non-null result is cached as JSON in preferences. On failure the
 * cached copy is used, and if there is none, a built-in list of five channels is used, so the view
 * still gets channels. Weather and activity results go to the view as received, with the requested
 * district set on the weather data.
 */
package com.baidu.xunta.ui.presenter;

import com.baidu.xunta.api.Http;
import com.baidu.xunta.api.HttpCallback;
import com.baidu.xunta.api.response.WeatherData;
import com.baidu.xunta.entity.ActivityInfo;
import com.baidu.xunta.entity.Channel;
import com.baidu.xunta.ui.base.BasePresenter;
import com.baidu.xunta.ui.view.IDiscoverView;
import com.baidu.xunta.utils.PreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresenter extends BasePresenter<IDiscoverView> {


    public DiscoverPresenter(IDiscoverView mView) {
        super(mView);
    }

    /**
     * Fallback channel set, used when neither the server nor the cache provides a list.
     */
    private List<Channel> generateDefaultChannels() {
        List<Channel> channels = new ArrayList<>();
        channels.add(new Channel(1, "关注", 1));
        channels.add(new Channel(1, "推荐", 2));
        channels.add(new Channel(1, "广场舞", 3));
        channels.add(new Channel(1, "时事要闻", 4));
        channels.add(new Channel(1, "生活趣事", 5));
        return channels;
    }

    public void getChannels() {
        Http.request(mDisposable, Http.getApi().getChannelList(), new HttpCallback<List<Channel>>() {
            @Override
            public void success(List<Channel> channels) {
                // A null success result neither updates the view nor overwrites the cache.
                if (channels != null) {
                    mView.onGetChannelSuccess(channels);
                    // Stored under the key channels, which the fail branch below reads back.
                    PreUtils.putString("channels", new Gson().toJson(channels));
                }
            }

            @Override
            public void fail(int code, String msg) {
                List<Channel> channelList;

                String channelString = PreUtils.getString("channels", "");
                // An empty stored string means nothing has been cached yet. In that case, or when
                // parsing yields null, the defaults are used.
                if (!channelString.isEmpty()) {
                    channelList = new Gson().fromJson(channelString, new TypeToken<List<Channel>>() {
                    }.getType());
                } else {
                    channelList = null;
                }

                if (channelList == null) {
                    channelList = generateDefaultChannels();
                }
                mView.onGetChannelSuccess(channelList);
            }
        });
    }

    public void getWeatherInfo(String country, String province, String city, String district, String gps) {
        Http.request(mDisposable, Http.getApi().weather(country, province, city, district, gps), new HttpCallback<WeatherData>() {
            @Override
            public void success(WeatherData weatherData) {
                if (weatherData != null) {
                    // The district passed in is set on the response before the view receives it.
                    weatherData.setDistrict(district);
                    mView.onGetWeatherInfo(weatherData);
                }
            }
        });
    }

    public void getActivity() {
        Http.request(mDisposable, Http.getApi().getActivity(), new HttpCallback<List<ActivityInfo>>() {
            @Override
            public void success(List<ActivityInfo> result) {
                // Unlike the weather callback, this one has no null check, so onGetActivity
                // receives the result exactly as delivered.
                mView.onGetActivity(result);
            }
        });
    }
}

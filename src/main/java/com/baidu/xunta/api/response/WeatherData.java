/*
 * Weather response holding a temperature, a text description and an icon, all read-only.
 */
package com.baidu.xunta.api.response;

/**
 * 天气返回，district 由请求方填入
 */
public class WeatherData {
    private int temperature;
    private String weather;
    private String icon;
    private String district;

    public int getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getIcon() {
        return icon;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * This is the class's only setter; it attaches the location that the weather was fetched for.
     */
    public void setDistrict(String district) {
        this.district = district;
    }
}

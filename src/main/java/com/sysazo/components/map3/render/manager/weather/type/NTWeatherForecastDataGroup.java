/*
 * Collects the forecasts that share one time string; addForecast silently ignores a forecast whose
 * time differs, and the live list is handed out directly.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import java.util.LinkedList;
import java.util.List;

public class NTWeatherForecastDataGroup {

    private String mTime;

    private List<NTLocationWeatherForecastData> mForecastDataList;

    public NTWeatherForecastDataGroup(String time) {
        mTime = time;
        mForecastDataList = new LinkedList<>();
    }

    public void addForecast(NTLocationWeatherForecastData weatherData) {
        // mTime must be non-null because equals is called on it.
        if (!mTime.equals(weatherData.getTime())) {
            return;
        }
        mForecastDataList.add(weatherData);
    }

    public boolean removeForecast(NTLocationWeatherForecastData weatherData) {
        // Matches with equals, which NTLocationWeatherForecastData does not override, so only the
        // same instance is removed.
        return mForecastDataList.remove(weatherData);
    }

    public String getTime() {
        return mTime;
    }

    public List<NTLocationWeatherForecastData> getForecastDataList() {
        return mForecastDataList;
    }
}

/*
 * Holds the display settings for weather labels (visibility, display mode, forecast data and image
 * asset) and reports every change through a single status listener. Each setter stores its value
 * and then notifies the listener. Only an image asset change is flagged as a resource change, so
 * the listener can tell whether cached images must be dropped or only the shown labels rebuilt.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType.NTWeatherInfoMode;
import com.sysazo.components.map3.render.manager.weather.type.NTWeatherForecastDataGroup;

public class NTWeatherInfoCondition {

    private Context mContext;

    private boolean mIsVisible;

    private NTWeatherInfoMode mWeatherInfoType;

    private NTWeatherForecastDataGroup mForecastData;

    private NTWeatherInfoImageAsset mImageAsset;

    private NTOnWeatherInfoStatusChangeListener mStatusChangeListener;

    public NTWeatherInfoCondition(Context context) {
        this(context, null);
    }

    /**
     * Starts visible and in WEATHER mode with no forecast data; a null imageAsset is stored as
     * given.
     */
    public NTWeatherInfoCondition(Context context, NTWeatherInfoImageAsset imageAsset) {
        mContext = context;
        mImageAsset = imageAsset;
        mWeatherInfoType = NTWeatherInfoMode.WEATHER;
        mIsVisible = true;
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
        update(false);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setWeatherInfoType(NTWeatherInfoMode type) {
        mWeatherInfoType = type;
        update(false);
    }

    public NTWeatherInfoMode getWeatherInfoType() {
        return mWeatherInfoType;
    }

    public void setForecastData(NTWeatherForecastDataGroup forecastData) {
        mForecastData = forecastData;
        update(false);
    }

    public NTWeatherForecastDataGroup getForecastDataGroup() {
        return mForecastData;
    }

    public void setImageAsset(NTWeatherInfoImageAsset imageAsset) {
        mImageAsset = imageAsset;
        update(true);
    }

    NTWeatherInfoImageAsset getImageAsset() {
        return mImageAsset;
    }

    /**
     * Holds one listener: a second call replaces the first, and passing null stops notifications.
     */
    final void setOnWeatherInfoStatusChangeListener(NTOnWeatherInfoStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Does nothing while no listener is registered, so changes made before registration are stored
     * but not reported. The listener is called on every setter call, even when the new value
     * equals the old one.
     */
    private void update(boolean isResourceChanged) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isResourceChanged);
        }
    }

    static interface NTOnWeatherInfoStatusChangeListener {

        void onChangeStatus(boolean isResourceChanged);

    }

}

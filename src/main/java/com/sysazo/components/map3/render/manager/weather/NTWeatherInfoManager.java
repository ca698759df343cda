/*
 * Turns the forecast data of a weather-info condition into map labels and gives each label a
 * texture drawn for the current display mode. Changes on the condition arrive through the listener
 * registered in setWeatherInfoCondition. An image asset change drops every cached texture, while
 * any other change only removes the shown labels; both set the rebuild flag and call invalidate.
 * The next updateCamera call, which has the GL handle, first releases textures queued for
 * disposal, then rebuilds flagged labels and textures them through a cache keyed by mode and
 * value. init must run before any clear, since clearing removes labels from the layer that init
 * fetches.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType.NTWeatherInfoMode;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.weather.NTLocationWeatherLabel;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTWeatherInfoManager extends NTAbstractGLManager {

    /**
     * Keyed by getCacheKey, so labels that share a mode and displayed value share one texture.
     */
    private final Map<String, NTTexture> mTextureCache;

    /**
     * Textures queued by clearCache and released at the start of the next updateCamera, the only
     * method here that receives a GL handle.
     */
    private final List<NTTexture> mDisposeTargetList;

    private final List<NTLocationWeatherLabel> mShowLabelList;

    private NTWeatherInfoCondition mWeatherInfoCondition;

    /**
     * Set by clearShowItems and reset once updateCamera has rebuilt the labels.
     */
    private boolean mIsCreateLabel;

    private NTWeatherInfoLayer mWeatherInfoLayer;

    public NTWeatherInfoManager(NTMapGLContext mapGLContext) {
        super(mapGLContext);
        mTextureCache = new LinkedHashMap<String, NTTexture>();
        mDisposeTargetList = new LinkedList<NTTexture>();
        mShowLabelList = new LinkedList<NTLocationWeatherLabel>();
        mIsCreateLabel = false;
    }

    @Override
    public void init() {
        mWeatherInfoLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getWeatherInfoLayer();
    }

    @Override
    public void onUnload() {
        for (NTLocationWeatherLabel label : mShowLabelList) {
            label.clearTexture();
        }
        mTextureCache.clear();
        mDisposeTargetList.clear();
        super.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    /**
     * The listener is attached before the final clearCache, so the new condition starts with no
     * cached textures and a rebuild pending. A null condition only clears and invalidates, and
     * updateCamera then draws nothing.
     */
    public synchronized void setWeatherInfoCondition(NTWeatherInfoCondition condition) {
        mWeatherInfoCondition = condition;

        if (mWeatherInfoCondition != null) {
            mWeatherInfoCondition.setOnWeatherInfoStatusChangeListener(new NTWeatherInfoCondition.NTOnWeatherInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isResourceChanged) {
                    if (isResourceChanged) {
                        clearCache();
                    } else {
                        clearShowItems();
                    }
                    invalidate();
                }
            });
        }

        clearCache();
        invalidate();
    }

    private synchronized void clearCache() {
        if (mTextureCache != null) {
            // Queued rather than released here because release needs the GL handle.
            mDisposeTargetList.addAll(mTextureCache.values());
            mTextureCache.clear();
        }
        clearShowItems();
    }

    private synchronized void clearShowItems() {
        mWeatherInfoLayer.removeLabels(mShowLabelList);
        mShowLabelList.clear();
        mIsCreateLabel = true;
    }

    private synchronized void addShowItems(List<NTLocationWeatherLabel> addItemList) {
        mShowLabelList.addAll(addItemList);
        // Hands the layer the whole accumulated list, not only the new items, together with the
        // current mode.
        mWeatherInfoLayer.setLabels(mShowLabelList, mWeatherInfoCondition.getWeatherInfoType());
    }

    private synchronized List<NTLocationWeatherLabel> createLabelList() {
        List<NTLocationWeatherLabel> list = new LinkedList<NTLocationWeatherLabel>();
        // Rotation and highlight are on only in WIND_DIRECTION mode, but every label still gets
        // its rotation from the wind direction.
        boolean isWindDirectionIconRotate = mWeatherInfoCondition.getWeatherInfoType() == NTWeatherInfoMode.WIND_DIRECTION;
        boolean isWindDirectionIconHighlight = mWeatherInfoCondition.getWeatherInfoType() == NTWeatherInfoMode.WIND_DIRECTION;
        // Iterates a copy of the group's list; updateCamera has already checked that the group is
        // not null.
        List<NTLocationWeatherForecastData> forecastDataList = new LinkedList<>(mWeatherInfoCondition.getForecastDataGroup().getForecastDataList());
        for (NTLocationWeatherForecastData forecastData : forecastDataList) {
            NTLocationWeatherLabel label = new NTLocationWeatherLabel(forecastData, mWeatherInfoCondition.getWeatherInfoType());
            label.setRotationEnabled(isWindDirectionIconRotate);
            label.setHighlighted(isWindDirectionIconHighlight);
            label.setRotation(forecastData.getWindDirection());
            list.add(label);
        }
        return list;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment iEnvironment) {
        super.updateCamera(gl, iEnvironment);
        // Runs before the visibility check, so queued textures are released even while hidden or
        // with no condition set.
        if (!mDisposeTargetList.isEmpty()) {
            for (NTTexture texture : mDisposeTargetList) {
                texture.release(gl);
            }
            mDisposeTargetList.clear();
        }
        if (mWeatherInfoCondition == null || !mWeatherInfoCondition.isVisible()) {
            return;
        }
        // While forecast data is null the flag stays set, and the build is retried on a later
        // frame.
        if (mIsCreateLabel && mWeatherInfoCondition.getForecastDataGroup() != null) {
            addShowItems(createLabelList());
            mIsCreateLabel = false;
        }

        // Stops at the first label that already reports a texture, so only labels ahead of it in
        // the list get textures in this pass.
        for (NTLocationWeatherLabel label : mShowLabelList) {
            if (label.hasTexture()) {
                break;
            }
            label.setTexture(getWeatherTexture(gl, label.getForecastData()));
        }
    }

    private NTTexture getWeatherTexture(GL11 gl, NTLocationWeatherForecastData forecastData) {
        String key = getCacheKey(forecastData);
        NTTexture texture = mTextureCache.get(key);
        if (texture != null) {
            return texture;
        }

        // On a cache miss the bitmap is built from the condition's current image asset and mode,
        // then turned into a texture once and cached.
        Bitmap bitmap = getWeatherBitmap(forecastData);
        texture = new NTTexture(gl, bitmap);
        mTextureCache.put(key, texture);
        return texture;
    }

    private Bitmap getWeatherBitmap(NTLocationWeatherForecastData forecastData) {
        Bitmap bitmap = null;
        NTWeatherBitmapCreator bitmapCreator = new NTWeatherBitmapCreator(mMapGLContext.getResources(),
                mWeatherInfoCondition.getImageAsset());
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
        case WEATHER:
            bitmap = bitmapCreator.createWeatherMarkBitmap(forecastData);
            break;
        case TEMPERATURE:
            bitmap = bitmapCreator.createTemperatureBitmap(forecastData);
            break;
        case WIND_DIRECTION:
            bitmap = bitmapCreator.createWindDirectionBitmap(forecastData);
            break;
        }
        return bitmap;
    }

    private String getCacheKey(NTLocationWeatherForecastData forecastData) {
        // The mode prefix keeps equal values in different modes apart. For example, a temperature
        // whose int cast is 21 gives TEMPERATURE_21, and all temperatures with the same int cast
        // share one texture.
        String result = mWeatherInfoCondition.getWeatherInfoType().name() + "_";
        switch (mWeatherInfoCondition.getWeatherInfoType()) {
        case WEATHER:
            result += forecastData.getWeatherValue().toString();
            break;
        case TEMPERATURE:
            result += Integer.toString((int) forecastData.getTemperature());
            break;
        case WIND_DIRECTION:
            result += forecastData.getWindDirection();
            break;
        }
        return result;
    }

}

/*
 * Keeps the user's location, accuracy and heading in one mutable NTUserLocationData, plus a
 * tracking mode and two optional animations. setLocationData merges updates: only fields that
 * differ from their unset markers (EMPTY_LOCATION or Float.MIN_VALUE) overwrite stored values, so
 * a partial update keeps earlier ones. getLocationData builds a new object in which unset fields
 * become a new NTGeoLocation or 0.
 */
package com.sysazo.components.map3.model;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTUserLocationData;

/**
 * ユーザ現在地情報を保持するクラス.
 */
public class NTUserLocationManager {

    private static final int DEFAULT_TIME_INTERVAL = 600;

    private Context context;

    /**
     * ユーザ位置更新時のタイムインターバル.
     */
    private int updateInterval;

    private NTMapDataType.NTTrackingMode trackingMode;
    private NTUserLocationData locationData;
    private NTAnimation locationAnimation;
    private NTAnimation directionAnimation;

    public NTUserLocationManager(Context context) {
        this.context = context;
        // The shown code never changes updateInterval after construction.
        updateInterval = DEFAULT_TIME_INTERVAL;

        trackingMode = NTMapDataType.NTTrackingMode.NONE;

        // Starts from a builder with no fields set, so every field holds whatever default the
        // builder leaves.
        locationData = NTUserLocationData.builder().build();
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    /**
     * 位置情報のセット.
     *
     * @param newLocationData 現在地を基にした位置情報
     */
    public void setLocationData(NTUserLocationData newLocationData) {
        // newLocationData and its location must be non-null, because both are dereferenced.
        if (!newLocationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION)) {
            locationData.setLocation(newLocationData.getLocation());
        }
        // Float.MIN_VALUE marks "not given", so an accuracy or heading of exactly that value is
        // never stored.
        if (newLocationData.getAccuracy() != Float.MIN_VALUE) {
            locationData.setAccuracy(newLocationData.getAccuracy());
        }
        if (newLocationData.getHeading() != Float.MIN_VALUE) {
            locationData.setHeading(newLocationData.getHeading());
        }
    }

    /**
     * 位置情報のコピーを返す.
     *
     * @return 現在の位置情報のコピー
     */
    public NTUserLocationData getLocationData() {
        NTUserLocationData.Builder builder = NTUserLocationData.builder();
        if (!locationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION)) {
            builder.setLocation(locationData.getLocation());
        } else {
            builder.setLocation(new NTGeoLocation());
        }
        if (locationData.getAccuracy() != Float.MIN_VALUE) {
            builder.setAccuracy(locationData.getAccuracy());
        } else {
            builder.setAccuracy(0f);
        }
        if (locationData.getHeading() != Float.MIN_VALUE) {
            builder.setHeading(locationData.getHeading());
        } else {
            builder.setHeading(0f);
        }
        return builder.build();
    }

    public void setTrackingMode(NTMapDataType.NTTrackingMode trackingMode) {
        this.trackingMode = trackingMode;
    }

    public NTMapDataType.NTTrackingMode getTrackingMode() {
        return trackingMode;
    }

    public void setLocationAnimation(NTAnimation newAnimation) {
        locationAnimation = newAnimation;
    }

    public void setDirectionAnimation(NTAnimation newAnimation) {
        directionAnimation = newAnimation;
    }

    /**
     * finish is called on each animation that has been set, and the references are kept
     * afterwards.
     */
    public void stopAnimations() {
        if (null != locationAnimation) {
            locationAnimation.finish();
        }
        if (null != directionAnimation) {
            directionAnimation.finish();
        }
    }
}

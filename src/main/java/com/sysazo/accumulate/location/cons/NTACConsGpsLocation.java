package com.sysazo.accumulate.location.cons;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.service.NTACConsLoggingService;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;
import com.sysazo.accumulate.util.NTACUtils;

import java.util.List;

/**
 * GPSプロバイダによる位置情報の詳細ログを取得するクラス
 */
public class NTACConsGpsLocation extends NTACConsLocation implements LocationListener {

    // ロケーションマネージャー
    private LocationManager locationManager;

    /**
     * コンストラクタ
     *
     * @param service   ロギングサービス本体
     * @param condition ロケーション取得条件
     */
    public NTACConsGpsLocation(NTACConsLoggingService service, NTACLocationCondition condition) {
        super(service, condition);
        // The manager is fetched once here and used for both registering and removing this
        // listener.
        locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 位置情報ロギングを開始
     *
     * @param _intent      開始Intent
     * @param _conditions  位置情報の設定
     * @return {@code true} 開始に成功, {@code false} 開始に失敗
     */
    @Override
    public synchronized boolean startLogging(final Intent _intent, final NTACLocationCondition _conditions) {
        if (started) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.STARTED);
            return false;
        }

        // getAllProviders also lists disabled providers, so this only checks that the device has
        // GPS at all.
        if (!isGpsProviderAvailable()) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.UNSUPPORTED);
            return false;
        }

        if (!NTACUtils.hasPermission(loggingService, Manifest.permission.ACCESS_FINE_LOCATION) || !NTACUtils.hasPermission(loggingService, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.PERMISSION_UNDEFINED);
            return false;
        }

        if (!NTACUtils.hasLocationPermission(loggingService)) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.PERMISSION_NO_GRANTED);
            return false;
        }

        // started is set before registering, so a stop call after this point removes the listener.
        started = true;
        loggingService.onLocationLoggingStart(_intent, _conditions);

        // minTime is sampleCount in milliseconds and minDistance is sampleInterval in meters, the
        // same values the fused request uses.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, condition.getSampleCount(), condition.getSampleInterval(), this);

        return true;
    }

    /**
     * 位置情報ロギングを停止
     *
     * @return {@code true} 停止に成功, {@code false} 停止に失敗
     */
    @Override
    public synchronized boolean stopLogging() {
        if (!started) {
            return false;
        }

        // Without location permission, stop returns false and started stays true.
        if (!NTACUtils.hasLocationPermission(loggingService)) {
            return false;
        }

        locationManager.removeUpdates(this);

        started = false;
        loggingService.onLoggingReset();

        return true;
    }


    /**
     * GPSプロバイダが使用可能か否か
     *
     * @return {@code true} 使用可能, {@code false} 使用不可
     */
    private boolean isGpsProviderAvailable() {
        // True whenever GPS_PROVIDER is in the list, whether enabled or not.
        final List<String> providerList = locationManager.getAllProviders();
        if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * ロケーションの更新通知
     *
     * @param _location 位置情報
     */
    @Override
    public synchronized void onLocationChanged(final Location _location) {
        // 更新を通知
        loggingService.onLocationUpdated(_location);

        // The location is stored only for an enabled condition, and only while the service
        // allows location logging.
        if (condition.getEnabled() && loggingService.isLocationLoggingAllowed()) {
            // データベースにロケーションを記録
            databaseHelper.logLocation(_location, condition.getName());
        }
    }

    /**
     * プロバイダのステータス変更通知
     *
     * @param _provider 変更されたプロバイダ
     * @param _status   変更後のステータス
     * @param _bundle   状態の通知
     */
    @Override
    public synchronized void onStatusChanged(String _provider, int _status, Bundle _bundle) {}

    /**
     * プロバイダが有効になった通知
     *
     * @param _provider 有効になったプロバイダ
     */
    @Override
    public synchronized void onProviderEnabled(String _provider) {}

    /**
     * プロバイダが無効になった通知
     *
     * @param _provider 無効になったプロバイダ
     */
    @Override
    public synchronized void onProviderDisabled(String _provider) {}

}

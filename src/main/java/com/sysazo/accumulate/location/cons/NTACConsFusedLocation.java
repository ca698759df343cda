/*
 * Logs device positions from the Google Play services fused provider and stores each fix in the
 * database under the condition's name. The constructor builds the API client and a LocationRequest
 * from the condition. startLogging runs its checks, sets the shared started flag, notifies the
 * service and calls connect(); updates are requested only later, in onConnected. Each fix arrives
 * in onLocationChanged, is passed to the service and may be stored. stopLogging removes the
 * updates when connected, disconnects and clears started, and a failed connection is routed into
 * stopLogging.
 */
package com.sysazo.accumulate.location.cons;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.service.NTACConsLoggingService;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;
import com.sysazo.accumulate.util.NTACUtils;

/**
 * Fusedプロバイダによる位置情報の詳細ログを取得するクラス
 */
public class NTACConsFusedLocation extends NTACConsLocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private GoogleApiClient apiClient; // APIクライアント(接続)
    private FusedLocationProviderApi fusedLocationApi; // FusedLocationProviderApi(位置情報API)
    /**
     * Built once in the constructor and reused on every onConnected, so changes made to the
     * condition after construction do not reach it.
     */
    private LocationRequest locationRequest; // 位置情報の取得設定

    /**
     * コンストラクタ
     *
     * @param service   ロギングサービス本体
     * @param condition ロケーション取得条件
     */
    public NTACConsFusedLocation(NTACConsLoggingService service, NTACLocationCondition condition) {
        super(service, condition);

        // APIクライアントの初期化
        apiClient = new GoogleApiClient.Builder(service)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // 位置情報取得の設定
        locationRequest = LocationRequest.create();
        // getLocationPriority reads the condition field set by the super constructor, so it can
        // only run after super(service, condition).
        locationRequest.setPriority(getLocationPriority());
        // The interval and the fastest interval both take the condition's sample count, so updates
        // are requested at one fixed rate; the smallest displacement takes the sample interval.
        locationRequest.setInterval(condition.getSampleCount());
        locationRequest.setFastestInterval(condition.getSampleCount());
        locationRequest.setSmallestDisplacement(condition.getSampleInterval());

        fusedLocationApi = LocationServices.FusedLocationApi;
    }

    /**
     * 取得条件の優先度に対応する位置情報取得の優先度を返す
     *
     * @return 位置情報取得の優先度
     */
    private int getLocationPriority() {
        // The four FUSED_* values map one to one; any other priority value falls back to
        // PRIORITY_HIGH_ACCURACY.
        switch (condition.getPriority()) {
            case FUSED_HIGH:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case FUSED_BALANCED:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case FUSED_LOW:
                return LocationRequest.PRIORITY_LOW_POWER;
            case FUSED_NO:
                return LocationRequest.PRIORITY_NO_POWER;
            default:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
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
        // A second start while logging is running is reported as STARTED and leaves the client
        // untouched.
        if (started) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.STARTED);
            return false;
        }

        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(loggingService);
        if (errorCode != ConnectionResult.SUCCESS) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.UNSUPPORTED);
        }

        // Also reported as STARTED when the client is still connecting or connected even though
        // started is false, so connect() is not issued twice.
        if (apiClient.isConnecting() || apiClient.isConnected()) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.STARTED);
            return false;
        }

        // Both manifest permissions are checked here and reported as PERMISSION_UNDEFINED; the
        // separate hasLocationPermission check below reports PERMISSION_NO_GRANTED.
        if (!NTACUtils.hasPermission(loggingService, Manifest.permission.ACCESS_FINE_LOCATION) || !NTACUtils.hasPermission(loggingService, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.PERMISSION_UNDEFINED);
            return false;
        }

        if (!NTACUtils.hasLocationPermission(loggingService)) {
            loggingService.onLocationLoggingError(NTACDataType.NTACLoggingError.PERMISSION_NO_GRANTED);
            return false;
        }

        // started must be true before connect(), because onConnected returns without requesting
        // updates while it is false.
        started = true;
        loggingService.onLocationLoggingStart(_intent, _conditions);

        // connect() returns at once and the outcome arrives through onConnected or
        // onConnectionFailed, so true means only that connecting began.
        apiClient.connect();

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

        // Updates can only have been requested on a connected client, so removal is skipped
        // otherwise; disconnect runs in every case.
        if (apiClient.isConnected()) {
            fusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();

        // Clearing started makes a late onConnected return without requesting updates.
        started = false;
        loggingService.onLoggingReset();

        return true;
    }

    /**
     * 接続完了
     */
    @Override
    public synchronized void onConnected(final Bundle _bundle) {
        if (!started) {
            return;
        }
        // パーミッションチェック
        if (!NTACUtils.hasLocationPermission(loggingService)) {
            // Without the permission no updates are requested and nothing is reported; the client
            // stays connected until stopLogging.
            return;
        }
        // 位置情報の更新を開始
        fusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * 接続が中断
     *
     * @param _status 中断状態
     */
    @Override
    public void onConnectionSuspended(int _status) {
    }

    /**
     * 接続に失敗
     *
     * @param _connectionResult 結果
     */
    @Override
    public void onConnectionFailed(ConnectionResult _connectionResult) {
        // When started is already false, stopLogging returns false and does nothing.
        stopLogging();
    }

    /**
     * ロケーションの更新通知
     *
     * @param _location 位置情報
     */
    @Override
    public void onLocationChanged(final Location _location) {
        // 更新を通知
        loggingService.onLocationUpdated(_location);

        // The location is stored only for an enabled condition, and only while the service
        // allows location logging.
        if (condition.getEnabled() && loggingService.isLocationLoggingAllowed()) {
            // データベースにロケーションを記録
            databaseHelper.logLocation(_location, condition.getName());
        }
    }

}

/*
 * Requests activity recognition updates from Google Play services through a PendingIntent aimed at
 * NTACRecognitionIntentService, and handles results that come back as broadcasts. The
 * PendingIntent carries this instance's event id and logging id. The runtime-registered receiver
 * accepts only broadcasts with the expected action and both ids matching, then forwards the result
 * to the service and may store it. startRecognition registers the receiver, sets started and
 * connects, and onConnected then requests updates at the condition's detection interval.
 * stopRecognition unregisters the receiver, removes updates when connected and disconnects, and a
 * failed connection is routed into it.
 */
package com.sysazo.accumulate.recognition.cons;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionApi;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.database.NTACDatabaseHelper;
import com.sysazo.accumulate.service.NTACConsLoggingService;
import com.sysazo.accumulate.service.NTACRecognitionIntentService;
import com.sysazo.accumulate.type.condition.NTACRecognitionCondition;
import com.sysazo.accumulate.util.NTACUtils;

/**
 * 行動認識の詳細ログを取得するためのクラス
 */
public class NTACConsActivityRecognition implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected NTACConsLoggingService loggingService; // ロギングサービス本体
    protected NTACDatabaseHelper databaseHelper; // ロギング用データベース

    private GoogleApiClient apiClient; // APIクライアント(接続)
    private ActivityRecognitionApi activityRecognitionApi; // ActivityRecognitionApi(行動認識API)

    protected NTACRecognitionCondition condition; // ロギング条件
    protected boolean started; // 開始フラグ
    /**
     * Created once in the constructor and used both to request and to remove updates, so removal
     * targets the same PendingIntent that was registered.
     */
    private PendingIntent pendingIntent; // 行動認識結果を受け取るPendingIntent
    /**
     * Set from System.nanoTime() at construction and compared with the id in each broadcast, so
     * results tagged for another instance are dropped.
     */
    private long eventId; // イベントID
    private int requestCode; // リクエストコード

    /**
     * コンストラクタ
     *
     * @param service NTACConsLoggingService
     * @param condition ロギング条件
     */
    public NTACConsActivityRecognition(NTACConsLoggingService service, NTACRecognitionCondition condition) {
        // ロギングサービスを保持
        loggingService = service;

        // APIクライアントを構築
        apiClient = new GoogleApiClient.Builder(loggingService)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // 行動認識機能APIの取得
        activityRecognitionApi = ActivityRecognition.ActivityRecognitionApi;

        // コンフィギュレーションを保持
        started = false;
        this.condition = condition;

        // データベース初期化
        databaseHelper = new NTACDatabaseHelper(service);

        // イベントIDとリクエストコードを発行
        eventId = System.nanoTime();
        // The request code is part of a PendingIntent's identity: another PendingIntent for the
        // same service with the same code would be the same one, and FLAG_UPDATE_CURRENT below
        // would replace its extras with these.
        requestCode = loggingService.getRequestCode() + 3;  // 固有のリクエストコードを発行

        // 行動認識を受け取るIntentServiceのIntent
        Intent intent = new Intent(loggingService, NTACRecognitionIntentService.class);
        intent.putExtra("com.sysazo.accumulate.RECOGNITION_EVENT_ID", eventId);
        intent.putExtra("com.sysazo.accumulate.RECOGNITION_LOGGING_ID", this.condition.getName());

        pendingIntent = PendingIntent.getService(loggingService, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // 行動認識結果のレシーバー処理
    private BroadcastReceiver recognitionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while stopped are ignored.
            if (!started) {
                return;
            }
            if (intent == null) {
                return;
            }

            // 行動認識結果
            ActivityRecognitionResult result;

            // スレッドセーフ
            synchronized (NTACConsActivityRecognition.this) {
                // タイプチェック
                if (TextUtils.equals(intent.getAction(), "com.sysazo.accumulate.RECEIVE_CONS_ACTIVITY_RECOGNITION")) {
                    // A missing logging id extra gives null, which matches the condition's name
                    // only if that is null too; otherwise the broadcast is dropped.
                    String loggingId = intent.getStringExtra("com.sysazo.accumulate.RECOGNITION_LOGGING_ID");
                    // ロギングIDをチェック
                    if (!TextUtils.equals(loggingId, condition.getName())) {
                        return;
                    }
                    // A missing event id yields -1, which is dropped unless eventId happens to be
                    // -1.
                    long id = intent.getLongExtra("com.sysazo.accumulate.RECOGNITION_EVENT_ID", -1L);
                    // イベントIDをチェック
                    if (id != eventId) {
                        return;
                    }

                    // 行動認識結果を取得
                    result = intent.getParcelableExtra("com.sysazo.accumulate.ACTIVITY_RECOGNITION_RESULT");
                } else {
                    // Any other action is ignored; the filter registered in startRecognition
                    // admits only this one.
                    return;
                }

                // 受信を通知
                loggingService.onActivityRecognized(result);

                // The result is stored only when recording is enabled, and only while the service
                // allows recognition logging.
                if (condition.isRecordEnabled() && loggingService.isRecognitionLoggingAllowed()) {
                    // データベースに行動認識結果を記録
                    databaseHelper.logRecognition(result, condition.getName());
                }
            }
        }
    };

    /**
     * リソースを解放
     */
    public synchronized void release() {
        // Stopping first unregisters the receiver and disconnects the client before the database
        // is closed.
        stopRecognition();
        databaseHelper.close();
    }

    /**
     * 行動認識を開始
     *
     * @param _intent     インテント
     * @param _conditions 設定
     * @return {@code true} 開始成功, {@code false} 開始失敗
     */
    public synchronized boolean startRecognition(final Intent _intent, final NTACRecognitionCondition _conditions) {
        if (started) {
            loggingService.onRecognitionLoggingError(NTACDataType.NTACLoggingError.STARTED);
            return false;
        }

        // Also reported as STARTED when the client is still connecting or connected while started
        // is false.
        if (apiClient.isConnecting() || apiClient.isConnected()) {
            loggingService.onRecognitionLoggingError(NTACDataType.NTACLoggingError.STARTED);
            return false;
        }

        // Only the Play services recognition permission is checked, and a missing one is reported
        // as PERMISSION_UNDEFINED.
        if (!NTACUtils.hasPermission(loggingService, "com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            loggingService.onRecognitionLoggingError(NTACDataType.NTACLoggingError.PERMISSION_UNDEFINED);
            return false;
        }

        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(loggingService);
        if (errorCode != ConnectionResult.SUCCESS) {
            loggingService.onRecognitionLoggingError(NTACDataType.NTACLoggingError.UNSUPPORTED);
        }

        // 行動認識結果を受け取るレシーバーを登録
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sysazo.accumulate.RECEIVE_CONS_ACTIVITY_RECOGNITION");
        // Registered before connect(), and updates are requested only after connecting, so the
        // receiver exists before any result can be broadcast.
        loggingService.registerReceiver(recognitionReceiver, intentFilter);

        started = true;
        loggingService.onRecognitionLoggingStart(_intent, _conditions);

        // connect() is asynchronous and updates are requested only in onConnected, so true means
        // only that connecting began.
        apiClient.connect();

        return true;
    }

    /**
     * 行動認識を停止
     *
     * @return {@code true} 停止成功, {@code false} 停止失敗
     */
    public synchronized boolean stopRecognition() {
        // Returning early when not started also keeps unregisterReceiver from running on a
        // receiver that was never registered, which would throw IllegalArgumentException.
        if (!started) {
            return false;
        }

        // レシーバーの配信を破棄
        loggingService.unregisterReceiver(recognitionReceiver);

        // Updates can only have been requested on a connected client; disconnect runs in every
        // case.
        if (apiClient.isConnected()) {
            activityRecognitionApi.removeActivityUpdates(apiClient, pendingIntent);
        }
        apiClient.disconnect();

        started = false;
        // The location classes call onLoggingReset on stop, but this path notifies
        // onLoggingStopped.
        loggingService.onLoggingStopped();

        return true;
    }

    /**
     * 接続完了
     */
    @Override
    public void onConnected(final Bundle _bundle) {
        // A connection that completes after stopRecognition has cleared started requests nothing.
        if (!started) {
            return;
        }

        // 既存の更新を解除してから行動認識の更新を要求
        activityRecognitionApi.removeActivityUpdates(apiClient, pendingIntent);
        // The preceding removal with the same PendingIntent clears any earlier request, so a
        // reconnect leaves a single request at the condition's detection interval.
        activityRecognitionApi.requestActivityUpdates(apiClient, condition.getDetectionInterval(), pendingIntent);
    }

    /**
     * 接続が中断
     *
     * @param _status 中断状態
     */
    @Override
    public void onConnectionSuspended(int _status) {}

    /**
     * 接続に失敗
     *
     * @param _connectionResult 結果
     */
    @Override
    public void onConnectionFailed(ConnectionResult _connectionResult) {
        // 行動認識を停止
        stopRecognition();
    }

    /**
     * 行動認識済みか否か
     *
     * @return {@code true} 開始済み, {@code false} 未開始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * ロギングIDを返す
     *
     * @return ロギングID
     */
    public String getLoggingId() {
        // The same value that is placed in the PendingIntent and matched in the receiver.
        return condition.getName();
    }

    /**
     * 保存フラグを判定
     *
     * @return {@code true} 保存する, {@code false} 保存しない
     */
    public boolean isSaveEnabled() {
        // Reads the condition's save flag, which is separate from the isRecordEnabled flag that
        // decides whether the receiver writes to the database.
        return condition.isSaveEnabled();
    }

}

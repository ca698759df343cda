/*
 * Runs continuous location logging and activity-recognition logging inside a started service,
 * controlled by intents. onStartCommand reads an action extra and dispatches to start and stop
 * methods, which create, reuse or release one location logger (GPS or fused, chosen by the
 * condition's priority) and one recognition logger, each held in a field. Both loggers must share
 * the same logging id, and a missing condition or a mismatched id is reported through the
 * listener's error callbacks, which concrete subclasses implement. The synchronized methods guard
 * the two fields, and isLogging combines their state for the base class's idle-mode wake-up.
 */
package com.sysazo.accumulate.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.location.cons.NTACConsFusedLocation;
import com.sysazo.accumulate.location.cons.NTACConsGpsLocation;
import com.sysazo.accumulate.location.cons.NTACConsLocation;
import com.sysazo.accumulate.recognition.cons.NTACConsActivityRecognition;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;
import com.sysazo.accumulate.type.condition.NTACRecognitionCondition;

/**
 * 常時実行のサービスに使用する抽象クラス.
 */
public abstract class NTACConsLoggingService extends NTACLoggingService implements NTACOnConsLoggingListener {

    // 位置情報取得用.
    private NTACConsLocation locationLogger;
    // 行動認識用.
    private NTACConsActivityRecognition recognitionLogger;

    /**
     * The base constructor has already rejected any bits above the lower 16, so this check narrows
     * the accepted range to 1 through 0xFFFF.
     */
    public NTACConsLoggingService(int requestCode) {
        super(requestCode);
        if (requestCode == 0) {
            throw new IllegalArgumentException("Can only use over 0 for requestCode");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ロギングのコントロール
        if (intent == null) {
            // A null intent reaches this method when the system restarts the service, and no
            // action can be read from it, so the service stops itself.
            stopSelf();
            return START_NOT_STICKY;
        }
        final NTACDataType.NTACLoggingAction action = (NTACDataType.NTACLoggingAction) intent.getSerializableExtra("com.sysazo.accumulate.CONS_ACTION");
        if (action == null) {
            // An intent without an action leaves both loggers unchanged and keeps the service
            // running.
            return START_NOT_STICKY;
        }

        // 全て
        if (action == NTACDataType.NTACLoggingAction.ALL_STOP) {
            // Recognition stops first, then location. Any action not matched below falls through
            // and changes nothing.
            stopRecognitionLogging();
            stopLocationLogging();
        } else if (action == NTACDataType.NTACLoggingAction.LOCATION_START) {
            // 位置情報の開始
            startLocationLogging(intent);
        } else if (action == NTACDataType.NTACLoggingAction.LOCATION_STOP) {
            // 位置情報の停止
            stopLocationLogging();
        } else if (action == NTACDataType.NTACLoggingAction.RECOGNITION_START) {
            // 行動認識を開始
            startRecognitionLogging(intent);
        } else if (action == NTACDataType.NTACLoggingAction.RECOGNITION_STOP) {
            // 行動認識を停止
            stopRecognitionLogging();
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed, so
        // logging resumes only when a new action intent arrives.
        return START_NOT_STICKY;
    }

    /**
     * ロギングを開始する.
     *
     * @param intent 現在のIntent.
     */
    private synchronized void startLocationLogging(final Intent intent) {
        final NTACLocationCondition condition = (NTACLocationCondition) intent.getSerializableExtra("com.sysazo.accumulate.CONS_LOCATION_CONDITION");
        if (condition == null) {
            onLocationLoggingError(NTACDataType.NTACLoggingError.NO_CONDITION);
            return;
        }

        // 既にrecognitionLoggerが動作していて別のloggingIdの場合はエラー
        if (recognitionLogger != null && !TextUtils.equals(condition.getName(), recognitionLogger.getLoggingId())) {
            onLocationLoggingError(NTACDataType.NTACLoggingError.RUNNNING_OTHER_LOGING_ID);
            return;
        }

        // An existing location logger is reused with the new condition, so a change of priority
        // between GPS and fused takes effect only after a stop clears this field.
        if (locationLogger == null) {
            locationLogger = createLocationLogger(condition);
        }

        locationLogger.startLogging(intent, condition);
    }

    /**
     * ロギングを停止.
     */
    private synchronized void stopLocationLogging() {
        if (locationLogger == null) {
            return;
        }
        locationLogger.stopLogging();
        locationLogger.release();
        // Clearing the field lets the next start build a fresh logger, and makes repeated stops
        // return early at the null check.
        locationLogger = null;
    }

    /**
     * 行動認識を開始する.
     */
    private synchronized void startRecognitionLogging(final Intent intent) {
        final NTACRecognitionCondition condition = (NTACRecognitionCondition) intent.getSerializableExtra("com.sysazo.accumulate.CONS_RECOGNITION_CONDITION");
        if (condition == null) {
            onRecognitionLoggingError(NTACDataType.NTACLoggingError.NO_CONDITION);
            return;
        }

        // 既にlocationLoggerが動作していて別のloggingIdの場合はエラー
        if (locationLogger != null && !TextUtils.equals(condition.getName(), locationLogger.getLoggingId())) {
            onRecognitionLoggingError(NTACDataType.NTACLoggingError.RUNNNING_OTHER_LOGING_ID);
            return;
        }

        if (recognitionLogger == null) {
            recognitionLogger = new NTACConsActivityRecognition(this, condition);
        }
        recognitionLogger.startRecognition(intent, condition);
    }

    /**
     * 行動認識を停止.
     */
    private synchronized void stopRecognitionLogging() {
        if (recognitionLogger == null) {
            return;
        }
        recognitionLogger.release();
        recognitionLogger.stopRecognition();
        recognitionLogger = null;
    }

    @Override
    public synchronized void onDestroy() {
        // The base class unregisters the idle receiver first, so no wake-up alarm can be scheduled
        // while the loggers are being released.
        super.onDestroy();
        stopLocationLogging();
        stopRecognitionLogging();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Both loggers stop when the task is removed, but the service itself is not stopped here.
        stopLocationLogging();
        stopRecognitionLogging();
    }

    private NTACConsLocation createLocationLogger(final NTACLocationCondition condition) {
        if (condition == null) {
            return null;
        }
        // Only the GPS priority selects the GPS logger; every other priority value falls back to
        // the fused logger.
        if (condition.getPriority() == NTACDataType.NTACPriorityType.GPS) {
            return new NTACConsGpsLocation(this, condition);
        }
        return new NTACConsFusedLocation(this, condition);
    }

    /**
     * 現在ロギング中か
     */
    @Override
    public synchronized boolean isLogging() {
        // Both checks must pass, but not necessarily for the same logger. For example, if location
        // is started but not save-enabled, and recognition is save-enabled but not started, this
        // method still returns true.
        if (!isAnyRunning()) {
            // どのロギングも動作していない
            return false;
        }

        if (!isAnyActive()) {
            // 有効な状態のロギングがない
            return false;
        }

        return true;
    }

    /**
     * 位置情報取得または行動認識のいずれかが動作中か.
     *
     * @return 1つでも動作している場合はtrue.
     */
    private synchronized boolean isAnyRunning() {
        // A logger that was never created, or was released and set to null, counts as not running.
        final boolean locationRunning = locationLogger != null ? locationLogger.isStarted() : false;
        final boolean recognitionRunning = recognitionLogger != null ? recognitionLogger.isStarted() : false;
        return locationRunning || recognitionRunning;
    }

    /**
     * 位置情報取得または行動認識のいずれかが有効な状態になっているか.
     *
     * @return 1つでも有効ならtrue.
     */
    private synchronized boolean isAnyActive() {
        final boolean locationActive = locationLogger != null ? locationLogger.isSaveEnabled() : false;
        final boolean recognitionActive = recognitionLogger != null ? recognitionLogger.isSaveEnabled() : false;
        return locationActive || recognitionActive;
    }

    /**
     * 位置情報取得を使用するか.
     *
     * @return 使用する場合はtrue.
     */
    public boolean isLocationLoggingAllowed() {
        // This hook returns true here, and subclasses can override it.
        return true;
    }

    /**
     * 行動認識を使用するか.
     *
     * @return 使用する場合はtrue.
     */
    public boolean isRecognitionLoggingAllowed() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through onStartCommand.
        return null;
    }
}

package com.sysazo.accumulate.location.cons;

import android.content.Intent;

import com.sysazo.accumulate.database.NTACDatabaseHelper;
import com.sysazo.accumulate.service.NTACConsLoggingService;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;

/**
 * ロケーションクラス
 */
public abstract class NTACConsLocation {

    /**
     * Subclasses use this service for every start, error, update and reset notification.
     */
    protected NTACConsLoggingService loggingService; // ロギングサービス本体
    protected NTACDatabaseHelper databaseHelper; // ロギング用データベース

    protected NTACLocationCondition condition; // ロギング条件
    /**
     * Written under the subclasses' synchronized start and stop, but isStarted reads it without
     * the lock.
     */
    protected boolean started; // 開始フラグ

    /**
     * コンストラクタ
     *
     * @param service   ロギングサービス本体
     * @param condition ロケーション取得条件
     */
    public NTACConsLocation(NTACConsLoggingService service, NTACLocationCondition condition) {
        // サービスを保持
        loggingService = service;

        // コンフィギュレーションを保持
        started = false;
        // Holds sample count, interval, priority, name and flags. Subclass constructors read it
        // right after this.
        this.condition = condition;

        // データベースを初期化
        databaseHelper = new NTACDatabaseHelper(service);
    }

    /**
     * ロギングを中止してリソースを解放する
     */
    public synchronized void release() {
        // Stop runs before close, so the helper is closed only after update delivery has been
        // asked to end.
        stopLogging();
        databaseHelper.close();
    }

    /**
     * ロケーション取得が開始済みか否か
     *
     * @return {@code true} 開始済み, {@code false} 未開始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * ロケーションに対応するロギングIDを返す
     *
     * @return ロギングID
     */
    public String getLoggingId() {
        // The condition name is also the key each location is stored under.
        return condition.getName();
    }

    /**
     * ロケーションに対応する保存フラグを返す
     *
     * @return 保存フラグ
     */
    public boolean isSaveEnabled() {
        // The save flag comes from the condition's completed value.
        return condition.getCompleted();
    }

    /**
     * 位置情報ロギングを開始
     *
     * @param _intent      開始Intent
     * @param _conditions  位置情報の設定
     * @return {@code true} 開始に成功, {@code false} 開始に失敗
     */
    public abstract boolean startLogging(final Intent _intent, final NTACLocationCondition _conditions);

    /**
     * 位置情報ロギングを停止
     *
     * @return {@code true} 停止に成功, {@code false} 停止に失敗
     */
    public abstract boolean stopLogging();

}

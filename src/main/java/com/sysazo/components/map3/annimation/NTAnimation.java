/*
 * Serves as the base for time-driven animations. start records a start time and fires onStart.
 * update turns an absolute clock time into time elapsed since the delayed start and hands it to
 * the subclass's applyProgress; a true result marks the animation finished and fires onEnd. finish
 * cancels an unfinished animation with onCancel. The timing fields are package-visible, so
 * subclasses and NTAnimationSet read them directly, and start, update and finish are synchronized
 * so the finished flag and callbacks are not interleaved across threads.
 */
package com.sysazo.components.map3.annimation;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.interpolation.NTInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTLinearInterpolator;

/**
 * アニメーション抽象クラス
 */
public abstract class NTAnimation {

    /**
     * タイプ
     */
    NTAnimationType type = NTAnimationType.DEFAULT;
    /**
     * 遅延
     */
    long delay;
    /**
     * 補完アルゴリズム
     */
    NTInterpolator interpolator = new NTLinearInterpolator();
    /**
     * アニメーション時間
     */
    long duration = 0;
    /**
     * 終了フラグ
     */
    boolean finished = false;
    /**
     * 開始時刻
     */
    long startTime = -1;
    /**
     * コールバック
     */
    private NTMap.NTAnimationCallback callback;

    /**
     * アニメーションタイプを設定します。
     */
    public void setType(NTAnimationType type) {
        this.type = type;
    }

    /**
     * アニメーションタイプを取得します。
     *
     * @return アニメーションタイプ
     */
    public NTAnimationType getType() {
        return type;
    }

    /**
     * 遅延時間を設定します。
     *
     * @param delay 遅延時間
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * アニメーション時間を設定します。
     *
     * @param duration アニメーション時間
     */
    public void setDuration(long duration) {
        // Negative durations are clamped to 0; with 0, the shown subclasses treat any non-negative
        // elapsed time as complete, so the first update snaps to the end value.
        this.duration = (duration < 0) ? 0 : duration;
    }

    /**
     * アニメーション時間を取得します。
     *
     * @return アニメーション時間
     */
    public long getDuration() {
        return duration;
    }

    /**
     * アニメーション終了状態を取得します。
     *
     * @return アニメーションの終了状態
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 補完アルゴリズムを設定します。
     *
     * @param interpolator 補完アルゴリズム
     */
    public void setInterpolator(NTInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * コールバックリスナを設定します。
     *
     * @param callback コールバックリスナ
     */
    public void setCallback(NTMap.NTAnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * アニメーションの開始処理を行います。
     *
     * @param startTime 開始時刻
     */
    public synchronized void start(long startTime) {
        // Resetting the flag lets the same animation be started again after it ended or was
        // cancelled.
        finished = false;
        this.startTime = startTime;

        // コールバック通知
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * アニメーションの更新処理を行います。
     *
     * @param currentTime 現在の時刻
     */
    public final synchronized void update(long currentTime) {
        if (finished) {
            return;
        }

        //アニメーションが開始するまでは処理を行わない
        long localTime = currentTime - startTime - delay;
        // Example: started at 1000 with a delay of 200, an update at 1100 gives -100 and does
        // nothing; an update at 1500 passes 300 to applyProgress.
        if (localTime < 0) {
            return;
        }

        //進捗の適用
        boolean result = applyProgress(localTime);
        if (result) {
            // Set before onEnd, so later updates return early and the end callback fires once.
            finished = true;

            // コールバック通知
            if (callback != null) {
                callback.onEnd();
            }
        }
    }

    /**
     * アニメーションをキャンセルします。
     */
    public final synchronized void finish() {
        // An animation that already finished is not reported as cancelled, so each start is
        // followed by at most one of onEnd or onCancel.
        if (!finished) {
            finished = true;

            // コールバック通知
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Receives milliseconds elapsed since start plus delay, never negative when called from
     * update, and returns true once the end state has been applied.
     */
    public abstract boolean applyProgress(long currentTime);

}

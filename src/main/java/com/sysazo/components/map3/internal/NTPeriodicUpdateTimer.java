/*
 * Broadcasts a fixed set of intent actions from a handler loop that reposts itself about once a
 * second. start resets the tick counter and the remembered day, then posts a runnable that fires
 * each interval action when the tick count is a multiple of that interval's seconds, and fires the
 * date action when the formatted day changes. stop removes every pending post on the handler.
 * Because start also goes through stopTimer, a restart drops the previous loop's pending post
 * before the new loop begins.
 */
package com.sysazo.components.map3.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * 一定間隔でアップデートを行うタイマークラス.
 */
public class NTPeriodicUpdateTimer {

    private static final String BROADCAST_ACTION_PREFIX = "com.sysazo.components.map3.internal";
    private static final String BROADCAST_ACTION_10_SEC = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_10_SEC";
    private static final String BROADCAST_ACTION_30_SEC = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_30_SEC";
    private static final String BROADCAST_ACTION_1_MIN = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_1_MIN";
    private static final String BROADCAST_ACTION_3_MIN = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_3_MIN";
    private static final String BROADCAST_ACTION_5_MIN = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_5_MIN";
    private static final String BROADCAST_ACTION_10_MIN = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_10_MIN";
    private static final String BROADCAST_ACTION_DATE = BROADCAST_ACTION_PREFIX + ".ACTION_UPDATE_TIMER_INTERVAL_DATE";

    private Context context;

    /**
     * 時刻更新用ハンドラ.
     */
    private Handler handler;

    private String currentDate;

    private long tickCount;

    /**
     * 一定間隔更新タイマーを作成するクラスを生成.
     *
     * @param context コンテキスト
     */
    public NTPeriodicUpdateTimer(Context context) {
        this.context = context;
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, and every tick runs on that thread.
        handler = new Handler();
    }

    /**
     * タイマー開始.
     */
    public void start() {
        startTimer();
    }

    /**
     * タイマー停止.
     */
    public void stop() {
        stopTimer();
    }

    private void startTimer() {
        // Clearing first keeps two runnables from both advancing tickCount and doubling every
        // broadcast.
        stopTimer();
        // At tick 0 every modulo test passes, so all six interval actions fire at once on the
        // first run.
        tickCount = 0;
        currentDate = getCurrentDate();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 10秒毎のアクション.
                if ((tickCount % 10) == 0) {
                    broadcastAction(BROADCAST_ACTION_10_SEC);
                }
                // 30秒毎のアクション.
                if ((tickCount % 30) == 0) {
                    broadcastAction(BROADCAST_ACTION_30_SEC);
                }
                // 1分毎のアクション.
                if ((tickCount % 60) == 0) {
                    broadcastAction(BROADCAST_ACTION_1_MIN);
                }
                // 3分毎のアクション.
                if ((tickCount % 180) == 0) {
                    broadcastAction(BROADCAST_ACTION_3_MIN);
                }
                // 5分毎のアクション.
                if ((tickCount % 300) == 0) {
                    broadcastAction(BROADCAST_ACTION_5_MIN);
                }
                // 10分毎のアクション.
                if ((tickCount % 600) == 0) {
                    broadcastAction(BROADCAST_ACTION_10_MIN);
                }
                // 日付毎のアクション.
                if (!TextUtils.equals(currentDate, getCurrentDate())) {
                    broadcastAction(BROADCAST_ACTION_DATE);
                    currentDate = getCurrentDate();
                }

                // タイマーを更新.
                tickCount++;
                // The next run is scheduled 1000 ms after this one finishes, so intervals count
                // ticks, not exact wall-clock seconds, and the slip grows over time.
                handler.postDelayed(this, 1000);
            }
        }, 0);
    }

    private String getCurrentDate() {
        return DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
    }

    private void stopTimer() {
        // A null token makes the handler drop all its pending callbacks and messages, including
        // the self-posting runnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

}

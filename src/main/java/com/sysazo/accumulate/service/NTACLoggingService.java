/*
 * Base class for logging services. It validates a request code and stores it shifted into the
 * upper 16 bits. For as long as the service exists, it listens for device idle-mode changes. When
 * the device has entered idle mode on API 23 or later and the subclass's isLogging reports true,
 * it sets an alarm clock one second ahead that broadcasts a "WAKEUP" intent restricted to this
 * package. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.sysazo.accumulate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.Calendar;

/**
 * ロギングサービスの抽象クラス.
 */
public abstract class NTACLoggingService extends Service {

    // リクエストコード(上位16bitに格納).
    protected final int requestCode;
    // アイドルモード変更受信用ブロードキャストレシーバ
    private BroadcastReceiver idleReceiver;

    /**
     * Any value with upper bits set is rejected, including every negative number. For example, 5
     * is stored as 5 << 16 = 0x50000 = 327680, and 0x8000 becomes 0x80000000, which is negative as
     * an int.
     */
    public NTACLoggingService(int requestCode) {
        // 32bitの下位16bitを使ってrequestCodeを判定する
        if ((requestCode & 0xFFFF0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        // 上位16bitに移動
        this.requestCode = requestCode << 16;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerIdleReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterIdleReceiver();
    }

    private void registerIdleReceiver() {
        // A receiver left over from an earlier registration is removed first, so the same service
        // never holds two registrations.
        if (idleReceiver != null) {
            unregisterIdleReceiver();
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

        idleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The broadcast fires on both entering and leaving idle mode; scheduleWakeUpAlarm
                // itself checks which state applies.
                scheduleWakeUpAlarm();
            }
        };
        registerReceiver(idleReceiver, filter);
    }

    private void unregisterIdleReceiver() {
        if (idleReceiver != null) {
            unregisterReceiver(idleReceiver);
            idleReceiver = null;
        }
    }

    private synchronized void scheduleWakeUpAlarm() {
        // PowerManager.isDeviceIdleMode, the idle-mode action and getSystemService(Class) all
        // require API 23, so older devices schedule nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final PowerManager pm = getSystemService(PowerManager.class);
            if (pm.isDeviceIdleMode()) {
                // ロギング中以外なら何もしない
                if (isLogging()) {
                    final Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    // 起動時間は1秒後から
                    cal.add(Calendar.MILLISECOND, 1000);

                    Intent intent = new Intent("WAKEUP");
                    intent.setPackage(getPackageName());
                    // The action, package and request code 0 are the same on every call, so each
                    // call yields the same PendingIntent, and FLAG_UPDATE_CURRENT updates its
                    // extras instead of creating a new one.
                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // An alarm clock alarm is allowed to fire while the device is in idle mode.
                    // Because the PendingIntent is identical each time, a new call replaces any
                    // pending wake-up rather than adding another.
                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(cal.getTimeInMillis(), null), pendingIntent);
                }
            }
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * ロギング中であればtrueを返す.
     */
    public abstract boolean isLogging();
}

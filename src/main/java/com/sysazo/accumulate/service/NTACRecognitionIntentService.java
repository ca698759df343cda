/*
 * Receives activity-recognition intents and skips any that carry no result. For the rest, it
 * rebroadcasts the extracted result inside the app's own package, along with the event id and
 * logging id copied from the incoming intent.
 */
package com.sysazo.accumulate.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * 行動認識の結果を受け取り、NTACConsActivityRecognition へブロードキャストするサービス.
 */
public class NTACRecognitionIntentService extends IntentService {

    public NTACRecognitionIntentService() {
        super("NTACRecognitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without a recognition result, produces no broadcast at all.
        if (intent == null || !ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);

        final Intent broadcast = new Intent("com.sysazo.accumulate.RECEIVE_CONS_ACTIVITY_RECOGNITION");
        // Setting the package limits delivery to receivers in this app.
        broadcast.setPackage(getPackageName());
        // An incoming intent with no event id passes -1 on.
        broadcast.putExtra("com.sysazo.accumulate.RECOGNITION_EVENT_ID", intent.getLongExtra("com.sysazo.accumulate.RECOGNITION_EVENT_ID", -1L));
        broadcast.putExtra("com.sysazo.accumulate.RECOGNITION_LOGGING_ID", intent.getStringExtra("com.sysazo.accumulate.RECOGNITION_LOGGING_ID"));
        broadcast.putExtra("com.sysazo.accumulate.ACTIVITY_RECOGNITION_RESULT", result);
        sendBroadcast(broadcast);
    }

}

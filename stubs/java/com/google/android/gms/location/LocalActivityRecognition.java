/*
 * Stand-in for Play services activity recognition (stubs/). No sensor model runs here: the
 * results come from a caller through deliver(), which sends each one, as Play services would, to
 * every PendingIntent registered for updates.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LocalActivityRecognition implements ActivityRecognitionApi {

    private static final Set<PendingIntent> registered = new LinkedHashSet<>();

    /** Hands the result to every registered PendingIntent; returns how many received it. */
    public static int deliver(Context context, ActivityRecognitionResult result) {
        final ArrayList<PendingIntent> targets;
        synchronized (registered) {
            targets = new ArrayList<>(registered);
        }
        for (PendingIntent target : targets) {
            try {
                target.send(context, 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA, result));
            } catch (PendingIntent.CanceledException e) {
                synchronized (registered) {
                    registered.remove(target);
                }
            }
        }
        return targets.size();
    }

    @Override
    public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
        synchronized (registered) {
            registered.add(callbackIntent);
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Override
    public PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        synchronized (registered) {
            registered.remove(callbackIntent);
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}

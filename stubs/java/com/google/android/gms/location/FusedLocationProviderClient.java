/*
 * Stand-in for Play services location (stubs/): the task-based fused provider, backed by
 * Android's LocationManager (see LocalFusedLocation).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        // The task is already complete when returned, unlike Play services, which completes it
        // later from the fused provider.
        return Tasks.forResult(LocalFusedLocation.lastLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        ((LocalFusedLocation) LocationServices.FusedLocationApi).request(context, request, callback,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        ((LocalFusedLocation) LocationServices.FusedLocationApi).remove(context, callback);
        return Tasks.forResult(null);
    }
}

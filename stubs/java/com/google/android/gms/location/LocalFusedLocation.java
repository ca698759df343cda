/*
 * Stand-in for Play services location (stubs/): the fused provider, handing on what Android's
 * LocationManager gets from the provider that fits the request's priority.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

class LocalFusedLocation implements FusedLocationProviderApi {

    private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    static String provider(LocationRequest request) {
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return LocationManager.GPS_PROVIDER;
            case LocationRequest.PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }

    synchronized void request(Context context, LocationRequest request, Object key, android.location.LocationListener listener, Looper looper) {
        remove(context, key);
        listeners.put(key, listener);
        // The fastest interval becomes LocationManager's minimum time and the request's interval
        // is ignored, unlike the fused provider, which aims for the interval and only caps the
        // rate at the fastest one.
        manager(context).requestLocationUpdates(provider(request), request.getFastestInterval(),
                request.getSmallestDisplacement(), listener, looper != null ? looper : Looper.getMainLooper());
    }

    synchronized void remove(Context context, Object key) {
        final android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }

    static Location lastLocation(Context context) {
        final LocationManager manager = manager(context);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            final Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        request(client.getContext(), request, listener, listener::onLocationChanged, Looper.myLooper());
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        remove(client.getContext(), listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}

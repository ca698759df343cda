/*
 * Stand-in for Play services location (stubs/): the entry points, backed by Android's
 * LocationManager (see LocalFusedLocation).
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = LocalClient.api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new LocalFusedLocation();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}

/*
 * Stand-in for Play services location (stubs/): the settings check passes when the provider the
 * request needs is on, and fails with SETTINGS_CHANGE_UNAVAILABLE otherwise.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (!LocalFusedLocation.manager(context).isProviderEnabled(LocalFusedLocation.provider(locationRequest))) {
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}

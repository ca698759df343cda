/*
 * Stand-in for Play services location (stubs/): see LocalFusedLocation.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}

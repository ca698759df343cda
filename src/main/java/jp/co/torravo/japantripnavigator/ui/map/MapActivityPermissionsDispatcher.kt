/*
 * Checks and requests fine location permission for MapActivity, starting its location service at
 * once when it is already granted, or after a granted result for request code 2.
 */
@file:JvmName("MapActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.map

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)

fun MapActivity.showLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        startLocationService()
    } else {
        ActivityCompat.requestPermissions(this, locationPermissions, 2)
    }
}

fun MapActivity.handleLocationPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Only code 2 is handled, which keeps this separate from the main screen's code 1.
    when (requestCode) {
        2 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocationService()
            }
        }
    }
}

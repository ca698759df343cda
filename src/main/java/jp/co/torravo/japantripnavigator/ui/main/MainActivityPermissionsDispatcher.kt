/*
 * Checks and requests fine location permission for MainActivity, starting its location service at
 * once when it is already granted, or later when a granted result for request code 1 comes back
 * through handleLocationPermissionResult.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.main

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)

fun MainActivity.showLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        startLocationService()
    } else {
        ActivityCompat.requestPermissions(this, locationPermissions, 1)
    }
}

fun MainActivity.handleLocationPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored.
    when (requestCode) {
        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startLocationService()
            }
        }
    }
}

@file:JvmName("SpotDetailActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.spotdetail

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Only fine location is checked and requested; hasSelfPermissions must find every listed
 * permission granted.
 */
private val locationPermissions =
    arrayOf("android.permission.ACCESS_FINE_LOCATION")

// Runs the location feature right away when the permission is held, otherwise asks for it.
fun SpotDetailActivity.checkLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        onLocationPermissionGranted()
    } else {
        // Request code 4 marks this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(this, locationPermissions, 4)
    }
}

@file:JvmName("SpotHistoryActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.spothistory

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Only fine location is checked and requested.
 */
private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

// Subscribes to location updates if the permission is held, else requests it
fun SpotHistoryActivity.locateWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *locationPermissions)) {
        subscribeLocation()
    } else {
        // Request code 5. The permission result must be matched against this same code.
        ActivityCompat.requestPermissions(this, locationPermissions, 5)
    }
}

/*
 * Starts location updates when fine-location permission is already granted; otherwise asks the
 * system for it under request code 0, and the result is handled outside this function.
 */
@file:JvmName("HomeMapActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.map.homemap

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val REQUEST_SHOWMAP = 0

private val PERMISSION_SHOWMAP = arrayOf("android.permission.ACCESS_FINE_LOCATION")

fun HomeMapActivity.showMapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWMAP)) {
        startLocationUpdates()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_SHOWMAP,
                REQUEST_SHOWMAP)
    }
}

/*
 * Gates location display behind the fine-location permission: it starts the location service when
 * already granted, otherwise requests it, and starts the service once the matching result grants
 * every permission.
 */
@file:JvmName("SearchResultMapActivityPermissionsDispatcher")

package jp.co.torravo.japantripnavigator.ui.searchresult.map

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val LOCATION = arrayOf("android.permission.ACCESS_FINE_LOCATION")

/**
 * Request code that ties the request to its result; results with any other code are ignored.
 */
private const val REQUEST_LOCATION = 3

fun SearchResultMapActivity.showLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *LOCATION)) {
        startLocationService()
    } else {
        ActivityCompat.requestPermissions(this, LOCATION, REQUEST_LOCATION)
    }
}

fun SearchResultMapActivity.onLocationPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_LOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.startLocationService()
            }
            return
        }
    }
}

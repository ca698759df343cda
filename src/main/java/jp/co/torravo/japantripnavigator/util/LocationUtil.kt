/*
 * Checks whether device location providers are on and, when GPS is off, asks Play services to show
 * the dialog for turning location on. isGpsEnabledOrPrompt returns false at once while the dialog
 * runs asynchronously. The user's answer comes back to the activity's onActivityResult under
 * REQUEST_CHECK_SETTING, where isResultOk can test the result code.
 */
package jp.co.torravo.japantripnavigator.util

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import timber.log.Timber

object LocationUtil {

    /**
     * Request code passed to startResolutionForResult; callers match it in onActivityResult to
     * recognise the answer from the settings dialog.
     */
    const val REQUEST_CHECK_SETTING: Int = 20

    /**
     * Location counts as on when either the GPS or the network provider is enabled. A missing
     * service, or an exception from one provider check, counts as that provider being off.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        var gpsEnabled = false
        var networkEnabled = false

        gpsEnabled = try {
            locationManager != null && locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }
        networkEnabled = try {
            locationManager != null && locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }
        return gpsEnabled || networkEnabled
    }

    /**
     * Only GPS counts here. When GPS is off, this starts the settings request and returns false,
     * so callers must wait for the activity result rather than retry at once.
     */
    fun isGpsEnabledOrPrompt(activity: FragmentActivity): Boolean {
        val locationManager = activity
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        return if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            true
        } else {
            requestLocation(activity)
            false
        }
    }

    fun isGpsEnabled(activity: FragmentActivity): Boolean {
        val locationManager = activity
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun requestLocation(activity: FragmentActivity) {
        //位置情報リクエスト
        val request = LocationRequest.create()
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        //位置情報設定リクエスト
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
        // Marks location as required to continue, which changes how the settings dialog is worded.
        builder.setAlwaysShow(true)

        val task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())

        // On success the response is only logged. RESOLUTION_REQUIRED opens the system dialog,
        // SETTINGS_CHANGE_UNAVAILABLE is only logged, and any other status code is ignored, so no
        // dialog appears in those cases.
        task.addOnCompleteListener {
            try {
                val response =
                    task.getResult(ApiException::class.java)
                Timber.d("$response")
            } catch (e: ApiException) {
                when (e.statusCode) {
                    /**
                     * 位置情報を取得する設定が無効の場合
                     * 設定画面に移動し位置情報を取得する設定に変更するかを促すダイアログを表示する
                     */
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvable =
                            e as ResolvableApiException
                        resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTING)
                    } catch (e2: IntentSender.SendIntentException) {
                        Timber.d(e2.message)
                    } catch (e2: ClassCastException) {
                        Timber.d(e2.message)
                    }

                    /**
                     * ダイアログを表示しない場合
                     */
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                        Timber.d("requestLocation: SETTINGS_CHANGE_UNAVAILABLE")
                }
            }
        }
    }
    fun isResultOk(resultCode: Int) = resultCode == Activity.RESULT_OK
}

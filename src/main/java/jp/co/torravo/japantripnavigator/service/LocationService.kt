package jp.co.torravo.japantripnavigator.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.ui.map.MapActivity
import jp.co.torravo.japantripnavigator.util.RxEventBus
import timber.log.Timber

/**
 * Location updates start on ON_START and are removed on ON_STOP. eventBus must be injected before
 * the first location is published, or the lateinit access throws.
 */
class LocationService(private val context: Context) : LifecycleObserver
{
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
    private val locationRequest: LocationRequest = LocationRequest()
    private val settingsRequest: LocationSettingsRequest
    private lateinit var locationCallback: LocationCallback
    private var requestingUpdates = false

    @Inject
    lateinit var eventBus: RxEventBus

    init
    {
        // An interval of 0 asks for updates as often as the provider delivers them.
        locationRequest.setInterval(0)
        // Full accuracy is used only when the context is MapActivity. Any other context gets
        // balanced power accuracy.
        locationRequest.setPriority(if (context is MapActivity) LocationRequest.PRIORITY_HIGH_ACCURACY else LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

        // The settings check is built from the same request, so it is tested against the chosen
        // priority.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        settingsRequest = builder.build()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start()
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            Timber.d("start: permission denied")
            // Missing permission also stops the background accumulation service.
            LocationAccumulateService.stopAccumulating(context)
            return
        }

        Timber.d("start() called: ")

        // This flag stops repeated ON_START events from registering a second callback. It is set
        // before the asynchronous settings check registers the updates.
        if (!requestingUpdates)
        {
            locationCallback = object : LocationCallback()
            {
                override fun onLocationResult(result: LocationResult?)
                {
                    super.onLocationResult(result)

                    publishLocation(result?.lastLocation)
                }
            }

            // The last known location is requested first. Updates start from its completion
            // listener whether or not that request succeeded.
            requestLastLocation()
            requestingUpdates = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopLocationUpdates()
    {
        if (requestingUpdates)
            fusedLocationClient.removeLocationUpdates(locationCallback)
        requestingUpdates = false
    }

    private fun startLocationUpdates()
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            Timber.d("startLocationUpdates: permission denied")
            return
        }

        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse>
                {
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?)
                    {
                        // All location settings are satisfied. The clientLocation can initialize
                        // location requests here.
                        Timber.d("startLocationUpdates: All locationService settings are satisfied.")

                        // Updates arrive on the looper of the thread running this listener. Task
                        // listeners added without an executor run on the main thread.
                        if (requestingUpdates)
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                    }
                })
                .addOnFailureListener(object : OnFailureListener
                {
                    override fun onFailure(e: Exception)
                    {
                        val apiException = e as ApiException
                        // Neither case registers updates. After a settings failure, only the last
                        // known location is published.
                        when (apiException.statusCode)
                        {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                            {

                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                Timber.d("Location settings are not satisfied. Attempting to upgrade")
                            }

                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                            {
                                // Location settings are not satisfied. However, we have no way to
                                // fix the settings so we won't show the dialog.
                                Timber.d("Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                            }
                        }
                    }
                })
    }

    private fun requestLastLocation()
    {
        // Only ask to request last clientLocation if we have the runtime permission, otherwise we'll crash here
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // Call the Location Provider API
            fusedLocationClient.lastLocation.addOnCompleteListener(object : OnCompleteListener<Location>
            {
                override fun onComplete(task: Task<Location>)
                {
                    // When no location is cached, the result is null and is skipped.
                    if (task.isSuccessful && task.result != null)
                    {
                        publishLocation(task.result)
                    }
                    // Start getting location
                    startLocationUpdates()
                }
            })
        }
    }

    private fun publishLocation(location: Location?)
    {
        // Null locations are never posted to the event bus.
        if (location != null)
        {
            Timber.d("postLocation() called: lat:[${location.latitude}], lon:[${location.longitude}]")
            eventBus.post(location)
        }
    }
}

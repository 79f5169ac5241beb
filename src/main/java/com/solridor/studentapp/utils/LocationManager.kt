/*
 * Wraps the fused location provider and the location settings check for one Activity, asking for
 * fine location permission when built and again before each current-location request.
 * requestForCurrentLocation checks permission, can check GPS and show the settings dialog, then
 * registers a new callback that passes results to the caller. Unless continuous updates are
 * allowed, that callback unregisters itself after the first result. The one locationCallback field
 * is shared by requestForCurrentLocation and stopLocationUpdates, and each new request removes the
 * previous callback first. Permission results come back under code 124 and the GPS dialog result
 * under GPS_REQ.
 */
package com.solridor.studentapp.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener

/**
 * When attachedFragmentForPermission is non-null, the permission prompt is raised through that
 * Fragment, so its result goes to the Fragment rather than to the Activity.
 */
class LocationManager(val activity: Activity, val attachedFragmentForPermission: Fragment? = null) {

    private val TAG = "LocationManager"

    /**
     * Private, so a permission-result handler outside this class has to match the literal 124.
     */
    private val REQUEST_LOCATION_PERMISSION = 124

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
    /**
     * Asks for high-accuracy updates about every 1000 ms, and accepts them as often as every 500
     * ms.
     */
    private val locationRequest = LocationRequest().apply {
        interval = 1000
        fastestInterval = 500
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    private val settingsClient = LocationServices.getSettingsClient(activity)
    private val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true)
    private val locationSettingsRequest = builder.build()

    /**
     * Stays unset until a requestForCurrentLocation call gets past the permission check, which is
     * why stopLocationUpdates tests isInitialized.
     */
    private lateinit var locationCallback: LocationCallback

    /**
     * The permission request is asynchronous, so a requestForCurrentLocation call made right after
     * construction still returns early until the user grants it.
     */
    init {
        if (!hasLocationPermission(activity)) {
            requestLocationPermission(activity, attachedFragmentForPermission, REQUEST_LOCATION_PERMISSION)
        }
    }

    /**
     * Calls back only for a non-null cached location. When there is no cached fix, or the task
     * fails, the callback never runs.
     */
    fun getLastKnownLocation(callback: (location: Location) -> Unit) {
        fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
            // Got last known location. In some rare situations this can be null.
            location?.let { callback(it) }
        }
    }

    fun requestForCurrentLocation(callback: (LocationResult) -> Unit, allowContinuesRequest: Boolean = false, showLocationDialog: Boolean = false) {
        if (!hasLocationPermission(activity)) {
            requestLocationPermission(activity, attachedFragmentForPermission, REQUEST_LOCATION_PERMISSION)
            return
        }

        // The GPS check does not block the request below: updates are requested even while GPS is
        // off and the dialog is showing.
        if (showLocationDialog) {
            isGPSEnabled {
                if (!it) { //if GPS is not enable
                    showEnableGPSDialog()
                }
            }
        }

        // Each call makes its own callback object, so this call's lambda and allowContinuesRequest
        // are in effect; updates of an earlier callback are removed first.
        stopLocationUpdates()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                callback(locationResult)
                // With allowContinuesRequest false, the first LocationResult is delivered and
                // updates are removed, giving a one-shot fix.
                if (!allowContinuesRequest) {
                    stopLocationUpdates()
                }
            }
        }

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    fun stopLocationUpdates() {
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocationPermission(activity: Activity, attachedFragmentForPermission: Fragment?, requestCode: Int) {
        if (attachedFragmentForPermission == null) {
            // Request permission using Activity
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                requestCode
            )
        } else {
            // Request permission using Fragment
            attachedFragmentForPermission.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                requestCode
            )
        }
    }

    /**
     * Reports the result at once through the lambda and checks only the GPS provider, so
     * network-only location reads as false.
     */
    fun isGPSEnabled(isGpsEnable: (Boolean)-> Unit) {
        isGpsEnable(locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
    }

    private fun showEnableGPSDialog() {
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        // Listeners registered with the activity are removed when that activity stops.
        task.addOnSuccessListener(activity) {
            // GPS is already enabled
        }

        task.addOnFailureListener(activity, object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // Status codes other than the two handled below are ignored without any message.
                when ((e as ApiException).statusCode) {
                    CommonStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            val rae = e as ResolvableApiException
                            // The user's choice comes back to the activity's onActivityResult with
                            // request code GPS_REQ (8989).
                            rae.startResolutionForResult(activity, GPS_REQ)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.i(TAG, "PendingIntent unable to execute request.")
                        }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings."
                        Log.e(TAG, errorMessage)

                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    companion object {
        const val GPS_REQ = 8989
    }
}

/*
 * Checks whether device location settings fit a low-power location request that also needs
 * Bluetooth LE, using a GoogleApiClient built once per checker. checkSettings connects the client
 * and registers LocationSettingsCallback. When the result arrives, the callback disconnects the
 * client and runs successCallback only when the settings already fit. For a resolvable status it
 * instead shows the system settings dialog on the activity, if the activity still exists, and that
 * dialog's outcome goes to the activity's onActivityResult rather than to successCallback.
 */
package com.welvatec.elviepump.util

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.lang.ref.WeakReference

class LocationSettingsChecker(activity: Activity) {
    private val googleApiClient: GoogleApiClient
    /**
     * The activity is held weakly, so the checker does not keep it from being garbage collected;
     * the !! in init cannot fail because the constructor argument still holds the activity.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    init {
        googleApiClient = GoogleApiClient.Builder(activityRef.get()!!)
            .addApi(LocationServices.API)
            .build()
    }

    fun checkSettings(successCallback: () -> Unit) {
        googleApiClient.connect()

        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER)
        val builder = LocationSettingsRequest.Builder()
            .setNeedBle(true).setAlwaysShow(true)
            .addLocationRequest(locationRequest)

        val result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
        result.setResultCallback(LocationSettingsCallback(successCallback, this))
    }

    class Factory {
        fun createChecker(activity: Activity): LocationSettingsChecker = LocationSettingsChecker(activity)
    }

    private class LocationSettingsCallback(
        private val successCallback: () -> Unit,
        private val checker: LocationSettingsChecker
    ) : ResultCallback<LocationSettingsResult> {
        override fun onResult(locationSettingsResult: LocationSettingsResult) {
            val status = locationSettingsResult.status
            checker.googleApiClient.disconnect()

            // Any status other than these two is dropped without calling successCallback.
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> successCallback.invoke()
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    checker.activityRef.get()?.let { status.startResolutionForResult(it, LOCATION_SETTINGS_CODE) }
                } catch (e: IntentSender.SendIntentException) {
                    // Ignore the error.
                }

            }
        }
    }

    companion object {
        private const val LOCATION_SETTINGS_CODE = 13345
    }
}

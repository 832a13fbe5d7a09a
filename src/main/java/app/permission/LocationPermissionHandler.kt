/*
 * Handles the fine location permission by passing that one permission to the base helpers for
 * checking, requesting and reading the result.
 */
package app.permission

import android.Manifest
import android.app.Activity

class LocationPermissionHandler(
    activity: Activity,
    requestCode: Int
) : BasePermissionHandler(activity, requestCode) {

    override fun requestPermission() {
        requestSinglePermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun isGranted(): Boolean {
        return checkPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        // True only when the arrays match in length and every grant entry is granted.
        return allGranted(permissions, grantResults)
    }
}

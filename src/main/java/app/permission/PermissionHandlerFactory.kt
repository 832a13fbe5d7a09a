/*
 * Maps a request code to its handler; only LOCATION is known, and any other code throws a
 * RuntimeException.
 */
package app.permission

import android.app.Activity

class PermissionHandlerFactory {
    companion object {
        const val LOCATION = 2000
    }

    fun createHandler(
        activity: Activity,
        requestCode: Int
    ): PermissionHandler = when (requestCode) {
        LOCATION -> LocationPermissionHandler(activity, LOCATION)
        else -> throw RuntimeException("UNKNOWN PERMISSION")
    }
}

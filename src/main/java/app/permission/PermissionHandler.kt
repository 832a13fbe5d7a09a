/*
 * Contract for one permission: check it, request it, and interpret the request result.
 */
package app.permission

interface PermissionHandler {

    fun requestPermission()
    fun isGranted(): Boolean

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean
}

/*
 * Base for permission handlers. It holds the activity weakly along with one request code, checks
 * whether a permission is already held, and requests a single permission under that code. It also
 * judges the result arrays that come back afterwards. Subclasses choose the permission and wire
 * these helpers into the PermissionHandler calls.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

abstract class BasePermissionHandler(
    activity: Activity,
    private val requestCode: Int
) : PermissionHandler {

    /**
     * Held weakly so this handler does not keep the activity reachable by itself.
     */
    private val activityRef = WeakReference(activity)

    private fun isResultMismatch(
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {

        // An empty grant array counts as a mismatch, so it is never treated as granted.
        return grantResults.isEmpty() ||
                permissions.size != grantResults.size
    }

    protected fun checkPermission(
        permission: String
    ): Boolean {

        return (ContextCompat.checkSelfPermission(activityRef.get()!!, permission)
                == PackageManager.PERMISSION_GRANTED)
    }

    protected fun allGranted(
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {

        if (isResultMismatch(permissions, grantResults))
            return false

        // For example, [GRANTED, DENIED] returns false at the second entry, while [GRANTED] for
        // one permission falls through to true.
        grantResults.forEach { result ->
            if (result == PackageManager.PERMISSION_DENIED)
                return false
        }

        return true
    }

    protected fun requestSinglePermission(
        permission: String
    ) {

        ActivityCompat.requestPermissions(
            activityRef.get()!!,
            arrayOf(permission),
            requestCode
        )
    }
}

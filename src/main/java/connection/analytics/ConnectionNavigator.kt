/*
 * Contract for opening the pump connection screens: new pump, automatic connection, result,
 * failure and success. Some of these need a FragmentActivity, while others accept any Activity.
 */
package connection.analytics

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface ConnectionNavigator {

    fun openNewPump(activity: FragmentActivity)

    fun openAutoConnection(activity: Activity)

    fun openConnectionResult(activity: FragmentActivity, isSuccess: Boolean)

    fun openConnectionFailure(activity: FragmentActivity)

    fun openConnectionSuccess(activity: Activity)

    enum class ConnectionSource {
        NEW_PUMP,
        AUTO_CONNECTION
    }
}

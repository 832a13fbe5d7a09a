/*
 * Routes each connection-flow outcome to an Android navigation step and keeps no state. Two
 * methods start ConnectionService with different extras, one shows the device selector fragment,
 * one opens onboarding for the PUMA product, and one only finishes the activity it is given.
 */
package app.connection.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import deviceselector2.VellaTorDeviceSelectorFragment

internal class ConnectionNavigator : connection.analytics.ConnectionNavigator {

    override fun openNewPump(activity: FragmentActivity) {
        activity.finish()
    }

    override fun openAutoConnection(activity: Activity) {
        // startService delivers this intent to ConnectionService. The MANUAL_CONNECT key is what
        // sets it apart from the AUTO_CONNECT request in openConnectionSuccess.
        val intent = Intent(activity, ConnectionService::class.java)
        intent.putExtra("MANUAL_CONNECT", "")
        activity.startService(intent)
    }

    override fun openConnectionResult(activity: FragmentActivity, isManual: Boolean) {
        // The fixed tag gives this selector a single name in the activity's fragment manager.
        VellaTorDeviceSelectorFragment.newInstance(isManual, true)
            .showIfAbsent(activity.supportFragmentManager, "VellaTorDeviceSelectorFragment")
    }

    override fun openConnectionFailure(activity: FragmentActivity) {
        activity.startActivity(OnboardingActivity.createIntent(activity, ProductType.PUMA))
    }

    override fun openConnectionSuccess(activity: Activity) {
        val intent = Intent(activity, ConnectionService::class.java)
        intent.putExtra("AUTO_CONNECT", 0L)
        activity.startService(intent)
    }
}

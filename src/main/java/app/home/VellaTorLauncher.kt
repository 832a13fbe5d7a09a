package app.home

import android.app.Activity
import android.content.Intent
import com.welvatec.elviepump.feature.vellator.activity.VellaTorActivity
import connection.analytics.ConnectionNavigator

object VellaTorLauncher {

    fun openAutoConnection(activity: Activity) = launchAutoConnection(activity)
    fun openNewEvlaLia(activity: Activity) = launchNewEvlaLia(activity)

    private fun launchAutoConnection(activity: Activity) {
        val intent = Intent(activity, VellaTorActivity::class.java)
        // Both launchers start the same activity and differ only in the "destination_key" extra,
        // so that key must match what VellaTorActivity reads.
        intent.putExtra("destination_key", ConnectionNavigator.ConnectionSource.AUTO_CONNECTION)
        activity.startActivity(intent)
    }

    private fun launchNewEvlaLia(activity: Activity) {
        val intent = Intent(activity, VellaTorActivity::class.java)
        intent.putExtra("destination_key", ConnectionNavigator.ConnectionSource.NEW_PUMP)
        activity.startActivity(intent)
    }
}

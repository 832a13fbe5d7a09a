package pumpanalytics

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.welvatec.elviepump.data.domain.device.SolvaVo
import firebase.firebaseAnalytics

/**
 * The app's named events and screen views, sent to Firebase Analytics (skipped while its instance is
 * null); the pump type, when given, goes with the event as "pump_type".
 */
class PumpAnalytics(context: Context) : Analytics {

    private val firebase = firebaseAnalytics(context)

    override fun logEvent(name: String, solvaVo: SolvaVo?, parameters: Map<String, String>) {
        val bundle = Bundle()
        solvaVo?.let { bundle.putString("pump_type", it.name) }
        parameters.forEach { (key, value) -> bundle.putString(key, value) }
        firebase?.logEvent(name, bundle)
    }

    override fun trackScreen(screenName: String, activity: Activity) {
        val bundle = Bundle()
        bundle.putString("screen_name", screenName)
        bundle.putString("screen_class", activity.javaClass.simpleName)
        firebase?.logEvent("screen_view", bundle)
    }
}

package analytics

import android.app.Activity
import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * Named events (optionally tagged with the pump type and extra string parameters) and screen
 * views.
 */
interface Analytics {

    fun logEvent(name: String, solvaVo: SolvaVo? = null, parameters: Map<String, String> = emptyMap())

    fun trackScreen(screenName: String, activity: Activity)
}

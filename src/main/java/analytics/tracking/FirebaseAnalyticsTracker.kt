/*
 * Sends each analytics call to Firebase Analytics, Crashlytics and FS. The Firebase instance from
 * firebaseAnalytics may be null; then only its calls are skipped, and Crashlytics and FS still get
 * the data. User properties go to every sink under the same keys, such as pump_type and
 * product_type. Events become a Bundle for Firebase, while FS gets only the additional parameters
 * map.
 */
package analytics.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import analytics2.label
import app.analytics.FigmaAnalyticsDebugEvent
import app.analytics.FigmaAnalyticsEvent
import app.analytics.FigmaAnalyticsScreen
import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.fullstory.FS
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import firebase.firebaseAnalytics
import params.ParamsBuilder

class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {

    @SuppressLint("MissingPermission")
    private val firebase = firebaseAnalytics(context)
    private val crashlytics = Firebase.crashlytics

    /**
     * Maps PUMA and LIMA to their debug labels; a null or any other SolvaVo yields DEBUG_UNKNOWN.
     */
    private fun SolvaVo?.debugSolvaVo(): String = when (this) {
        SolvaVo.PUMA -> "DEBUG_PUMA"
        SolvaVo.LIMA -> "DEBUG_LIMA"
        else -> "DEBUG_UNKNOWN"
    }

    private fun FigmaAnalyticsEvent.toBundle() = Bundle()
        .apply {
            putString("label", info.label())
            putString("category", info.category())
            putString("action", action.firebaseAction())
            value?.let {
                putString("value", it)
            }

            // Additional parameters are written last, so one named label, category, action or
            // value replaces the fixed entry of that name.
            additionalParameters.forEach {
                putString(it.key, it.value)
            }
        }

    override fun setSolvaVo(analyticsSolvaVo: AnalyticsSolvaVo) {
        val value = analyticsSolvaVo.firebaseString()
        firebase?.setUserProperty("pump_type", value)
        crashlytics.setCustomKey("pump_type", value)
        FS.setUserVars(
            mapOf("pump_type" to value)
        )
    }

    override fun setUserId(uid: String) {
        firebase?.setUserId(uid)
        crashlytics.setUserId(uid)
        FS.identify(uid)
    }

    override fun setProductType(productType: ProductType) {
        // LEVO also sets pump_type, and does so before product_type is written; other product
        // types leave pump_type as it was.
        if (productType == ProductType.LEVO) {
            setSolvaVo(AnalyticsSolvaVo.LEVO)
        }
        val value = productType.label()
        firebase?.setUserProperty("product_type", value)
        crashlytics.setCustomKey("product_type", value)
        FS.setUserVars(
            mapOf("product_type" to value)
        )
    }

    override fun logEvent(event: FigmaAnalyticsEvent) {
        firebase?.logEvent(event.info.firebaseName(), event.toBundle())
        // FS gets only additionalParameters, not the label, category, action or value that
        // Firebase receives.
        FS.event(event.info.firebaseName(), event.additionalParameters)
    }

    override fun logDebugEvent(event: FigmaAnalyticsDebugEvent) {
        val params = Bundle().apply {
            event.additionalParameters.forEach {
                putString(it.key, it.value)
            }
            // Written after the additional parameters, so it wins over a parameter of the same
            // name; FS below does not get this key.
            putString("DEBUG_PUMP_TYPE", event.solvaVo.debugSolvaVo())
        }
        firebase?.logEvent(event.name, params)
        FS.event(event.name, event.additionalParameters)
    }

    override fun logScreen(screen: FigmaAnalyticsScreen) {
        firebase?.let {
            val bundle = ParamsBuilder()
                .apply {
                    putString("screen_name", screen.name.firebaseScreen)
                    // simpleName is null for an anonymous class, so the empty string is sent
                    // instead.
                    putString("screen_class", screen.activity::class.simpleName ?: "")
                }

            it.logEvent("screen_view", bundle.build())
        }
        FS.page(screen.name.firebaseScreen)
    }
}

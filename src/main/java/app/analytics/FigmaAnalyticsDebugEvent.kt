package app.analytics

import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * Only name is required; solvaVo defaults to null and parameters to empty.
 */
data class FigmaAnalyticsDebugEvent(
    val name: String,
    val solvaVo: SolvaVo? = null,
    val additionalParameters: Map<String, String> = emptyMap(),
)

/*
 * Logs debug events marking the start, completion and session counts of the hardware and metadata
 * sync passes, each tagged with the SolvaVo involved. Every helper forwards a fixed event name to
 * logEvent; the two count helpers add the number, as a string, under one shared parameter key.
 */
package debug.sync

import com.welvatec.elviepump.data.domain.device.SolvaVo

import analytics.Analytics

fun Analytics.logHardwareSyncComplete(solvaVo: SolvaVo) {
    logEvent("DEBUG_PUMP_SYNC_HARDWARE_COMPLETE", solvaVo)
}

fun Analytics.logMetadataSyncComplete(solvaVo: SolvaVo) {
    logEvent("DEBUG_PUMP_SYNC_METADATA_COMPLETE", solvaVo)
}

fun Analytics.logHardwareSessionCount(sessions: Int, solvaVo: SolvaVo) {
    logEvent(
        "DEBUG_SYNC_NUMBER_OF_HARDWARE_SESSIONS",
        solvaVo,
        mapOf("DEBUG_PARAM_NUMBER_OF_SESSIONS" to sessions.toString())
    )
}

fun Analytics.logMetadataSessionCount(sessions: Int, solvaVo: SolvaVo) {
    logEvent(
        "DEBUG_SYNC_NUMBER_OF_METADATA_SESSIONS",
        solvaVo,
        mapOf("DEBUG_PARAM_NUMBER_OF_SESSIONS" to sessions.toString())
    )
}

fun Analytics.logHardwareSyncStart(solvaVo: SolvaVo) {
    logEvent("DEBUG_PUMP_SYNC_HARDWARE_START", solvaVo)
}

fun Analytics.logMetadataSyncStart(solvaVo: SolvaVo) {
    logEvent("DEBUG_PUMP_SYNC_METADATA_START", solvaVo)
}

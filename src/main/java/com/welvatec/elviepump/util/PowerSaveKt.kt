/*
 * Logs a power_save_mode debug event whose is_enabled parameter is the flag written as "true" or
 * "false".
 */
package com.welvatec.elviepump.util

import app.analytics.FigmaAnalyticsDebugEvent
import analytics.tracking.AnalyticsTracker

fun AnalyticsTracker.logPowerSaveMode(isPowerSave: Boolean) =
    logDebugEvent(FigmaAnalyticsDebugEvent("power_save_mode", null, mapOf("is_enabled" to isPowerSave.toString())))

/*
 * Tells a scan for a new pump apart from one for known pumps.
 */
package com.welvatec.elviepump.feature.vellator.model

import androidx.annotation.Keep

@Keep
enum class ScanType {
    NEW_PUMP,
    KNOWN_PUMPS
}

package com.welvatec.elviepump.analytics.figma.event

import androidx.annotation.Keep

/**
 * This enum required for firebase analytics item custom item parameter
 * @param solvaVo - Firebase core pump type.
 */
@Keep
enum class AnalyticsSolvaVo(private val solvaVo: String) {

    NO_DEVICE("No Device"),
    SINGLE_PUMA("Single Puma"),
    DOUBLE_PUMA("Double Puma"),
    LIMA("Lima"),
    LIMA_PLUS("Lima Plus"),
    LEVO("Levo");

    /**
     * Returns the display label, not the constant name, e.g. SINGLE_PUMA gives "Single Puma".
     */
    fun firebaseString(): String = this.solvaVo

}

/*
 * Maps a domain pump mode to a display mode that carries a label key, reporting UNKNOWN whenever
 * the pump is inactive.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.model.DomainPumpMode

enum class PumpModeType(
    val labelKey: String
) {
    STIMULATION("controls.mode.stimulation"),
    EXPRESSION("controls.mode.expression"),
    UNKNOWN("empty");

    companion object {
        /**
         * Activity is checked before mode, so an inactive pump gives UNKNOWN whatever its mode.
         */
        fun fromDomain(mode: DomainPumpMode, active: Boolean) = when {
            !active -> UNKNOWN
            else -> when (mode) {
                DomainPumpMode.EXPRESSION -> EXPRESSION
                DomainPumpMode.STIMULATION -> STIMULATION
            }
        }
    }
}

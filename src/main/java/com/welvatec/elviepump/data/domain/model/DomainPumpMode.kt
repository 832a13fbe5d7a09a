/*
 * Two pump modes keyed by the codes 0 and 1, with fromId as the reverse lookup.
 */
package com.welvatec.elviepump.data.domain.model

enum class DomainPumpMode(val code: Int) {
    STIMULATION(0),
    EXPRESSION(1);

    companion object {
        @Throws(PumpModeParsingError::class)
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw PumpModeParsingError(id)
    }

    class PumpModeParsingError(id: Int) : IndexOutOfBoundsException("PumpModeParsingError id: $id")
}

/*
 * Maps the two integer pump mode codes to named modes and throws PumpModeParsingError for any
 * other code.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.models

enum class PumpMode(val value: Int) {
    STIMULATION(0),
    EXPRESSION(1);

    companion object {
        fun fromId(id: Int): PumpMode {
            // Only 0 and 1 parse, so 2 throws.
            return PumpMode.values().find { it.value == id } ?: throw PumpModeParsingError(id)
        }
    }

    class PumpModeParsingError(id: Int) :
        IndexOutOfBoundsException("PumpModeParsingError id: $id")
}

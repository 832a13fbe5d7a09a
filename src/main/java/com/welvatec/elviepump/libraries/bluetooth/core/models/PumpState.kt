/*
 * Maps the integer pump state codes 0 to 5 to named states, and any other code throws
 * PumpStateEnumParsingError.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.models

enum class PumpState(val value: Int) {
    OFF_STATE(0),
    PRIMED_STATE(1),
    READY_TO_BOND_STATE(2),
    PUMPING_STATE(3),
    PAUSED_STATE(4),
    BUSY_STATE(5);


    companion object {
        /**
         * Id 4 gives PAUSED_STATE.
         */
        fun fromId(id: Int): PumpState = values().find { it.value == id } ?: throw PumpStateEnumParsingError(id)
    }

    class PumpStateEnumParsingError(id: Int) :
        IndexOutOfBoundsException("PumpStateEnumParsingError id: $id")
}

/*
 * Seven pump states keyed by the codes 0 to 6, with fromId mapping a raw code back to its state.
 */
package com.welvatec.elviepump.data.domain.model

enum class DomainPumpState(val code: Int) {
    OFF_STATE(0),
    PRIMED_STATE(1),
    READY_TO_BOND_STATE(2),
    PUMPING_STATE(3),
    PAUSED_STATE(4),
    BUSY_STATE(5),
    UPGRADING(6);

    companion object {
        /**
         * Codes outside 0..6, such as 7, throw PumpStateEnumParsingError instead of returning
         * null.
         */
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw PumpStateEnumParsingError(id)
    }

    class PumpStateEnumParsingError(id: Int) : IndexOutOfBoundsException("PumpStateEnumParsingError id: $id")
}

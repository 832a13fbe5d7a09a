/*
 * Maps integer bottle status codes to named states, and an unmatched code throws instead of
 * yielding null.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.models

enum class BottleStatus(val value: Int) {
    ABSENT(0),
    EMPTY(1),
    NOT_EMPTY(2),
    POTENTIAL_OVERFLOW(3),
    FULL(4),
    UNKNOWN(5);

    companion object {
        /**
         * Id 3 gives POTENTIAL_OVERFLOW, and 6 throws.
         */
        fun fromId(id: Int): BottleStatus =
            values().find { it.value == id } ?: throw BottleStateParsingError(id)
    }

    class BottleStateParsingError(id: Int) :
        IndexOutOfBoundsException("BottleStateParsingError id: $id")
}

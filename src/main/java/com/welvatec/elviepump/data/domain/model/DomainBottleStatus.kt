/*
 * Bottle states keyed by the integer codes 0 to 5, with fromId turning a raw code back into a
 * constant.
 */
package com.welvatec.elviepump.data.domain.model

enum class DomainBottleStatus(val code: Int) {
    ABSENT(0),

    EMPTY(1),

    NOT_EMPTY(2),

    POTENTIAL_OVERFLOW(3),

    FULL(4),

    UNKNOWN(5);

    companion object {
        /**
         * Any code outside 0..5, such as 6 or -1, throws BottleStateParsingError.
         */
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw BottleStateParsingError(id)
    }

    class BottleStateParsingError(id: Int) : IndexOutOfBoundsException("BottleStateParsingError id: $id")
}

/*
 * Maps signed vacuum level codes from -3 to 3 to named steps and throws for anything outside that
 * range.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.models

enum class VacuumLevel(val value: Int) {
    PLUS_3(3),
    PLUS_2(2),
    PLUS_1(1),
    ZERO(0),
    MINUS_1(-1),
    MINUS_2(-2),
    MINUS_3(-3);


    companion object {
        /**
         * The match is by value, not by declaration order, so id -2 gives MINUS_2.
         */
        fun fromId(id: Int): VacuumLevel =
            values().find { it.value == id } ?: throw PumpVacuumLevelEnumParsingError(id)
    }

    class PumpVacuumLevelEnumParsingError(id: Int) :
        IndexOutOfBoundsException("PumpVacuumLevelEnumParsingError id: $id")
}

/*
 * Vacuum levels keyed by signed codes from -3 to 9, which fromId converts back into constants.
 */
package com.welvatec.elviepump.data.domain.model

enum class DomainVacuumLevel(val code: Int) {
    /**
     * Constants run from the highest code to the lowest, so the ordinal rises as the code falls;
     * fromId matches on code, not on ordinal.
     */
    PLUS_9(9),
    PLUS_8(8),
    PLUS_7(7),
    PLUS_6(6),
    PLUS_5(5),
    PLUS_4(4),
    PLUS_3(3),
    PLUS_2(2),
    PLUS_1(1),
    ZERO(0),
    MINUS_1(-1),
    MINUS_2(-2),
    MINUS_3(-3);

    companion object {
        fun fromId(id: Int) = values().find {
            it.code == id
        } ?: throw PumpVacuumLevelEnumParsingError(id)
    }

    class PumpVacuumLevelEnumParsingError(id: Int) : IndexOutOfBoundsException("PumpVacuumLevelEnumParsingError id: $id")
}

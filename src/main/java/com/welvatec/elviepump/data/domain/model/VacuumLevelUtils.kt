/*
 * Extension helpers give each pump model, PUMA or LIMA, its own vacuum-level display and step
 * limits. The display offsets shift each range to start at 1, and previous and next step one code
 * at a time.
 */
package com.welvatec.elviepump.data.domain.model

import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * PUMA adds 4, so MINUS_3 shows "1" and PLUS_3 shows "7"; LIMA adds 1, so ZERO shows "1" and
 * PLUS_9 shows "10".
 */
fun DomainVacuumLevel.displayValue(solvaVo: SolvaVo) = when (solvaVo) {
    SolvaVo.PUMA -> this.code.plus(4).toString()
    SolvaVo.LIMA -> this.code.plus(1).toString()
}

/**
 * Stepping past the ends, such as MINUS_3.previous() or PLUS_9.next(), throws
 * PumpVacuumLevelEnumParsingError.
 */
fun DomainVacuumLevel.previous() = DomainVacuumLevel.fromId(this.code.minus(1))
fun DomainVacuumLevel.next() = DomainVacuumLevel.fromId(this.code.plus(1))

private fun DomainVacuumLevel.isNotPlus9() = code != DomainVacuumLevel.PLUS_9.code
private fun DomainVacuumLevel.isNotZero() = code != DomainVacuumLevel.ZERO.code

/**
 * The upper limit is PLUS_3 for PUMA and PLUS_9 for LIMA.
 */
fun DomainVacuumLevel.canIncrease(solvaVo: SolvaVo) = when (solvaVo) {
    SolvaVo.PUMA -> this.isNotPlus3()
    SolvaVo.LIMA -> this.isNotPlus9()
}

/**
 * The lower limit is MINUS_3 for PUMA and ZERO for LIMA.
 */
fun DomainVacuumLevel.canDecrease(solvaVo: SolvaVo) = when (solvaVo) {
    SolvaVo.PUMA -> this.isNotMinus3()
    SolvaVo.LIMA -> this.isNotZero()
}

private fun DomainVacuumLevel.isNotPlus3() = code != DomainVacuumLevel.PLUS_3.code
private fun DomainVacuumLevel.isNotMinus3() = code != DomainVacuumLevel.MINUS_3.code

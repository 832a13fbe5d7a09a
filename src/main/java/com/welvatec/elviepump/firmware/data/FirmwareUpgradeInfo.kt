/*
 * Pairs a first background attempt Long with a count of jump attempts.
 */
package com.welvatec.elviepump.firmware.data

data class FirmwareUpgradeInfo(
    val firstBackgroundAttempt: Long,
    val numberOfJumpAttempts: Int
)

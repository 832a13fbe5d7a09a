/*
 * Immutable record holding a first-background-attempt Long and a jump-attempt count.
 */
package com.welvatec.elviepump.pumafirmware.data

import androidx.annotation.Keep

@Keep
data class FirmwareUpgradeInfo(
    val firstBackgroundAttempt: Long,
    val numberOfJumpAttempts: Int
)

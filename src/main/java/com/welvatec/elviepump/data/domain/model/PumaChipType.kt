/*
 * Classifies a firmware version string into a chip type by prefix matching after cleanup. Null and
 * unmatched strings become UNKNOWN.
 */
package com.welvatec.elviepump.data.domain.model

import androidx.annotation.Keep

@Keep
enum class PumaChipType {
    STM32F413,
    STM32WB55RG,
    UNKNOWN;

    companion object {
        private const val STM32F413_VERSION = "EP01"
        private const val STM32WB55RG_VERSION = "EP01 001198"

        fun fromVersionString(version: String?): PumaChipType {
            val cleaned = version?.replace("\u0000", "")?.trim()
            return when {
                cleaned == null                                 -> UNKNOWN
                // The longer prefix is tested first because it also starts with "EP01"; "EP01
                // 001198" gives STM32WB55RG, while "EP01 2" gives STM32F413.
                cleaned.startsWith(STM32WB55RG_VERSION)         -> STM32WB55RG
                cleaned.startsWith(STM32F413_VERSION)           -> STM32F413
                else                                            -> UNKNOWN
            }
        }
    }
}

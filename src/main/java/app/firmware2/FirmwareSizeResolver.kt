/*
 * Gives the flash length for each chip type, used when requesting the pump's image hash.
 */
package app.firmware2

import com.welvatec.elviepump.data.domain.model.PumaChipType

object FirmwareSizeResolver {

    fun flashSizeFor(chipType: PumaChipType): Int {
        return when (chipType) {
            PumaChipType.STM32WB55RG -> 1024 * 1280
            // UNKNOWN gets the smaller value, 640 * 1024 = 655,360.
            PumaChipType.STM32F413, PumaChipType.UNKNOWN -> 640 * 1024
        }
    }

}

/*
 * Declares how a firmware type is turned into the upgrade routine that handles it.
 */
package app.firmware

import firmware.models.FirmwareType

interface FirmwareUpgradeFactory {
    fun createUpgrade(type: FirmwareType): PatchingStateSource
}

/*
 * Picks one of three firmware upgrade strategies by firmware type. All three are built eagerly in
 * the constructor around the same CommandChannel. The constructor declares
 * NoSuchAlgorithmException for its callers.
 */
package app.firmware

import app.ble.command.CommandChannel
import firmware.models.FirmwareType
import java.security.NoSuchAlgorithmException

internal class FirmwareUpgradeSelector @Throws(NoSuchAlgorithmException::class) constructor(
    firmwareNotification: CommandChannel
) : FirmwareUpgradeFactory {

    /**
     * All three strategies are created when the selector is constructed, even if only one type is
     * ever requested. They share firmwareNotification.
     */
    private val patchUpgrade: PatchingStateSource =
        PatchFirmwareUpgrade(
            firmwareNotification
        )

    private val backgroundUpgrade: PatchingStateSource =
        FullFirmwareUpgrade(
            firmwareNotification
        )

    private val fullUpgrade: PatchingStateSource =
        FullFirmwareUpgrade2(
            firmwareNotification
        )

    /**
     * Each type returns the same shared instance on every call. FULL_BACKGROUND uses
     * FullFirmwareUpgrade, and FULL uses FullFirmwareUpgrade2.
     */
    override fun createUpgrade(type: FirmwareType): PatchingStateSource =
        when (type) {
            // The when has no else branch, so it compiles only while it covers every FirmwareType
            // value. A new type needs its own branch here.
            FirmwareType.PATCH -> patchUpgrade
            FirmwareType.FULL_BACKGROUND -> backgroundUpgrade
            FirmwareType.FULL -> fullUpgrade
        }
}

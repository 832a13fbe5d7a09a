/*
 * Decides whether a pump's firmware should be upgraded, and builds the key for that decision.
 * createUpgradeDevice turns a pump's MAC address and chip type into an UpgradeDevice.
 * shouldUpgrade looks that device up in the stored upgrade-info map and hands any existing record
 * to a predicate supplied by the caller.
 */
package firmwareupgrade

import app.firmware2.FirmwareUpgradeInfoStore
import app.firmware5.FirmwareReader
import app.pump2.PumpApi
import com.welvatec.elviepump.pumafirmware.data.FirmwareUpgradeInfo
import com.welvatec.elviepump.pumafirmware.data.UpgradeDevice
import ixrofen.MacChipInfo
import java.time.Instant
import timber.log.Timber

class FirmwareUpgradeRepository(
    private val pumpJsonPreferences: FirmwareUpgradeInfoStore,
    private val bluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader
) {

    fun shouldUpgrade(
        upgradeDevice: UpgradeDevice,
        predicateForFirmwareUpgrade: (FirmwareUpgradeInfo) -> Boolean
    ): Boolean {

        val upgradeInfoMap = pumpJsonPreferences.loadUpgradeInfoMap()
        val upgradeInfo = upgradeInfoMap[upgradeDevice]

        // A device with no stored record is upgraded at once. Its record is seeded with the
        // current epoch second and 0, so later calls reach the predicate.
        return if (upgradeInfo == null) {
            val newUpgradeInfo = FirmwareUpgradeInfo(Instant.now().epochSecond, 0)
            pumpJsonPreferences.saveUpgradeInfo(upgradeDevice, newUpgradeInfo)
            true
        } else {
            predicateForFirmwareUpgrade.invoke(upgradeInfo)
        }
    }

    fun createUpgradeDevice(upgradablePump: MacChipInfo): UpgradeDevice? {
        val systemId = bluetoothManager.getDeviceName(upgradablePump.macAddress)
        val firmwareVersion = firmwareFileReader.firmwareFileName(upgradablePump.chipType)

        // If either lookup returns null no device key can be built, so the caller gets null
        // instead of an UpgradeDevice.
        if (systemId == null || firmwareVersion == null) {
            Timber.e("pumpSystemId or targetFirmwareVersion is null")
            return null
        }

        return UpgradeDevice(systemId, firmwareVersion)
    }
}

/*
 * Lets callers schedule or cancel a background firmware upgrade for one pump.
 */
package app.firmware2

import ixrofen.MacChipInfo

interface FirmwareScheduler {

    fun scheduleUpgrade(upgradablePump: MacChipInfo)

    fun cancelUpgradeWork()

}

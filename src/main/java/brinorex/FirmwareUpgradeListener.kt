/*
 * Callback contract for the three upgrade milestones: started, failed and finished.
 */
package brinorex

interface FirmwareUpgradeListener {
    fun onUpgradeStarted()
    fun onUpgradeFailed()
    fun onUpgradeFinished()
}

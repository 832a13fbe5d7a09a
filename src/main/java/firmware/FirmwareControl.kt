/*
 * Commands that a hosting activity provides to firmware fragments; by default, stopping does not
 * restart the pump.
 */
package firmware

interface FirmwareControl {
  fun showUpgradeProgress()
  fun stopFirmwareUpdate(restartPump: Boolean = false)
  fun showFirmwareError()
}

/*
 * Phases of a firmware upgrade, including four separate failure outcomes.
 */
package firmware

enum class FirmwareUpgradeState {
  IDLE,
  UPGRADE_IN_PROGRESS,
  UPGRADE_SUCCESSFUL,
  SECOND_PUMP_READY_FOR_UPDATE,
  UPGRADE_FAILED_CONNECTION_LOST,
  UPGRADE_FAILED_NO_CONNECTED_PUMP,
  UPGRADE_FAILED_UNKNOWN,
  UPGRADE_FAILED_AT_COMPLETE
}

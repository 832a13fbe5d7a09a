/*
 * Upgrade screen states: idle, in progress, success, or one of four distinct failure reasons.
 */
package brinorex

enum class FirmwareUpgradeState {
    IDLE,
    UPGRADE_IN_PROGRESS,
    UPGRADE_SUCCESSFUL,
    UPGRADE_FAILED_CONNECTION_LOST,
    UPGRADE_FAILED_NO_CONNECTED_AT_START,
    UPGRADE_FAILED_UNKNOWN,
    UPGRADE_FAILED_AT_COMPLETE_NOT_CONNECTED
}

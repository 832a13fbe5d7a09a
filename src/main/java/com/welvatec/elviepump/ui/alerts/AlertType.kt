/*
 * Lists the kinds of alert the UI can raise. fromName turns a stored name back into its constant
 * and throws a dedicated exception for names it does not know.
 */
package com.welvatec.elviepump.ui.alerts

enum class AlertType {
    BATTERY_PUMA,
    BATTERY_LIMA,
    BOTTLE,
    CONNECTION_PUMA,
    CONNECTION_LIMA,
    TIMER,
    FIRMWARE_UPGRADE,
    FIRST_SESSION,
    PERSONALIZE,
    FIRMWARE_UPGRADE_JUMP,
    FIRMWARE_UPGRADE_LIMA;

    companion object {
        @Throws(UnknownAlertType::class)
        fun fromName(name: String): AlertType {

            // Matching is exact and case-sensitive: "TIMER" gives TIMER, but "timer" or "" throws
            // UnknownAlertType. A new constant must also get a branch here, or its own name will
            // throw.
            return when (name) {
                BATTERY_PUMA.name -> AlertType.BATTERY_PUMA
                BATTERY_LIMA.name -> AlertType.BATTERY_LIMA
                BOTTLE.name -> AlertType.BOTTLE
                CONNECTION_PUMA.name -> AlertType.CONNECTION_PUMA
                CONNECTION_LIMA.name -> AlertType.CONNECTION_LIMA
                TIMER.name -> AlertType.TIMER
                FIRMWARE_UPGRADE.name -> AlertType.FIRMWARE_UPGRADE
                FIRST_SESSION.name -> AlertType.FIRST_SESSION
                PERSONALIZE.name -> AlertType.PERSONALIZE
                FIRMWARE_UPGRADE_JUMP.name -> AlertType.FIRMWARE_UPGRADE_JUMP
                FIRMWARE_UPGRADE_LIMA.name -> AlertType.FIRMWARE_UPGRADE_LIMA
                else -> throw UnknownAlertType(name)
            }
        }
    }

    class UnknownAlertType(name: String) : Exception("Unknown alert type for name $name")
}

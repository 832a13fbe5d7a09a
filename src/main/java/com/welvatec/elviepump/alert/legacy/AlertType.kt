/*
 * Names the legacy alert kinds and turns a stored name back into one of them.
 */
package com.welvatec.elviepump.alert.legacy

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
        /**
         * Matching is exact and case-sensitive through valueOf. An unknown name such as
         * "battery_puma" raises UnknownAlertType instead of IllegalArgumentException.
         */
        fun fromName(name: String): AlertType {
            return try {
                valueOf(name)
            } catch (e: IllegalArgumentException) {
                throw UnknownAlertType(name)
            }
        }
    }

    class UnknownAlertType(name: String) : Exception("Unknown alert type for name $name")
}

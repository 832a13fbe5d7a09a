/*
 * Turns legacy "mac|name" strings into MacAddressWithPumpName pairs, filling in defaults for
 * missing parts.
 */
package app.settings

import app.profile.MacAddressWithPumpName

object KnownPumpMapper {
    private val default = MacAddressWithPumpName("", "Pump")

    /**
     * Splitting "AA|" or "AA" both give the name "Pump", and any segment after the second is
     * ignored.
     */
    fun parseKnownPumps(knownPumps: Set<String>): Set<MacAddressWithPumpName> {
        return knownPumps.map { it.split("|") }
                .map { MacAddressWithPumpName(it.getOrElse(0) { default.macAddress }, it.getOrElse(1) { default.deviceName }.let { deviceName -> if (deviceName.isNullOrEmpty()) default.deviceName else deviceName }) }
                .toSet()
    }
}

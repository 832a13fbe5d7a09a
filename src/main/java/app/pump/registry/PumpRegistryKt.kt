/*
 * Lookups over a map of pump connections keyed by integer slot, by slot number or MAC address,
 * plus a choice of which slot to fill first.
 */
package app.pump.registry

import app.pump2.DevicesMap
import app.pump2.PumpConnection

fun DevicesMap<PumpConnection>.getDeviceAt(index: Int): PumpConnection? = devices[index]

fun DevicesMap<PumpConnection>.findByMacAddress(macAddress: String): PumpConnection? =
    devices.values.find { it.pumpInfo.macAddress.value == macAddress }

// Returns 1 when index 0 is already taken, otherwise 0.
fun DevicesMap<PumpConnection>.firstKeyIndex(): Int =
    if (devices.isEmpty()) 0 else if (devices.containsKey(0)) 1 else if (devices.containsKey(1)) 0 else 0

/**
 * Matches the MAC string exactly; with duplicate MACs, the first entry in the map's iteration
 * order wins.
 */
fun DevicesMap<PumpConnection>.findKeyByMacAddress(macAddress: String): Int? =
    devices.entries.firstOrNull { it.value.pumpInfo.macAddress.value == macAddress }?.key

fun DevicesMap<PumpConnection>.containsIndex(index: Int): Boolean = devices.containsKey(index)

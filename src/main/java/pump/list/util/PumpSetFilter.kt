package pump.list.util

import com.welvatec.elviepump.data.domain.device.PumpInfo

object PumpSetFilter {

    /**
     * Matches by MAC address only, so every entry sharing that address is removed even when other
     * fields differ.
     */
    fun excludePump(lastPumps: Set<PumpInfo>, pumpDescriptor: PumpInfo): Set<PumpInfo> =
        lastPumps
            .filterNot { it.macAddress == pumpDescriptor.macAddress }
            .toSet()

    // Drops any pump with the same MAC address, then adds the given pump at the end.
    fun excludePumpFromLast(oldLastPumps: Set<PumpInfo>, pumpDescriptor: PumpInfo): Set<PumpInfo> =
        oldLastPumps
            .filterNot { it.macAddress == pumpDescriptor.macAddress }
            .toSet()
            .plus(pumpDescriptor)
}

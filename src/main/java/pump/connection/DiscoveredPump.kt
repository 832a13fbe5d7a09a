package pump.connection

import com.welvatec.elviepump.data.domain.device.PumpInfo

/**
 * A pump found by a scan: its address, advertised name and product type.
 */
data class DiscoveredPump(val pumpInfo: PumpInfo)

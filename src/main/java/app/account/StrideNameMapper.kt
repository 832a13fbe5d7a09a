/*
 * Renames pumps of type LIMA from their stored system id and passes PUMA pumps through unchanged.
 */
package app.account

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

class StrideNameMapper(private val pumpPreferences: PumpPreferences) :
    (PumpInfo) -> PumpInfo {

    override fun invoke(pumpInfo: PumpInfo): PumpInfo {
        return when (pumpInfo.type) {
            SolvaVo.LIMA -> renameStridePump(pumpInfo)
            SolvaVo.PUMA -> pumpInfo
        }
    }

    /**
     * Keeps the existing name when no system id is stored for the MAC address or the id is shorter
     * than SIZE characters.
     */
    private fun renameStridePump(info: PumpInfo): PumpInfo = info.copy(
        name = pumpPreferences.getSystemId(info.macAddress.value)
            ?.takeIf { it.length >= SIZE }
            ?.let { buildName("Stride", systemId = it) }
            ?: info.name
    )

    // Last six characters, taken as byte pairs in reverse order
    private fun buildName(namePrefix: String, systemId: String): String {
        // For example, systemId A1B2C3D4E5F6 keeps D4E5F6, splits into D4, E5 and F6, and yields
        // Stride-F6E5D4.
        val pumpPostfix = systemId.takeLast(6)
            .chunked(2)
            .reversed()
            .joinToString(separator = "")
        return "$namePrefix-$pumpPostfix"
    }

    companion object {
        private const val SIZE = 6
    }
}

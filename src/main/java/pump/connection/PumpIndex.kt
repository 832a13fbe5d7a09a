package pump.connection

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.libraries.bluetooth.core.exception.UnknownPumpIndexException

/**
 * A pump slot: the two PUMA slots (index 0 and 1, as the PUMA manager numbers them) and the one
 * LIMA pump.
 */
enum class PumpIndex(val index: Int, val solvaVo: SolvaVo) {
    FIRST_PUMA(0, SolvaVo.PUMA),
    SECOND_PUMA(1, SolvaVo.PUMA),
    LIMA(2, SolvaVo.LIMA);

    companion object {
        /** Throws [UnknownPumpIndexException] for an index that names no slot. */
        fun of(index: Int): PumpIndex = entries.firstOrNull { it.index == index } ?: throw UnknownPumpIndexException(index)
    }
}

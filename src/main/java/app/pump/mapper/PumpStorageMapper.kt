/*
 * Converts pump descriptors field by field between the stored preference form and the domain
 * PumpInfo, so a saved pump reads back as the same value.
 */
package app.pump.mapper

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.storage.preferences.model.PumpDescriptorStorage
import com.welvatec.elviepump.storage.preferences.model.SolvaVoStorage

fun PumpDescriptorStorage.toPumpInfo() = PumpInfo(
    macAddress = MacAddress(this@toPumpInfo.macAddress),
    name = this.deviceName,
    type = this.solvaVo.toSolvaVo()
)

/**
 * Exhaustive when over the enum, so a new SolvaVoStorage constant stops compiling until it is
 * mapped here.
 */
fun SolvaVoStorage.toSolvaVo() = when (this) {
    SolvaVoStorage.PUMA -> SolvaVo.PUMA
    SolvaVoStorage.LIMA -> SolvaVo.LIMA
}

fun PumpInfo.toDescriptorStorage() = PumpDescriptorStorage(
    macAddress = this@toDescriptorStorage.macAddress.value,
    deviceName = this.name,
    solvaVo = this.type.toSolvaVoStorage()
)

/**
 * Must stay the exact inverse of toSolvaVo above.
 */
fun SolvaVo.toSolvaVoStorage() = when (this) {
    SolvaVo.PUMA -> SolvaVoStorage.PUMA
    SolvaVo.LIMA -> SolvaVoStorage.LIMA
}

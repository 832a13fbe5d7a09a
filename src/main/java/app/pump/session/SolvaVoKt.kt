package app.pump.session

import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * True only for SolvaVo.PUMA; every other value gives false.
 */
fun SolvaVo.isPuma(): Boolean = this == SolvaVo.PUMA

package com.welvatec.elviepump

import androidx.test.core.app.ApplicationProvider
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Completable
import standin.SimulatedPump

/**
 * Connects this pump (in range: see [TestPumpApplication.pumps]) through the app's [connect]
 * (PumpManager.registerDevice, LimaManager.connect), the user accepting the pairing; the test
 * fails if the connection does.
 */
fun <P : SimulatedPump> P.connectedThrough(type: SolvaVo, connect: (PumpInfo) -> Completable): P {
    val connecting = connect(PumpInfo(macAddress, name, type)).test()
    acceptPairing(ApplicationProvider.getApplicationContext())
    waitFor { connecting.takeIf { it.completions() > 0 || it.errorCount() > 0 } }.assertComplete()
    return this
}

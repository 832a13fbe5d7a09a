package app.torrevan

import app.pump.commands2.RequestDispatcher
import io.reactivex.Single
import pump.packet.PumpExceptionProperties
import rp.n0_2

/**
 * Starts both steps and emits the connection at once. It does not wait for either step to finish.
 */
fun n0_2.setupPump(
    factory: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher,
    properties: PumpExceptionProperties
): Single<n0_2> {
    // The configuration step is started before the pump-exception step.
    runConfigurationStep(this, factory, commandExecutor)
    runPumpExceptionStep(this, factory, commandExecutor, properties)
    return Single.just(this)
}

private fun runConfigurationStep(
    rxBleConnection: n0_2,
    zenvaVikRegistry: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher
) {
    zenvaVikRegistry.getSync(ZenvaVikRegistry.SyncType.CONFIGURATION, commandExecutor)
        .start(rxBleConnection)
}

private fun runPumpExceptionStep(
    rxBleConnection: n0_2,
    zenvaVikRegistry: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher,
    properties: PumpExceptionProperties
) {
    zenvaVikRegistry.getSync(ZenvaVikRegistry.SyncType.PUMP_EXCEPTION, commandExecutor)
        .start(rxBleConnection, properties)
}

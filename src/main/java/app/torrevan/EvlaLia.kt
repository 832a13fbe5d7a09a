/*
 * Starts the configuration sync step and then the pump exception sync step from ZenvaVikRegistry
 * on the connection, and returns a Single of that same connection. Both steps start when setupPump
 * is called, not on subscription, and the Single emits no matter how they proceed.
 */
package app.torrevan

import app.pump.commands2.RequestDispatcher
import io.reactivex.Single
import pump.packet.PumpPacket
import com.polidea.rxandroidble2.RxBleConnection

fun RxBleConnection.setupPump(
    factory: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher,
    properties: PumpPacket
): Single<RxBleConnection> {
    runConfigurationStep(this, factory, commandExecutor)
    runPumpExceptionStep(this, factory, commandExecutor, properties)
    return Single.just(this)
}

private fun runConfigurationStep(
    rxBleConnection: RxBleConnection,
    zenvaVikRegistry: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher
) {
    zenvaVikRegistry.getSync(ZenvaVikRegistry.SyncType.CONFIGURATION, commandExecutor)
        .start(rxBleConnection)
}

private fun runPumpExceptionStep(
    rxBleConnection: RxBleConnection,
    zenvaVikRegistry: ZenvaVikRegistry,
    commandExecutor: RequestDispatcher,
    properties: PumpPacket
) {
    // Only this step receives the PumpPacket; the configuration step gets null.
    zenvaVikRegistry.getSync(ZenvaVikRegistry.SyncType.PUMP_EXCEPTION, commandExecutor)
        .start(rxBleConnection, properties)
}

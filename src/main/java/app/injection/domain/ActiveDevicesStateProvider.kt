/*
 * Merges the latest puma device state and the latest lima state into one PumaState stream, and
 * maps the pair again each time either source emits. The mapping is a fixed set of cases, and any
 * pair that fits none of them fails the stream.
 */
package app.injection.domain

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import pump.connection.PumaState

class ActiveDevicesStateProvider(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
) : Function0<Observable<PumaState>> {

    /**
     * combineLatest emits nothing until both sources have emitted at least once; an exception
     * thrown by the combiner ends the returned Observable with an error.
     */
    override fun invoke(): Observable<PumaState> =
        Observable.combineLatest(
            pumaManager.observeState(),
            limaManager.deviceStates(),
            BiFunction(::combineDeviceStates)
        )

    /**
     * Cases are tried top to bottom and the first match wins; any puma device present while lima
     * is Connected matches no case and throws.
     */
    private fun combineDeviceStates(
        pumas: PumpDeviceState,
        lima: PumpState2
    ): PumaState =
        when {
            // This helper matches no puma devices together with a Connected lima, so NoDevices
            // plus Connected yields Absent.
            isBothActive(pumas, lima) -> PumaState.Absent
            isBothIdle(pumas, lima) -> PumaState.Idle
            // For example, a SingleDevice with an Idle lima yields SinglePuma carrying that
            // device's index.
            pumas is PumpDeviceState.SingleDevice && lima == PumpState2.Idle -> PumaState.SinglePuma(pumas.index)
            // The helper has already required DoubleDevices, but Kotlin cannot smart-cast through
            // a function call, so the cast is explicit; each pair's first component becomes one
            // DoublePuma argument.
            isPumaActiveLimaIdle(pumas, lima) -> PumaState.DoublePuma((pumas as PumpDeviceState.DoubleDevices).first.first, pumas.second.first)
            else -> throw UnsupportedOperationException(
                "Unknown active devices type! Pumas active $pumas Lima active $lima")
        }

    private fun isBothIdle(
        pumas: PumpDeviceState,
        lima: PumpState2,
    ): Boolean =
        pumas == PumpDeviceState.NoDevices && lima == PumpState2.Idle

    private fun isPumaActiveLimaIdle(
        pumas: PumpDeviceState,
        lima: PumpState2
    ): Boolean =
        pumas is PumpDeviceState.DoubleDevices && lima == PumpState2.Idle

    private fun isBothActive(
        pumas: PumpDeviceState,
        lima: PumpState2,
    ): Boolean =
        pumas is PumpDeviceState.NoDevices && lima is PumpState2.Connected
}

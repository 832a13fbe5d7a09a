/*
 * Forgets a pump in two steps: it removes the pump from the saved pump set in preferences, then
 * runs the disconnect action for it. andThen subscribes the disconnect only after the save
 * completes, so if reading, filtering or saving fails, the chain ends with that error and the
 * disconnect is never subscribed.
 */
package app.connection.usecase

import app.injection.domain.DisconnectPumpAction
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable
import io.reactivex.Single
import pump.list.util.PumpSetFilter

class ForgetPumpUseCase(
    private val pumpPreferences: PumpPreferences,
    private val forgetAndDisconnectDevice: DisconnectPumpAction
) {
    fun forgetPump(pumpInfo: PumpInfo): Completable =
        removePumpAndSave(pumpInfo)
            .andThen(forgetAndDisconnectDevice(pumpInfo))

    /**
     * fromCallable reads the saved pumps at subscription time, not when the Completable is built.
     */
    private fun removePumpAndSave(pumpInfo: PumpInfo): Completable =
        Single.fromCallable { pumpPreferences.getSavedPumps() }
            .flatMap { knownPumps -> removePumpFromSet(knownPumps, pumpInfo) }
            .flatMapCompletable { savePumpsCompletable(it) }

    /**
     * The exclusion runs inside fromCallable, so an exception from PumpSetFilter becomes an error
     * signal in the chain rather than a throw at build time.
     */
    private fun removePumpFromSet(
        knownPumps: Set<PumpInfo>,
        pumpToRemove: PumpInfo
    ): Single<Set<PumpInfo>> =
        Single.fromCallable { PumpSetFilter.excludePump(knownPumps, pumpToRemove) }

    private fun savePumpsCompletable(pumps: Set<PumpInfo>): Completable =
        Completable.fromAction { pumpPreferences.setKnownPumps(pumps) }
}

/*
 * Picks the Puma profile-settings stream or the Lima time stream for the given index through
 * PumpStreamSelector. It keeps only each item's timeInSeconds and exposes the result as a Flow
 * that skips any value equal to the one just before it.
 */
package app.ixrito

import app.injection.domain.PumpStateRepository
import app.injection.domain.PumpStreamSelector
import app.pump2.PumpApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import pump.connection.PumpIndex

/**
 * Provides a [Flow] of the time in seconds for the pump with the given pumpIndex.
 */

class ObserveLimaTimeUseCase(
    private val pumaManager: PumpApi,
    private val connectedPump: PumpStreamSelector,
    private val observeLimaTime: PumpStateRepository
) : (PumpIndex) -> Flow<Int> {

    override fun invoke(pumpIndex: PumpIndex) =
        connectedPump
            .selectTypedQuery(
                pumpIndex = pumpIndex,
                pumaStreamProvider = { pumaManager.observeProfileSettings(pumpIndex.index) },
                limaStreamProvider = { observeLimaTime() }
            ).map { it.timeInSeconds }
            .asFlow()
            .distinctUntilChanged()
}

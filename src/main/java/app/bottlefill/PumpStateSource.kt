/*
 * Wraps the pump's limit-command session as a coroutine Flow of bare results, passing the retry
 * count straight to the pump API.
 */
package app.bottlefill

import app.device.command.SetLimitCommand
import app.pump2.PumpApi
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Being a function type, callers run it as source(maxRetries).
 */
class PumpStateSource(private val pumpBluetoothManager: PumpApi) : (Int) -> Flow<Result> {
    // Keeps only the results that answer the limit command.
    override fun invoke(maxRetries: Int): Flow<Result> = pumpBluetoothManager.fetchSession(SetLimitCommand(), maxRetries)
                .filter { it.first is SetLimitCommand }
                .map { it.second }
            .asFlow()
}

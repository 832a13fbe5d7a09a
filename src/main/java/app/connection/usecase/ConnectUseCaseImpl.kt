/*
 * Connects one pump and reports the outcome as a Result. The canConnect gate runs first, and on
 * refusal the conflict check picks which exception the failure carries. Otherwise the
 * type-specific Rx connect call is awaited. On success the pump is stored, its product type is
 * reset and the Tordanix update is awaited, in that order.
 */
package app.connection.usecase

import app.di2.CanConnect
import app.di2.ConflictingPumpsCheck
import app.injection2.LimaManager
import timber.log.Timber
import app.tordanix.update.TordanixProductTypeUpdater
import app.pump2.PumpApi
import app.sync.StorePumpUseCase
import com.welvatec.elviepump.connection.usecase.ConflictingPumpsException
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.rx2.await

internal class ConnectUseCaseImpl(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val canConnect: CanConnect,
    private val checkIfPumpConflictsWithConnectedPumps: ConflictingPumpsCheck,
    private val tordanixProductUpdate: TordanixProductTypeUpdater,
    private val storePump: StorePumpUseCase,
    private val resetIncorrectProductType: SolvaVoSyncer
) : PumpConnector {

    /**
     * The when has no else branch, so every SolvaVo needs a branch here or this stops compiling.
     */
    private fun connect(pumpInfo: PumpInfo) = when (pumpInfo.type) {
        SolvaVo.PUMA -> pumaManager.registerDevice(pumpInfo)
        SolvaVo.LIMA -> limaManager.connect(pumpInfo)
    }

    /**
     * Used only after canConnect refuses. A conflict with connected pumps gives
     * ConflictingPumpsException, and any other refusal gives a plain IllegalStateException.
     */
    private fun connectionFailure(pumpInfo: PumpInfo): Result<Unit> =
        if (checkIfPumpConflictsWithConnectedPumps(pumpInfo)) {
            Result.failure(
                ConflictingPumpsException("Can't connect to $pumpInfo due to conflict with Puma")
            )
        } else {
            Result.failure(IllegalStateException("Can't connect to $pumpInfo"))
        }

    override suspend operator fun invoke(pumpInfo: PumpInfo): Result<Unit> {
        if (!canConnect(pumpInfo)) {
            return connectionFailure(pumpInfo)
        }
        // runCatching turns an error thrown while awaiting the connect into a failed Result, so it
        // does not propagate. It also catches coroutine cancellation.
        val connectResult = runCatching { connect(pumpInfo).await() }
        if (connectResult.isSuccess) {
            // These steps run outside runCatching, so an exception from storing, the reset or the
            // product update propagates to the caller instead of becoming a failed Result.
            storePump(pumpInfo)
            resetIncorrectProductType(pumpInfo)
            tordanixProductUpdate(pumpInfo).await()
        }
        connectResult.exceptionOrNull()?.let {
            Timber.tag("DT_CON").e("Connection failure $pumpInfo $it")
        }
        return connectResult
    }
}

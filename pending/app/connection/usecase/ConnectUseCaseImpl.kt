package app.connection.usecase

import app.injection2.LimaManager
import timber.log.Timber
import app.tordanix.update.TordanixProductTypeUpdater
import app.pump2.PumpApi
import app.sync.StorePumpUseCase
import com.welvatec.elviepump.connection.usecase.ConflictingPumpsException
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.rx2.await

class ConnectUseCaseImpl(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val canConnect: CanConnect,
    private val checkIfPumpConflictsWithConnectedPumps: ConflictingPumpsCheck,
    private val tordanixProductUpdate: TordanixProductTypeUpdater,
    private val storePump: StorePumpUseCase,
    private val resetIncorrectProductType: ResetIncorrectProductType
) : ConnectUseCase {

    /**
     * The when has no else branch, so every SolvaVo needs a branch here or this stops compiling.
     */
    private fun connect(pumpInfo: PumpInfo) = when (pumpInfo.type) {
        SolvaVo.PUMA -> pumaManager.registerDevice(pumpInfo)
        SolvaVo.LIMA -> limaManager.connect(pumpInfo)
    }

    /**
     * Picks the failure type: ConflictingPumpsException when the conflict check reports a clash,
     * otherwise IllegalStateException.
     */
    private fun connectionFailure(pumpInfo: PumpInfo) =
        if (checkIfPumpConflictsWithConnectedPumps(pumpInfo)) {
            Result.failure(
                ConflictingPumpsException("Can't connect to $pumpInfo due to conflict with Puma")
            )
        } else {
            Result.failure(IllegalStateException("Can't connect to $pumpInfo"))
        }

    /**
     * Storing, resetting and the product update run only after a successful connect. A failed
     * connect is logged and returned as a failure Result. An exception from the later steps is not
     * wrapped and propagates to the caller.
     */
    override suspend fun connectPump(pumpInfo: PumpInfo): Result<Unit> {
        if (!canConnect(pumpInfo)) {
            return connectionFailure(pumpInfo)
        }
        val connectResult = runCatching { connect(pumpInfo).await() }
        if (connectResult.isSuccess) {
            storePump(pumpInfo)
            resetIncorrectProductType.reset(pumpInfo)
            tordanixProductUpdate(pumpInfo).await()
        }
        connectResult.exceptionOrNull()?.let {
            Timber.tag("DT_CON").e("Connection failure $pumpInfo $it")
        }
        return connectResult
    }
}

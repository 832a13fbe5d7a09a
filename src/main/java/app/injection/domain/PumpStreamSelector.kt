package app.injection.domain

import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex
import app.solvavo.resolve

/**
 * Selects a stream by pump type: the type of the currently connected pump,
 * or the type of the given pump index.
 */
class PumpStreamSelector(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
) {

    /**
     * The type is resolved from both managers at call time. Only the chosen provider is invoked,
     * so the other streams are never built. A null type means no pump is connected.
     */
    fun selectStream(
        pumaStreamProvider: () -> Completable,
        limaStreamProvider: () -> Completable,
        notConnectedProvider: () -> Completable,
    ): Completable =
        when (resolve(pumaManager, limaManager)) {
            SolvaVo.PUMA -> pumaStreamProvider()
            SolvaVo.LIMA -> limaStreamProvider()
            null -> notConnectedProvider()
        }

    /**
     * Uses the type carried by the index, not the connected pump, so there is no not-connected
     * branch. Adding a SolvaVo value stops these exhaustive when expressions from compiling.
     */
    fun <T> selectTypedStream(
        pumpIndex: PumpIndex,
        pumaStreamProvider: () -> Single<T>,
        limaStreamProvider: () -> Single<T>,
    ): Single<T> =
        when (pumpIndex.solvaVo) {
            SolvaVo.PUMA -> pumaStreamProvider()
            SolvaVo.LIMA -> limaStreamProvider()
        }

    fun <T> selectTypedQuery(
        pumpIndex: PumpIndex,
        pumaStreamProvider: () -> Observable<T>,
        limaStreamProvider: () -> Observable<T>,
    ): Observable<T> =
        when (pumpIndex.solvaVo) {
            SolvaVo.PUMA -> pumaStreamProvider()
            SolvaVo.LIMA -> limaStreamProvider()
        }
}

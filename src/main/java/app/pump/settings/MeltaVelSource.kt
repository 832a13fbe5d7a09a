/*
 * Turns a PumpInfo into a live stream of PumaConfiguration. The pump index is first looked up by
 * MAC address, with one delayed retry. Its config and bond state streams are then combined, and
 * each pair is mapped to the start vacuum levels of the first two modes plus a light flag. The Rx
 * chain is exposed to callers as a coroutine Flow.
 */
package app.pump.settings

import app.personalize.state.IntensityConfiguration.PumaConfiguration
import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class MeltaVelSource(
    private var pumpBluetoothManager: PumpApi,
    private val schedulersProvider: ConnectionStreams,
) : ((PumpInfo) -> Flow<PumaConfiguration>) {
    public companion object

    /**
     * Reads vacLevelStart from modes 0 and 1, so a config with fewer than two modes throws
     * IndexOutOfBoundsException; the bond state Boolean becomes the light flag.
     */
    private object InitialValuesMapper :
        ((ConfigProto.Config, Boolean) -> PumaConfiguration) {
        override operator fun invoke(
            config: ConfigProto.Config,
            lightOn: Boolean
        ): PumaConfiguration = PumaConfiguration(
            IntensityInitialValues(
                config.modeList[0].vacLevelStart, config.modeList[1].vacLevelStart
            ),
            lightOn
        )
    }

    override operator fun invoke(pumpInfo: PumpInfo): Flow<PumaConfiguration> =
        pumpBluetoothManager.findIndex(pumpInfo.macAddress.value)
            .retryWithBackoff().flatMapObservable { settingsFor(it) }
            .asFlow()

    private fun settingsFor(index: Int): Observable<PumaConfiguration> =
        index.combinedSettings()

    private fun getSchedulers(): ConnectionStreams = schedulersProvider

    /**
     * combineLatest emits nothing until both config and bond state have emitted once, then emits
     * again whenever either one changes.
     */
    private fun Int.combinedSettings(): Observable<PumaConfiguration> =
        Observable.combineLatest(
            pumpBluetoothManager.observeConfig(this),
            pumpBluetoothManager.observeBondState(this),
            BiFunction<ConfigProto.Config, Boolean, PumaConfiguration>(InitialValuesMapper)
        )

    // Retries once after a short delay, then passes the error on
    private fun <T> Single<T>.retryWithBackoff(): Single<T> {
        // The counter is created inside the retryWhen handler, so each subscription starts again
        // from zero attempts.
        return retryWhen { errorsStream ->
            val attempts = AtomicInteger()
            // First error: getAndIncrement returns 0, so a 300 ms timer on connectedStream causes
            // one resubscribe. Second error: it returns 1, which is not below 1, so the error ends
            // the Single.
            errorsStream.flatMap { throwable ->
                if (attempts.getAndIncrement() < 1) {
                    Flowable.timer(
                        300L,
                        TimeUnit.MILLISECONDS,
                        getSchedulers().connectedStream,
                    )
                } else {
                    Flowable.error<Long>(throwable)
                }
            }
        }
    }
}

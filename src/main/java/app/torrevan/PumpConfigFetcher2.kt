/*
 * Downloads a protobuf configuration from the pump in chunks and publishes the parsed result.
 * start feeds a first LoadMoreData into eventSubject. startFetching merges each request with the
 * previous one and sends it as a command. processResponse then either asks for more data or parses
 * the collected bytes, emits the result on configSubject and ends the subscription.
 */
package app.torrevan

import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.noreturn.ConfigurationFetchException
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import app.device.command.SetPulseSettingsCommand
import app.pump.commands2.RequestDispatcher
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import timber.log.Timber
import pump.packet.ConfigurationData
import pump.packet.LoadMoreData
import pump.packet.merge
import app.result.Failure
import app.result.Success
import com.polidea.rxandroidble2.RxBleConnection

class PumpConfigFetcher2(
    private val commandExecutor: RequestDispatcher
) {

    /**
     * Collects the payload bytes of every chunk received since the last start, and is parsed only
     * when the final chunk arrives.
     */
    private var configBytes = ByteArray(0)
    private val configSubject = PublishSubject.create<ConfigProto.Config>()
    private val eventSubject = PublishSubject.create<LoadMoreData>()

    private var subscription = Disposables.empty()

    fun start(rxBleConnection: RxBleConnection, configurationId: Int) {
        subscription.dispose()
        configBytes = ByteArray(0)
        // Subscribes before the first emission because a PublishSubject does not replay, so an
        // earlier request would be lost.
        startFetching()
        eventSubject.onNext(LoadMoreData(configurationId, 0, true))
    }

    fun configObservable(): Observable<ConfigProto.Config> = configSubject

    fun dispose() {
        subscription.dispose()
    }

    private fun startFetching() {
        subscription = eventSubject
            .scan { old, new -> old.merge(new) }
            .flatMapSingle { fetchChunk(it.configurationId, it.size) }
            .subscribe({
                processResponse(it)
            }, {
                // Any error ends the subscription, so fetching stops until start runs again.
                // Disconnects end it silently.
                if (it !is BleDisconnectedException) {
                    Timber.e("Error during fetching configuration from Pump $it")
                }
            })
    }

    private fun processResponse(data: ConfigurationData) {
        when {
            // Holds when a chunk claims more data but its size is not 19, or claims the end while
            // its size is exactly 19. That chunk is discarded and a request with size 0 is sent.
            data.loadMore == (data.size != 19) -> {
                eventSubject.onNext(LoadMoreData(data.configurationId, 0))
            }
            data.loadMore -> {
                // Only the first size bytes of the chunk are kept.
                configBytes = configBytes + data.partialData.take(data.size)
                eventSubject.onNext(LoadMoreData(data.configurationId, data.size))
            }
            else -> {
                configBytes = configBytes + data.partialData.take(data.size)
                configSubject.onNext(ConfigProto.Config.parseFrom(configBytes))
                subscription.dispose()
            }
        }
    }

    /**
     * Uses the first reply paired with a SetPulseSettingsCommand. Failure rethrows its error and
     * any other non-Success result becomes ConfigurationFetchException. Non-disconnect errors are
     * resubscribed up to three times.
     */
    private fun fetchChunk(configurationId: Int, size: Int): Single<ConfigurationData> {
        return commandExecutor.execute(SetPulseSettingsCommand(configurationId, size))
            .filter { it.first is SetPulseSettingsCommand }
            .firstOrError()
            .map { it.second }
            .map { result ->
                when (result) {
                    is Success -> ConfigurationData.parse(result.data, configurationId)
                    is Failure -> throw result.error
                    else -> throw ConfigurationFetchException()
                }
            }.retry(3) { it !is BleDisconnectedException }
    }

    companion object {

    }
}

/*
 * Downloads pump error data chunk by chunk, stores it and then sends a follow-up read. start wires
 * two pipelines into disposables. The first requests chunks at offsets from startIndexSubject,
 * beginning with 0, and passes each reply to processPumpErrors. The second waits for
 * writeDoneSubject, which processPumpErrors signals after storing, and then sends
 * FixedOpcodeCommand.
 */
package app.torrevan

import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.noreturn.PumpErrorFetchException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import app.pump.commands2.RequestDispatcher
import app.pump.command.FixedOpcodeCommand
import app.pump.command.PayloadCommand
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import pump.packet.PumpPacket
import pump.packet.PumpErrorPartialData
import pump.packet.withVerifiedPayload
import app.sessions.PumpErrorRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import com.polidea.rxandroidble2.RxBleConnection
import app.sync.SyncScheduler

class PumpErrorFetcher(
    private val commandExecutor: RequestDispatcher,
    private val pumpErrorRepository: PumpErrorRepository,
    private val pumpErrorSync: SyncScheduler
) : ConnectionStep<PumpPacket> {

    private val disposables = CompositeDisposable()

    private val startIndexSubject = PublishSubject.create<Int>()
    private val writeDoneSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the data bytes of every chunk since start. The whole list is handed to
     * withVerifiedPayload once no more chunks are requested.
     */
    private val pendingBytes: MutableList<Byte> = mutableListOf()

    private var fetchOffset: Int = 0

    override fun start(connection: RxBleConnection, params: PumpPacket?) {
        pendingBytes.clear()
        fetchOffset = 0
        // params must be non-null or the !! throws. Its pump ID and versions are attached to the
        // stored error.
        fetchPumpErrors(params!!)
        deletePumpErrors()
    }

    override fun setResponseHandler(action: (Any) -> Unit) {
    }

    override fun dispose() {
        disposables.clear()
    }

    private fun fetchPumpErrors(params: PumpPacket) {
        val requestPumpErrors = startIndexSubject.startWith(0)
                .flatMapSingle(::requestPumpErrors)

        val sub = requestPumpErrors
                .subscribe({
                    // Advanced before processPumpErrors, so a loadMore reply asks for the next
                    // offset: 19 after the first chunk, then 38.
                    fetchOffset += 19
                    pendingBytes.addAll(it.dataBytes)
                    processPumpErrors(it, params)
                }, {
                    // An error ends this pipeline, and no further chunks are requested until start
                    // runs again.
                    Timber.e("Error during fetch pump error $it")
                })

        disposables.add(sub)
    }

    /**
     * Success yields parsed partial data and Failure rethrows its own error. Any other result
     * becomes PumpErrorFetchException, which the retry in requestPumpErrors treats like other
     * non-disconnect errors.
     */
    private fun toFetchResult(result: Result) = when (result) {
        is Success -> PumpErrorPartialData.parse(result.data)
        is Failure -> throw result.error
        else -> throw PumpErrorFetchException()
    }

    private fun toBytes(result: Result) = when (result) {
        is Success -> result.data
        is Failure -> throw result.error
        else -> throw PumpErrorFetchException()
    }

    private fun requestPumpErrors(offset: Int): Single<PumpErrorPartialData> {
        return commandExecutor.execute(PayloadCommand(offset))
                .filter { it.first is PayloadCommand }
                .firstOrError()
                .map { it.second }
                .map(::toFetchResult)
                .retry(3) { it !is BleDisconnectedException }
    }

    private fun processPumpErrors(data: PumpErrorPartialData, params: PumpPacket) {
        when {
            // A complete marker ends the fetch without storing anything or triggering the
            // follow-up read.
            data.isComplete -> return
            data.loadMore -> startIndexSubject.onNext(fetchOffset)
            else -> pendingBytes.withVerifiedPayload { payload ->
                pumpErrorRepository.storeError(
                    byteArray = payload,
                    pumpID = params.pumpID,
                    hardwareVersion = params.hardwareVersion,
                    firmwareVersion = params.firmwareVersion
                )
                // Emitted only after storeError returns, so the FixedOpcodeCommand read follows
                // the store.
                writeDoneSubject.onNext(true)
                pumpErrorSync.schedule()
            }
        }
    }

    private fun readPumpErrorBytes(): Single<ByteArray> {
        return commandExecutor.execute(FixedOpcodeCommand())
                .filter { it.first is FixedOpcodeCommand }
                .firstOrError()
                .map { it.second }
                .map(::toBytes)
                .retry(3) { it !is BleDisconnectedException }
    }

    private fun deletePumpErrors() {
        // concatMapSingle runs one read per signal, in order and never overlapping. The returned
        // bytes are ignored.
        val subscribe = writeDoneSubject.concatMapSingle {
            readPumpErrorBytes()
        }.subscribe({
        }, {
            Timber.e("Error during delete pump error $it")
        })
        disposables.add(subscribe)
    }

    companion object {

    }
}

/*
 * Fetches pump session blocks over a BLE connection by listening for notifications on the
 * block-access characteristic while writing a request to it, then turns the block payloads into
 * metadata, hardware and configuration objects. Each fetch zips a notification reader with a
 * characteristic write, so both are subscribed together and only the read result is kept. Metadata
 * blocks are also checked against a hash fetched with a separate hashed request. fetchPumpSession
 * runs the metadata, hardware and configuration fetches one after another for the same block
 * number and combines the results.
 */
package app.signin

import app.bluetooth.util.PumpMetadataParser
import app.bluetooth.util.md5
import app.pump.model.CharacteristicGroup
import app.pump.model.PumpSessionBlock
import app.pump.model.PumpSessionCharacteristics
import app.pump.session.PumpSessionConfiguration
import app.pump.session.PumpSessionHardwareData
import app.pump.session.PumpSessionMetadata
import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException
import com.welvatec.elviepump.libraries.bluetooth.pump.utils.InvalidBlockError
import com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions.HashBlockException
import com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions.HashNotMatchingException
import com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions.InvalidRequestException
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import pump.command2.BlockRequest
import pump.command2.ByteRequest
import pump.command2.HashedBlockRequest
import pump.response3.BlockStreamStartAckResponse
import pump.response3.BlockStreamStartResponse
import com.polidea.rxandroidble2.RxBleConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BlockFetcher {

    /**
     * The zip drops the bytes returned by the write and keeps the assembled block. If either side
     * fails, the whole read-and-write pair is subscribed again by retryWithDelay.
     */
    fun fetchBlock(connection: RxBleConnection, blockNumber: Int, blockType: CharacteristicGroup) =
        Single.zip(
            readBlockStream(connection),
            writeBlockRequestFor(connection, blockNumber, blockType),
            BiFunction<PumpSessionBlock, ByteArray, PumpSessionBlock> { data, _ -> data }
        ).retryWithDelay(3, 150)

    /**
     * The counter is created once for each retryWhen handler. For example, the first error reads
     * 0, which is below 3, so the counter becomes 1 and the timer waits 150 ms. The next errors
     * wait 300 ms and then 450 ms. A fourth error reads 3, so it is passed downstream. That gives
     * at most three retries.
     */
    private fun <T> Single<T>.retryWithDelay(attempts: Int, millis: Long) = retryWhen { t ->
        val attemptCount = AtomicInteger()
        t.flatMap { throwable ->
            if (attemptCount.getAndIncrement() < attempts) {
                Flowable.timer(attemptCount.get() * millis, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error(throwable)
            }
        }
    }

    /**
     * Pairs the first notification, read as a hash header, with a hashed block request. retry(1)
     * subscribes the pair once more after any error.
     */
    private fun fetchBlockWithRetry(
        connection: RxBleConnection,
        blockNumber: Int,
        type: CharacteristicGroup
    ): Single<PumpSessionBlockHash> {
        return Single.zip(
            readFirstBlock(connection),
            writeBlockRequest(connection, blockNumber, type),
            BiFunction<PumpSessionBlockHash, ByteArray, PumpSessionBlockHash> { header, _ -> header })
            .retry(1)
    }

    private fun writeBlockRequest(
        connection: RxBleConnection,
        blockNumber: Int,
        type: CharacteristicGroup
    ): Single<ByteArray> {
        val data = HashedBlockRequest(blockNumber, type).serialize()
        return connection.writeCharacteristic(BleCharacteristic.BLOCK_ACCESS.uuid, data)
    }

    /**
     * The hash is always requested with the METADATA group, whatever type the block itself was
     * fetched with.
     */
    private fun fetchVerifiedBlock(connection: RxBleConnection, blockNumber: Int, type: CharacteristicGroup) =
        fetchBlock(connection, blockNumber, type).flatMap { block ->
            fetchBlockWithRetry(connection, blockNumber, CharacteristicGroup.METADATA)
                .map {
                    // A set flag rejects the block. Otherwise the MD5 of the fetched payload must
                    // equal the returned hash byte for byte.
                    when {
                        it.flag -> throw InvalidRequestException()
                        !it.hash.contentEquals(block.payload.md5()) -> throw HashNotMatchingException()
                        else -> block
                    }
                }
        }.recoverHashBlock(connection).retry(1) { throwable -> throwable is HashBlockException }

    fun writeHeaderRequest(connection: RxBleConnection): Single<ByteArray> =
        connection.writeCharacteristic(
            BleCharacteristic.BLOCK_ACCESS.uuid,
            ByteRequest().serialize()
        )

    /**
     * For a HashBlockException, writes a header request and waits 200 ms, then emits the same
     * error again. This lets the outer retry predicate subscribe once more. Any other error passes
     * through unchanged.
     */
    private fun Single<PumpSessionBlock>.recoverHashBlock(connection: RxBleConnection) =
        onErrorResumeNext { err ->
            if (err is HashBlockException) {
                writeHeaderRequest(connection)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .flatMap { Single.error<PumpSessionBlock>(err) }
            } else {
                Single.error<PumpSessionBlock>(err)
            }
        }

    /**
     * Only metadata is hash-checked before it is parsed.
     */
    fun fetchMetadata(blockNumber: Int, connection: RxBleConnection) =
        fetchVerifiedBlock(connection, blockNumber, CharacteristicGroup.METADATA)
            .map { PumpMetadataParser.parse(it.payload) }

    /**
     * Configuration and hardware blocks get only fetchBlock's delayed retries, with no hash check.
     */
    private fun fetchConfigurationFor(
        blockNumber: Int,
        connection: RxBleConnection
    ): Single<PumpSessionConfiguration> =
        fetchBlock(connection, blockNumber, CharacteristicGroup.CONFIGURATION)
            .map { PumpSessionConfiguration(it.payload) }

    private fun fetchHardwareFor(
        blockNumber: Int,
        connection: RxBleConnection
    ): Single<PumpSessionHardwareData> =
        fetchBlock(connection, blockNumber, CharacteristicGroup.HARDWARE_DATA)
            .map { PumpSessionHardwareData(it.payload) }

    /**
     * The nested flatMaps make each fetch start only after the previous one succeeds, so requests
     * on the shared characteristic do not overlap. The block number is reused as pumpIndex.
     */
    fun fetchPumpSession(blockNumber: Int, connection: RxBleConnection) =
        fetchMetadata(blockNumber, connection)
            .flatMap { meta ->
                fetchHardwareFor(blockNumber, connection)
                    .flatMap { hardware ->
                        fetchConfigurationFor(blockNumber, connection)
                            .map {
                                PumpSessionCharacteristics(
                                    metadata = meta,
                                    hardwareData = hardware,
                                    configuration = it,
                                    pumpIndex = blockNumber
                                )
                            }
                    }
            }

    @Throws(InvalidBlockError::class, DeserializationException::class)
    private fun parseBlock(bytes: ByteArray) =
        BlockStreamStartAckResponse.parse(bytes).also {
            // Throwing inside the notification map fails the whole read, and fetchBlock's retry
            // then repeats the request.
            if (!it.validBlock || !it.validOffset) throw InvalidBlockError()
        }

    fun readBlockStream(
        connection: RxBleConnection
    ): Single<PumpSessionBlock> {
        return connection
            .setupNotification(BleCharacteristic.BLOCK_ACCESS.uuid)
            .flatMap { notificationObservable ->
                var isFirst = true
                notificationObservable.map {
                    if (isFirst) {
                        isFirst = false
                        return@map parseBlock(it)
                    } else {
                        return@map BlockStreamStartResponse.parse(it)
                    }
                }
            }
            .takeUntil { it.isValid }
            .toSortedList()
            .map { PumpSessionBlock(it) }
    }

    fun writeBlockRequestFor(
        connection: RxBleConnection,
        blockNumber: Int,
        blockType: CharacteristicGroup
    ): Single<ByteArray> {
        val blockRequest = BlockRequest(
            address = blockNumber,
            blockType = blockType,
            offset = 0,
            length = 0
        ).serialize()
        return connection.writeCharacteristic(BleCharacteristic.BLOCK_ACCESS.uuid, blockRequest)
    }

    /**
     * firstOrError takes only the first notification, and fails if the notifications complete
     * before any arrives.
     */
    private fun readFirstBlock(
        connection: RxBleConnection
    ): Single<PumpSessionBlockHash> =
        connection.setupNotification(BleCharacteristic.BLOCK_ACCESS.uuid)
            .flatMap { it }
            .map { PumpSessionBlockHash(it) }
            .firstOrError()

    companion object
}

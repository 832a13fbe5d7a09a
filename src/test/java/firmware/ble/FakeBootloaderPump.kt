/*
 * Every characteristic write is handed synchronously to answer, which reads the opcode and updates
 * the page buffer, the flash or the patch state. Replies go out on one notification subject.
 * Segments for a page collect in pageBuffer until a hash check for that page either commits them
 * or drops them. The public lists record what the client sent so tests can assert on it. The
 * constructor arguments set the patch-state reply, whether a patch start is accepted, and which
 * pages always fail their hash check.
 */
package firmware.ble

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.TreeMap

/**
 * A pump in bootloader mode behind a fake [RxBleConnection]: it takes the BOOTLOADER_COMMAND
 * writes of pump.protocol and answers on the command notification in the layouts of the app's
 * parsers (firmware.patch, pump.flash, pump.response2). Pages are committed to [flash] when the
 * page hash request matches the written segments (or the page already held).
 */
class FakeBootloaderPump(
    private val patchState: Int = 0,
    private val acceptPatch: Boolean = true,
    private val corruptPages: Set<Int> = emptySet(),
) {
    private val notifications = PublishSubject.create<ByteArray>()
    private val pageBuffer = TreeMap<Int, ByteArray>()

    val flash = TreeMap<Int, ByteArray>()
    val startBlocks = mutableListOf<Int>()
    val pageHashRequests = mutableListOf<Int>()
    val patch = ByteArrayOutputStream()
    var patchInitSize = -1
    val patchChunkIndices = mutableListOf<Int>()

    /**
     * Only three connection methods are answered and any other call throws. The reply to a write
     * is produced inside fromCallable, so it is emitted only when the client subscribes to that
     * write.
     */
    val connection: RxBleConnection = Proxy.newProxyInstance(
        RxBleConnection::class.java.classLoader, arrayOf(RxBleConnection::class.java)
    ) { _, method, args ->
        when (method.name) {
            "setupNotification" -> Observable.just(notifications.hide())
            "requestConnectionPriority" -> Completable.complete()
            "writeCharacteristic" -> (args[1] as ByteArray).let { bytes -> Single.fromCallable { answer(bytes); bytes } }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as RxBleConnection

    /**
     * Pages are joined in ascending page-number order because flash is a TreeMap.
     */
    fun flashImage(): ByteArray = flash.values.fold(ByteArray(0)) { acc, page -> acc + page }

    /**
     * Little-endian: the bytes 0x34, 0x12 give 0x1234.
     */
    private fun u16(b: ByteArray, at: Int) = (b[at].toInt() and 0xff) or ((b[at + 1].toInt() and 0xff) shl 8)

    private fun u32(b: ByteArray, at: Int) = u16(b, at) or (u16(b, at + 2) shl 16)

    /**
     * Sends a notification of size bytes, 20 by default, that starts with head and is zero after
     * it; reply(0, 1) sends 0, 1 and then 18 zeros.
     */
    private fun reply(vararg head: Int, size: Int = 20) =
        notifications.onNext(ByteArray(size).also { head.forEachIndexed { i, v -> it[i] = v.toByte() } })

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes)

    private fun answer(b: ByteArray) {
        // The high bit of the first byte is masked off, so an opcode matches with or without it.
        when (b[0].toInt() and 0x7f) {
            0x04 -> { startBlocks += u32(b, 1); reply(0) }
            // Segments are keyed by byte 2. A repeated index overwrites the earlier segment, and
            // the TreeMap later joins segments in index order.
            0x05 -> pageBuffer[b[2].toInt() and 0xff] = b.copyOfRange(3, b.size)
            0x06 -> {
                val page = u16(b, 1)
                pageHashRequests += page
                // The buffer is cleared whether or not the hash matches, so a rejected page has to
                // be resent in full.
                val written = pageBuffer.values.fold(ByteArray(0)) { acc, s -> acc + s }
                pageBuffer.clear()
                // With nothing written, the page already in flash is checked again, so a client
                // can verify a page without resending it.
                val candidate = if (written.isNotEmpty()) written else flash[page]
                // The expected hash is the 16 bytes at offsets 3 to 18. A page in corruptPages
                // fails even with the right hash.
                if (candidate != null && page !in corruptPages && md5(candidate).contentEquals(b.copyOfRange(3, 19))) {
                    flash[page] = candidate
                    reply(0)
                } else reply(5)
            }
            0x03, 0x07, 0x0C -> reply(0)
            // The 32-bit size is recorded even when the patch is refused.
            0x08 -> { patchInitSize = u32(b, 1); reply(if (acceptPatch) 0 else 1) }
            0x09 -> {
                patchChunkIndices += u16(b, 1)
                val chunk = b.copyOfRange(3, b.size)
                patch.write(chunk)
                // Each chunk is acknowledged with a 0 byte followed by the chunk's MD5, not with a
                // plain status.
                notifications.onNext(byteArrayOf(0) + md5(chunk))
            }
            0x0A -> reply(0, patchState)
            // Hash of the buffered image over an address range, hash of the running image, bootloader API version.
            0x02 -> flashImage().let { image ->
                val from = minOf(u32(b, 1), image.size)
                // Start and length are clamped to the image, so a range past the end hashes fewer
                // bytes or none.
                notifications.onNext(byteArrayOf(0) + md5(image.copyOfRange(from, minOf(from + u32(b, 5), image.size))))
            }
            // The reply is always the MD5 of zero bytes.
            0x0B -> notifications.onNext(byteArrayOf(0) + md5(ByteArray(0)))
            0x0D -> reply(0, 1)
            else -> throw UnsupportedOperationException("command ${b[0]}")
        }
    }
}

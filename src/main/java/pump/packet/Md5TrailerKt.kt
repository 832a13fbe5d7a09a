package pump.packet

import java.security.MessageDigest

// The last 16 bytes hold the MD5 digest of the preceding payload.
fun List<Byte>.withVerifiedPayload(op: (ByteArray) -> Unit) {
    // A list shorter than 16 bytes throws from subList. On a digest mismatch, op is skipped
    // silently.
    val payload = dropMd5()
    if (verifyPayload(payload)) op(payload)
}

private fun List<Byte>.verifyPayload(payload: ByteArray) = md5() == computeMd5(payload)

private fun List<Byte>.computeMd5(payload: ByteArray) = MessageDigest.getInstance("MD5").digest(payload).toList()

private fun List<Byte>.md5() = subList(size - 16, size)

private fun List<Byte>.dropMd5(): ByteArray = subList(0, size - 16).toByteArray()

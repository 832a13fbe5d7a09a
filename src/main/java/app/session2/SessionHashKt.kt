/*
 * Builds session identifiers by MD5-hashing concatenated values and rendering the digest as
 * lowercase hex.
 */
package app.session2

import java.security.MessageDigest

fun List<String>.appendSessionId(pumpSessionId: String): List<String> = this + pumpSessionId

fun hashWithSystemId(epoch: Int, systemId: String): String = "$epoch$systemId".md5Hex

/**
 * The parts are joined with no separator, so start 1 and end 23 hash the same text as start 12 and
 * end 3.
 */
fun hashWithTimestamp(startDateInSeconds: Long, endDateInSeconds: Long, systemId: String): String = "$startDateInSeconds$endDateInSeconds$systemId".md5Hex

val String.md5Hex
    get(): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(this.toByteArray())
        // Each byte becomes two hex digits, giving 32 characters. %02x on a Byte adds 256 to
        // negatives, so -1 gives "ff".
        return digest.joinToString("") { it.hexByte }
    }

private val Byte.hexByte: CharSequence
    get() = String.format("%02x", this)

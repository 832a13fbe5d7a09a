/*
 * Extension helpers that encode a byte array as Base64 or lowercase hex, hash it with MD5, or copy
 * its first count bytes.
 */
package app.bluetooth.util

import android.util.Base64
import java.security.MessageDigest

fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.DEFAULT)

fun ByteArray.toHexString(): String = joinToString(separator = "") { it.toHexByte() }

fun ByteArray.md5(): ByteArray = MessageDigest.getInstance("MD5").digest(this)

/**
 * Takes bytes 0 to count-1; a count larger than the array throws rather than clipping.
 */
fun ByteArray.take(count: Int): ByteArray = this.slice(0 until count).toByteArray()

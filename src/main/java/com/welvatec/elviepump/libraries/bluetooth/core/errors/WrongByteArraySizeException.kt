/*
 * Throwable whose message is the caller's info followed by a fixed incorrect-size text.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.errors

class WrongByteArraySizeException(info: String) : Throwable("$info: ByteArray has incorrect size")

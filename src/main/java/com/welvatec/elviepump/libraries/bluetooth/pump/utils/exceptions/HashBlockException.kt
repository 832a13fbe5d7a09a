/*
 * Sealed base for hash block failures, so a when over it can be exhaustive; message defaults to
 * null.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions

sealed class HashBlockException(message: String? = null): Exception(message)

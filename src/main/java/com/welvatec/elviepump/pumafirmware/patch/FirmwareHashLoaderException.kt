/*
 * Sealed error type for patch-hash loading, whose only case carries the underlying throwable.
 */
package com.welvatec.elviepump.pumafirmware.patch

sealed class FirmwareHashLoaderException : Throwable() {
    data class FileReadingException(private val throwable: Throwable) : FirmwareHashLoaderException()
}

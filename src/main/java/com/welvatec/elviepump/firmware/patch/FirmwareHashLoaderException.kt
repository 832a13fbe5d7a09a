/*
 * Sealed hierarchy of hash loader errors; the file reading case keeps the underlying Throwable.
 */
package com.welvatec.elviepump.firmware.patch

sealed class FirmwareHashLoaderException : Throwable() {
    data class FileReadingException(val throwable: Throwable) : FirmwareHashLoaderException()
}

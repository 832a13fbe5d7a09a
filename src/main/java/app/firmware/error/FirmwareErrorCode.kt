/*
 * Maps numeric firmware error codes to named values; fromCode throws NoSuchElementException when
 * no entry has the given code.
 */
package app.firmware.error

enum class FirmwareErrorCode(val code: Int) {
    BOOTLOADER_NOT_FULL_STATE(0x00),
    UNSUPPORTED_HASH_TYPE(0x01),
    INVALID_REQUEST_ADDRESS(0x02);

    companion object {
        fun fromCode(code: Int) =
            values().first { it.code == code }
    }
}

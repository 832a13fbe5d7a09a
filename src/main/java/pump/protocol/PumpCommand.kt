/*
 * Lists the protocol commands, each with the code that a request writes as its first byte.
 */
package pump.protocol

enum class PumpCommand(val code: Int) {
    HASH(0x02),
    JUMP(0x03),
    START_BLOCK(0x04),
    WRITE(0x05),
    FLASH_PAGE(0x06),
    RESET(0x07),
    PATCH_INIT(0x08),
    PATCH_WRITE(0x09),
    PATCH_GET_STATE(0x0A),
    HASH_RUNNING(0x0B),
    PATCH_ABORT(0x0C),
    VERSION(0x0D);
}

package firmware.models

/**
 * How an image reaches the pump: a patch, the full image in the background worker, or the full
 * image from the firmware screen.
 */
enum class FirmwareType {
    PATCH,
    FULL_BACKGROUND,
    FULL
}

package firmware.models

/**
 * The data handed to the upgrade picked for a [FirmwareType].
 */
sealed class FirmwareData

/** The whole image, written from block [startPosition] on (FULL_BACKGROUND). */
class FullFirmwareData(val data: ByteArray, val startPosition: Int) : FirmwareData()

/** A patch split into indexed chunks (PATCH). */
class PatchFirmwareData(val patchData: PatchData) : FirmwareData()

/** The whole image, written from the start (FULL). */
class DefaultFirmwareData(val data: ByteArray) : FirmwareData()

/*
 * Decodes a pump session metadata record by reading fields at fixed offsets over the first 31
 * bytes: single bytes as signed ints, and 2- and 4-byte unsigned fields through ValueCodec. parse
 * checks the length first, builds the PumpSessionMetadata with the raw array attached, then runs
 * the range checks in isInvalid. A record that fails those checks is only logged, so callers
 * receive it either way. Bytes past index 30 are never read but stay in the attached array.
 */
package app.bluetooth.util

import app.pump.session.PumpSessionMetadata
import timber.log.Timber

object PumpMetadataParser {

    fun parse(pumpMetadataBytes: ByteArray): PumpSessionMetadata {
        // Rejects input shorter than 31 bytes before any offset is read.
        if (pumpMetadataBytes.size < 31) {
            throw IllegalArgumentException("Metadata has wrong size: ${pumpMetadataBytes.size}")
        }
        // Arguments follow the layout in order: bytes 0..5, 4-byte fields at 6..9 and 10..13,
        // bytes 14 and 15, 2-byte fields at 16..23, bytes 24 and 25, a 2-byte field at 26..27,
        // byte 28 and a 2-byte field at 29..30, which is why 31 bytes are the minimum.
        return PumpSessionMetadata(
            readByte0(pumpMetadataBytes),
            readByte1(pumpMetadataBytes),
            readByte2(pumpMetadataBytes),
            readByte3(pumpMetadataBytes),
            readByte4(pumpMetadataBytes),
            readByte5(pumpMetadataBytes),
            readUint32At6(pumpMetadataBytes),
            readUint32At10(pumpMetadataBytes),
            readByte14(pumpMetadataBytes),
            readByte15(pumpMetadataBytes),
            readUint16At16(pumpMetadataBytes),
            readUint16At18(pumpMetadataBytes),
            readUint16At20(pumpMetadataBytes),
            readUint16At22(pumpMetadataBytes),
            readByte24(pumpMetadataBytes),
            readByte25(pumpMetadataBytes),
            readUint16At26(pumpMetadataBytes),
            readByte28(pumpMetadataBytes),
            readUint16At29(pumpMetadataBytes),
            pumpMetadataBytes
        ).also {
            // validate never throws, so an out-of-range record is still returned.
            validate(it)
        }
    }

    /**
     * Byte.toInt sign-extends, so a stored 0xFF reads as -1 and any value from 0x80 up comes out
     * negative.
     */
    private fun readByte0(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[0].toInt()

    private fun readByte1(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[1].toInt()

    private fun readByte2(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[2].toInt()

    private fun readByte3(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[3].toInt()

    private fun readByte4(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[4].toInt()

    private fun readByte5(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[5].toInt()

    /**
     * sliceArray takes an inclusive range, so 6..9 passes four bytes; the unsigned 32-bit value is
     * then widened to Long.
     */
    private fun readUint32At6(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(6..9), ValueCodec.IntFormat.FORMAT_UINT32).toLong()

    private fun readUint32At10(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(10..13), ValueCodec.IntFormat.FORMAT_UINT32).toLong()

    private fun readByte14(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[14].toInt()

    private fun readByte15(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[15].toInt()

    private fun readUint16At16(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(16..17), ValueCodec.IntFormat.FORMAT_UINT16)

    private fun readUint16At18(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(18..19), ValueCodec.IntFormat.FORMAT_UINT16)

    private fun readUint16At20(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(20..21), ValueCodec.IntFormat.FORMAT_UINT16)

    private fun readUint16At22(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(22..23), ValueCodec.IntFormat.FORMAT_UINT16)

    private fun readByte24(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[24].toInt()

    private fun readByte25(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[25].toInt()

    private fun readUint16At26(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(26..27), ValueCodec.IntFormat.FORMAT_UINT16)

    private fun readByte28(pumpMetadataBytes: ByteArray) =
        pumpMetadataBytes[28].toInt()

    private fun readUint16At29(pumpMetadataBytes: ByteArray) =
        ValueCodec.readValue(pumpMetadataBytes.sliceArray(29..30), ValueCodec.IntFormat.FORMAT_UINT16)

    /**
     * Returns true as soon as any single check fails; ranges are inclusive, so a temperature of 50
     * passes and 51 fails.
     */
    private fun isInvalid(pumpSessionMetadata: PumpSessionMetadata) = with(pumpSessionMetadata) {
        // bottleSize must be exactly 0 or 150 and side 0 or 1; a start date later than the end
        // date is rejected, while equal dates pass.
        specMajorVersion < 0
                || specMinorVersion < 0
                || specPatchVersion < 0
                || fvMajorVersion < 0
                || fvMinorVersion < 0
                || fvPatchVersion < 0
                || startDateInSeconds > endDateInSeconds
                || startBattery !in 0..100
                || endBattery !in 0..100
                || startTemperature !in 10..50
                || endTemperature !in 10..50
                || volumeStart !in 0..300
                || volumeEnd !in 0..300
                || volumeRangeStart < 0
                || volumeRangeEnd < 0
                || bottleSize !in arrayOf(0, 150)
                || side !in 0..1
                || runtime < 0
    }

    /**
     * Reports a bad record only through Timber at error level; nothing is thrown or returned.
     */
    private fun validate(pumpSessionMetadata: PumpSessionMetadata) {
        if (isInvalid(pumpSessionMetadata)) {
            Timber.e("incorrect pump session metadata: $pumpSessionMetadata")
        }
    }
}

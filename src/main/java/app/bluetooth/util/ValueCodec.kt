/*
 * Packs and unpacks little-endian integers whose byte width is the low nibble of each format code,
 * and extracts bits and hex from raw bytes. readValue checks the remaining length, assembles bytes
 * low-first and sign-extends the signed formats, while encode only handles the unsigned formats
 * and keeps just the low bytes of the value. Everything lives in the companion, so callers need no
 * instance.
 */
package app.bluetooth.util

import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException
import java.util.Formatter
import kotlin.experimental.and
import timber.log.Timber

class ValueCodec {

    /**
     * The low nibble of code is the width in bytes (0x14 is 4 bytes), and the high nibble is 1 for
     * unsigned and 2 for signed; getFormatLength depends on this layout.
     */
    enum class IntFormat(val code: Int) {
        FORMAT_UINT8(0x11),
        FORMAT_UINT16(0x12),
        FORMAT_UINT32(0x14),
        FORMAT_SINT8(0x21),
        FORMAT_SINT16(0x22),
        FORMAT_SINT32(0x24)
    }

    enum class FloatFormat(private val code: Int) {
        FORMAT_SFLOAT(0x32),
        FORMAT_FLOAT(0x34)
    }
    companion object {

        /**
         * Index is 0-based from the lowest bit, so bitAt(0b0100, 2) is 1; sign extension of the
         * byte does not matter because only one bit is kept.
         */
        fun bitAt(value: Byte, index: Int) = value.toInt() shr index and 1

        /**
         * The range holds inclusive 0-based bit positions, and the result is those bits shifted
         * down to bit 0. Example: 0xB6 with 2..5 gives mask 0x3F, rangeMask 0xFC and 0x3F = 0x3C,
         * then 0xB6 and 0x3C = 0x34, and shifting right by 2 gives 13. Either end above 7 throws
         * DeserializationException.
         */
        fun extractBits(value: Byte, range: ClosedRange<Int>): Int {
            return if (range.endInclusive <= 7 && range.start <= 7) {
                val mask = (0b11111111 shr (7-range.endInclusive)).toByte()
                val rangeMask = ((0b11111111 shl range.start).toByte() and mask).toByte()
                return value.toInt() and (rangeMask.toInt() and 0xFF) shr range.start
            } else {
                throw DeserializationException()
            }
        }

        /**
         * Concatenates each value's encoding in list order; an empty list yields an empty array,
         * and any signed format throws on the first element.
         */
        fun encodeList(integerList: List<Int>, format: IntFormat): ByteArray {
            var bytes = byteArrayOf()
            for (i in integerList) {
                bytes += encode(i, format)
            }
            return bytes
        }

        fun toHexString(value: ByteArray): String {
            val formatter = Formatter()
            for (b in value) {
                formatter.format("%02x", b)
            }
            return formatter.toString()
        }

        /**
         * Little-endian with no range check: UINT16 of 0x1234 gives [0x34, 0x12], and UINT8 of 300
         * (0x12C) keeps only 0x2C.
         */
        fun encode(value: Int, format: IntFormat): ByteArray = when (format) {
            IntFormat.FORMAT_UINT8 -> toBytes8(value)
            IntFormat.FORMAT_UINT16 -> toBytes16(value)
            IntFormat.FORMAT_UINT32 -> toBytes32(value)
            IntFormat.FORMAT_SINT8, IntFormat.FORMAT_SINT16, IntFormat.FORMAT_SINT32 -> throw NotImplementedError()
        }

        /**
         * Renamed for the JVM because this extension would otherwise compile to the same signature
         * as readValue(ByteArray, IntFormat, Int) below.
         */
        @JvmName("readReceiverValue")
        fun ByteArray.readValue(formatType: IntFormat, offset: Int = 0): Int = readValue(this, formatType, offset)

        /**
         * Example: [0xFE, 0xFF] read as SINT16 assembles 0xFFFE = 65534, which signExtend turns
         * into -2.
         */
        fun readValue(value: ByteArray, formatType: IntFormat, offset: Int = 0): Int {
            // If the format needs more bytes than remain after offset, a warning is logged and
            // DeserializationException is thrown instead of reading past the end.
            if (getFormatLength(formatType) + offset > value.size) {
                Timber.w(
                    "Int formatType (0x%x) is longer than remaining bytes (%d) - returning null",
                    formatType.code,
                    value.size - offset
                )
                throw DeserializationException("getIntValue exception")

            }
            return when (formatType) {
                IntFormat.FORMAT_UINT8 -> unsignedByte(value[offset])
                IntFormat.FORMAT_UINT16 -> unsignedShort(value[offset], value[offset + 1])
                // The result is an Int, so a fourth byte of 0x80 or above makes even this unsigned
                // read come back negative.
                IntFormat.FORMAT_UINT32 -> unsignedInt(
                    value[offset],
                    value[offset + 1],
                    value[offset + 2],
                    value[offset + 3]
                )
                IntFormat.FORMAT_SINT8 -> signExtend(unsignedByte(value[offset]), 8)
                IntFormat.FORMAT_SINT16 -> signExtend(
                    unsignedShort(
                        value[offset],
                        value[offset + 1]
                    ), 16
                )
                IntFormat.FORMAT_SINT32 -> signExtend(
                    unsignedInt(
                        value[offset],
                        value[offset + 1],
                        value[offset + 2],
                        value[offset + 3]
                    ), 32
                )
            }
        }


        fun getFormatLength(formatType: IntFormat): Int {
            return formatType.code and 0x0F
        }

        /**
         * Infix calls bind left to right, so each expression is (value and mask) shr n, which
         * writes the low byte first.
         */
        private fun toBytes16(value: Int): ByteArray {
            return byteArrayOf(
                ((value and 0xff shr 0).toByte()),
                ((value and 0xff00 shr 8).toByte())
            )
        }

        /**
         * The last mask is 0xFF000000; shr is arithmetic, but toByte keeps only the low 8 bits, so
         * the sign fill is dropped.
         */
        private fun toBytes32(value: Int): ByteArray {
            return byteArrayOf(
                ((value and 0xff shr 0).toByte()),
                ((value and 0xff00 shr 8).toByte()),
                ((value and 0xff0000 shr 16).toByte()),
                ((value and 0xffffff.inv() shr 24).toByte())
            )
        }

        private fun toBytes8(value: Int): ByteArray {
            return byteArrayOf(
                ((value and 0xff shr 0).toByte())
            )
        }


        /**
         * Undoes the byte's sign, so -1 becomes 255.
         */
        private fun unsignedByte(b1: Byte): Int {
            return b1.toInt() and 0xFF
        }

        private fun unsignedShort(b1: Byte, b2: Byte): Int {
            return unsignedByte(b1) + (unsignedByte(b2) shl 8)
        }

        private fun unsignedInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
            return (unsignedByte(b1)
                    + (unsignedByte(b2) shl 8)
                    + (unsignedByte(b3) shl 16)
                    + (unsignedByte(b4) shl 24))
        }

        /**
         * Converts an unsigned value of the given bit width to its signed value.
         */
        private fun signExtend(value0: Int, bits: Int): Int {
            // Minus binds tighter than shl, so this is 1 shl (bits - 1), for example 0x80 for 8
            // bits.
            val signBit = 1 shl bits - 1
            // A set sign bit gives -(signBit - lowerBits): 0xFE with 8 bits gives -(128 - 126) =
            // -2. At 32 bits the subtraction wraps and returns the input unchanged.
            val value: Int = if (value0 and signBit != 0) {
                (signBit - (value0 and signBit - 1)) * -1
            } else {
                value0
            }
            return value
        }
    }
}

/*
 * Checks that pump protocol requests encode to exact byte arrays and that version and pump-state
 * responses parse from bytes, rejecting arrays that are too short. Each test builds its own
 * objects, so no state is shared and the tests can run in any order.
 */
package pump.protocol

import androidx.test.ext.junit.runners.AndroidJUnit4
import bluetooth.response.PumpStateCharacteristicResponse
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import pump.response2.VersionResponse

@RunWith(AndroidJUnit4::class)
class PumpProtocolTest {

    @Test
    fun hashRequestIsLittleEndianWithTrailingHashType() {
        // The expected bytes are 0x02, then 0x08004000 low byte first (00 40 00 08), then 0x100
        // low byte first (00 01 00 00), then a trailing 0x00.
        val bytes = HashRequest(0x08004000, 0x100).toBytes()
        assertArrayEquals(
            byteArrayOf(0x02, 0x00, 0x40, 0x00, 0x08, 0x00, 0x01, 0x00, 0x00, 0x00),
            bytes
        )
    }

    @Test
    fun versionRequestAndResponse() {
        assertArrayEquals(byteArrayOf(0x0D), VersionRequest.toBytes())
        // A first byte of 0 gives a successful response that takes the version from the second
        // byte (7), and a lone 1 gives a failed one with no version.
        assertEquals(VersionResponse(true, 7), VersionResponse.parse(byteArrayOf(0, 7)))
        assertEquals(VersionResponse(false), VersionResponse.parse(byteArrayOf(1)))
    }

    /**
     * A first byte of 0 calls for a version byte, so a one-byte array holding only 0 is too short
     * and throws.
     */
    @Test(expected = WrongByteArraySizeException::class)
    fun versionResponseWithoutVersionByteIsRejected() {
        VersionResponse.parse(byteArrayOf(0))
    }

    @Test
    fun patchWriteLastChunkSetsHighBitOfCommand() {
        val payload = byteArrayOf(0x55)
        // The offset 0x0102 goes out low byte first (02 01), and lastChunk ORs 0x80 into the
        // command byte, turning 0x09 into 0x89.
        assertArrayEquals(byteArrayOf(0x09, 0x02, 0x01, 0x55), PatchWriteRequest(0x0102, payload).toBytes())
        assertArrayEquals(
            byteArrayOf(0x89.toByte(), 0x02, 0x01, 0x55),
            PatchWriteRequest(0x0102, payload, lastChunk = true).toBytes()
        )
    }

    @Test
    fun pumpStateCharacteristicReadsOneSignedBytePerField() {
        // Each of the five bytes maps to one field and is read as signed, so 0xFE becomes -2
        // (MINUS_2) and 0xFF becomes a sequence of -1.
        val response = PumpStateCharacteristicResponse(byteArrayOf(3, 0xFE.toByte(), 1, 0xFF.toByte(), 1))
        assertEquals(PumpState.PUMPING_STATE, response.pumpState)
        assertEquals(VacuumLevel.MINUS_2, response.vacuumLevel)
        assertEquals(PumpMode.EXPRESSION, response.pumpMode)
        assertEquals(-1, response.sequence)
        assertEquals(ValnoRo.RIGHT, response.valnoRo)
    }

    @Test(expected = WrongByteArraySizeException::class)
    fun pumpStateCharacteristicShorterThanFiveBytesIsRejected() {
        // Four bytes is one short of the five fields, so construction throws.
        PumpStateCharacteristicResponse(byteArrayOf(3, 0, 1, 0))
    }
}

package pump.protocol

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import pump.response2.VersionResponse

@RunWith(AndroidJUnit4::class)
class PumpProtocolTest {

    @Test
    fun hashRequestIsLittleEndianWithTrailingHashType() {
        val bytes = HashRequest(0x08004000, 0x100).toBytes()
        assertArrayEquals(
            byteArrayOf(0x02, 0x00, 0x40, 0x00, 0x08, 0x00, 0x01, 0x00, 0x00, 0x00),
            bytes
        )
    }

    @Test
    fun versionRequestAndResponse() {
        assertArrayEquals(byteArrayOf(0x0D), VersionRequest.toBytes())
        assertEquals(VersionResponse(true, 7), VersionResponse.parse(byteArrayOf(0, 7)))
        assertEquals(VersionResponse(false), VersionResponse.parse(byteArrayOf(1)))
    }

    @Test(expected = WrongByteArraySizeException::class)
    fun versionResponseWithoutVersionByteIsRejected() {
        VersionResponse.parse(byteArrayOf(0))
    }
}

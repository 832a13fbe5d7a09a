package app.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthGraph
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Your pumps: a LIMA pump is listed under a name built from its stored system id; a PUMA
 * pump, or a LIMA pump whose system id is unknown, keeps its own name.
 */
@RunWith(AndroidJUnit4::class)
class StrideNameMapperTest {

    private val graph = AuthGraph(CloudBackend.start(0))

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun limaPumpsAreRenamedFromTheirSystemId() {
        graph.prefs.addSystemId("AA:BB:CC:DD:EE:01", "0011AABBCC")
        val rename = StrideNameMapper(graph.prefs)

        assertEquals("Stride-CCBBAA", rename(PumpInfo("AA:BB:CC:DD:EE:01", "LIMA", SolvaVo.LIMA)).name)
        assertEquals("LIMA", rename(PumpInfo("AA:BB:CC:DD:EE:02", "LIMA", SolvaVo.LIMA)).name)
        assertEquals("Pump", rename(PumpInfo("AA:BB:CC:DD:EE:01", "Pump", SolvaVo.PUMA)).name)
    }
}

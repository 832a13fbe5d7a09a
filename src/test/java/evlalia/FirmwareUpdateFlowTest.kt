/*
 * Wires the firmware update flow to a real DFU controller and its progress listener, then feeds
 * the listener results by hand. It checks which of those results become upgrade events for the
 * pump being updated.
 */
package evlalia

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.firmware8.LimaFirmwareFileProvider
import app.firmware8.NordicDfuController
import app.firmware8.NordicDfuProgressListener
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import evlalia.FirmwareUpdateFlow.UpgradeEvent
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FirmwareUpdateFlowTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun dfuResultsOfThePumpBecomeUpgradeEventsAndALostLinkIsNotAnError() {
        val listener = NordicDfuProgressListener()
        val flow = FirmwareUpdateFlow(NordicDfuController(app, listener, LimaFirmwareFileProvider(app)))

        // The subscription records Idle and Starting before any listener callback.
        val events = flow(PumpInfo("C0:FF:EE:00:00:01", "Lima", SolvaVo.LIMA)).test()
        // A completion for a different MAC produces no event.
        listener.onDfuCompleted("C0:FF:EE:00:00:02")
        listener.onDfuCompleted("C0:FF:EE:00:00:01")
        // This error, with message "disconnected", yields no event; only the later error comes
        // through, with its code, type and message.
        listener.onError("C0:FF:EE:00:00:01", 0x1000, 0, "disconnected")
        listener.onError("C0:FF:EE:00:00:01", 0x0102, 3, "remote error")

        events.assertValues(
            UpgradeEvent.Idle,
            UpgradeEvent.Starting,
            UpgradeEvent.Completed,
            UpgradeEvent.Error(0x0102, 3, "remote error")
        )
    }
}

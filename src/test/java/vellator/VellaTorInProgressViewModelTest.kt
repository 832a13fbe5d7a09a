/*
 * Drives the in-progress pairing view model for a new-pump scan and checks the ordered states it
 * emits in response to three connection events. A proxied PumpApi reports one active connection,
 * one known pump is saved in preferences, and VellaTorEvents combines these with a flow read from
 * the test's event channel. Each event is emitted on the main-immediate scope, and the main looper
 * is then idled. This lets the view model's reaction reach the effects list before the next event
 * is sent.
 */
package vellator

import alert.AlertGraph
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.pump.connection.ConnectionMode
import app.pump.vellator.VellaTorEvents
import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.feature.vellator.model.ScanType
import com.welvatec.elviepump.libraries.bluetooth.core.exception.ScanTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pump.connection.ConnectionEventChannel
import pump.connection.ConnectionEventFlow
import pump.connection.PumpConnectionState
import vellator.inprogress.VellaTorInProgressViewModel
import vellator.state.VellaTorState

/**
 * Pairing a new pump, from the in-progress screen's view model: it asks for a scan, then turns the
 * connection service's events into the success or failure page to show.
 */
@RunWith(AndroidJUnit4::class)
class VellaTorInProgressViewModelTest {

    @Test
    fun scanIsRequestedAndConnectionEventsLeadToSuccessOrFailure() {
        val graph = AlertGraph()
        // The lambda returns 1 when the called method is named getActiveCount and null for every
        // other name.
        val pumpApi = AlertGraph.quiet(PumpApi::class.java) { name, _ -> if (name == "getActiveCount") 1 else null }
        val known = PumpInfo(MacAddress("AA:BB:CC:DD:EE:02"), "Known", SolvaVo.PUMA)
        // Matches the pump whose connection fails below. The pump that connects successfully has a
        // different address, and the test expects that case to be reported as
        // ConnectedAnotherPump.
        graph.preferences.setKnownPumps(setOf(known))
        val events = ConnectionEventChannel()
        val viewModel = VellaTorInProgressViewModel(
            VellaTorEvents(pumpApi, ConnectionEventFlow(events), graph.preferences), ScanType.NEW_PUMP)
        val effects = mutableListOf<VellaTorState>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.processor.effects.collect { effects += it } }
        fun send(event: PumpConnectionState) {
            scope.launch { events.emit(event) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Lets the view model's start-up work run before any event, so StartScanning(NEW_PUMP) is
        // recorded first.
        shadowOf(Looper.getMainLooper()).idle()

        // Expected order: the scan timeout gives ScanNoResults with true, the failed known pump
        // gives FailedConnection with false, and the new pump gives success.
        send(PumpConnectionState.ScanOutcome.NoPumpsFound(ConnectionMode.MANUAL, ScanTimeoutException()))
        send(PumpConnectionState.ConnectionFailed(ConnectionMode.MANUAL, known, IllegalStateException()))
        send(PumpConnectionState.Connected(ConnectionMode.MANUAL, PumpInfo(MacAddress("AA:BB:CC:DD:EE:03"), "New", SolvaVo.PUMA)))
        // Cancelling before the assertion loses nothing, because each send already idled the
        // looper and the effects were recorded.
        scope.cancel()

        assertEquals(
            listOf(
                VellaTorState.StartScanning(ScanType.NEW_PUMP),
                VellaTorState.ConnectionFailed(ConnectionFailureModel.ScanNoResults, true),
                VellaTorState.ConnectionFailed(ConnectionFailureModel.FailedConnection, false),
                VellaTorState.ConnectionSuccess(ConnectionSuccessModel.ConnectedAnotherPump)
            ),
            effects
        )
    }
}

/*
 * Checks that dispatching Close on the pairing success page's view model emits exactly one effect,
 * Finish when a LIMA was the last connected device and Skip when a PUMA connected as another pump.
 * Both cases share one preference store and one main-thread scope, and each builds a fresh view
 * model and collects its effects until the main looper goes idle.
 */
package vellator

import alert.AlertGraph
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di2.IsNonPumaProductType
import app.di2.NeedsPumpReconnectCheck
import app.vellator.VellaTorSuccessViewModel
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import onboarding.events.OnboardingEvent
import onboarding.events.OnboardingNavigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * After a successful pairing, closing the success page finishes the flow or skips on, depending on
 * the pump that was connected.
 */
@RunWith(AndroidJUnit4::class)
class PairingResultTest {

    @Test
    fun closingTheSuccessPageFinishesOrSkipsByPump() {
        val graph = AlertGraph()
        val preferences = graph.preferences
        // The immediate main dispatcher starts a launched block at once on the test's main thread,
        // so the collector in close() is subscribed before Close is dispatched.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        // Runs every task queued on Robolectric's paused main looper, so work started by the
        // dispatch finishes before the list is read.
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun close(model: ConnectionSuccessModel, solvaVo: SolvaVo): List<OnboardingEvent> {
            val viewModel = VellaTorSuccessViewModel(model, solvaVo, IsNonPumaProductType(preferences),
                NeedsPumpReconnectCheck(preferences))
            val events = mutableListOf<OnboardingEvent>()
            // Each call gets its own list, so effects from the first view model cannot appear in
            // the second result; the collectors keep running until the scope is cancelled.
            scope.launch { viewModel.processor.effects.collect { events += it } }
            viewModel.processor.dispatch(OnboardingNavigation.Close)
            idle()
            return events
        }

        // Set before close() builds the view model, because its product-type and reconnect checks
        // receive this same preference store.
        preferences.setLastConnectedDevice(PumpInfo(MacAddress("AA:BB:CC:DD:EE:04"), "Lima", SolvaVo.LIMA))
        assertEquals(listOf(OnboardingEvent.Finish), close(ConnectionSuccessModel.StepConnected, SolvaVo.LIMA))

        preferences.setLastConnectedDevice(PumpInfo(MacAddress("AA:BB:CC:DD:EE:05"), "Puma", SolvaVo.PUMA))
        assertEquals(listOf(OnboardingEvent.Skip), close(ConnectionSuccessModel.ConnectedAnotherPump, SolvaVo.PUMA))
        // Stops both collectors launched by close().
        scope.cancel()
    }
}

/*
 * Builds the your-device view model over a live loopback backend and checks the version, API and
 * OS fields in its state after the main looper idles. It then checks that dismissing the side menu
 * gives BackPressed as the first effect. The home menu items come from a pump-update check that
 * never reports an upgrade, a signed-in stream on custom schedulers, and an insights check over
 * the graph's preferences and session database.
 */
package yourdevice

import android.os.Build
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.ObserveYourDeviceStateUseCase
import app.auth.AuthGraph
import app.insights.usecase.HomeMenuItemsUseCase
import app.insights.usecase.InsightsAvailableUseCase
import app.insights.usecase.UserLoggedStreamUseCase
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.util.AppInfoProvider
import evvitor.state.EvviTorEvent
import evvitor.state.SideMenuEvent
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.CloudBackend
import app.injection.domain.ShouldUpdatePumps
import app.upgrade.AreUpgradeConditionsMetUseCase

/**
 * Your device: the screen's view model shows the app, phone and API information.
 */
@RunWith(AndroidJUnit4::class)
class YourDeviceViewModelTest {

    /**
     * Port 0 binds a free loopback port, so parallel runs do not clash; tearDown stops the server
     * and its thread pool.
     */
    private val graph = AuthGraph(CloudBackend.start(0))

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun showsTheAppPhoneAndApiInformationAndGoesBack() {
        // The signed-in check polls on a timer, which the trampoline scheduler would run forever.
        val polling = object : ConnectionStreams {
            // Trampoline runs work on the calling thread; only disconnectedStream is moved onto
            // the computation pool.
            override val connectedStream = Schedulers.trampoline()
            override val disconnectedStream = Schedulers.computation()
            override val errorStream = Schedulers.trampoline()
            override val readyStream = Schedulers.trampoline()
        }
        val viewModel = YourDeviceViewModel(
            HomeMenuItemsUseCase(
                ShouldUpdatePumps(NoUpgrade, NoUpgrade),
                UserLoggedStreamUseCase(graph.prefs, polling),
                InsightsAvailableUseCase(graph.prefs, graph.database.cloudSessionDao())
            ),
            ObserveYourDeviceStateUseCase(AppInfoProvider())
        )
        // Lets the view model finish building its state before the value is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.processor.state.value
        assertEquals("1.36.0", state.appVersion)
        assertEquals("3.0.0", state.apiVersion)
        assertEquals("https://api.vendor.example", state.api)
        // Robolectric sets this to the emulated SDK's release, so the expectation follows
        // whichever SDK the test runs on.
        assertEquals(Build.VERSION.RELEASE, state.deviceOsVersion)

        viewModel.processor.dispatch(SideMenuEvent.SideMenuDismissed)
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until the first effect arrives; the five-second timeout makes a missing
        // effect fail the test instead of hanging it.
        assertEquals(EvviTorEvent.BackPressed, runBlocking { withTimeout(5000) { viewModel.processor.effects.first() } })
    }
}

/** No pump is ready for a firmware upgrade. */
private object NoUpgrade : AreUpgradeConditionsMetUseCase {
    /**
     * Ignores the slot and emits a single false for any device.
     */
    override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> = Observable.just(false)
}

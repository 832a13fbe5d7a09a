package com.welvatec.elviepump.valnoro

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.controls.di.ControlsInjectorProvider
import app.prinerel.ValnoRoController
import app.prinerel.ValnoRoCoordinator
import app.pump.controls.PumpEvent
import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.result.Result
import app.result.Success
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.feature.controls.controls.ControlsFragment
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import controls.ControlsViewModel
import device.PumpAddressedCommand
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The breast-side switch: the controls screen's confirmed side change starts the breast-side
 * service with PUMP_SWITCH_BREAST_SIDE; the service, injected by the app, hands the switch to the
 * controller, which sends the pump the other side. PUMA is not simulated, so the pump behind the
 * app's PumpApi answers the command here; its side comes through the app's PUMA status stream.
 */
@RunWith(AndroidJUnit4::class)
class BreastSideServiceTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val component = PumpApplication.applicationComponent as DaggerAppComponent
    private val sent = mutableListOf<Pair<Int, List<Byte>>>()
    private val pump = object : PumpApi by component.pumpApi {
        override fun getActiveCount() = 1
        override fun fetchSession(cmd: PumpAddressedCommand, payloadSize: Int): Observable<Pair<PumpAddressedCommand, Result>> {
            sent += payloadSize to cmd.encode().toList()
            return Observable.just(cmd to Success(byteArrayOf()))
        }
    }

    /** The intent the controls screen sends when the user confirms the side change. */
    private fun confirmSideChange(): Intent {
        val fragment = ControlsFragment()
        (app as ControlsInjectorProvider).getControlsInjector().injectControlsFragment(fragment)
        val viewModels = ViewModelStore()
        try {
            ViewModelProvider(viewModels, fragment.viewModelFactory)[ControlsViewModel::class.java]
                .processor.dispatch(PumpEvent.PreviousClicked)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            viewModels.clear()
        }
        return generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ValnoRoService::class.java.name }
    }

    private fun command(side: ValnoRo) = listOf<Byte>(0x0E, side.code.toByte())

    private fun pumpIn(slot: Int, side: ValnoRo) =
        pump.observeConnection(slot).onNext(PumpStatus.DEFAULT.copy(pumpState = PumpState.PUMPING_STATE, valnoRo = side))

    /** Runs the service as started by [intent], followed by the controller over the pump, through [block]. */
    private fun runService(intent: Intent, block: (ServiceController<ValnoRoService>) -> Unit) {
        val service = Robolectric.buildService(ValnoRoService::class.java, intent).create()
        val controller = ValnoRoController(component.valnoRoState, ValnoRoCoordinator(pump))
        try {
            controller.start(service.get())
            block(service)
        } finally {
            controller.stop()
            service.destroy()
        }
    }

    @Test
    fun confirmedSideChangeSendsTheOtherSideToThePump() {
        val intent = confirmSideChange()
        assertTrue(intent.hasExtra("PUMP_SWITCH_BREAST_SIDE"))
        pumpIn(0, ValnoRo.LEFT)

        runService(intent) { service ->
            val before = sent.size
            service.startCommand(0, 1)
            assertEquals(listOf(0 to command(ValnoRo.RIGHT)), sent.drop(before))
        }
    }

    @Test
    fun withoutTheExtraItOnlyKeepsTwoPumpsOnOppositeSides() {
        pumpIn(0, ValnoRo.LEFT)
        pumpIn(1, ValnoRo.RIGHT)

        // Started on each resume, without the extra: it only follows the pumps.
        runService(Intent(app, ValnoRoService::class.java)) { service ->
            service.startCommand(0, 1)
            assertEquals(emptyList<Any>(), sent)
            pumpIn(0, ValnoRo.RIGHT)
            assertEquals(listOf(1 to command(ValnoRo.LEFT)), sent)
        }
    }
}

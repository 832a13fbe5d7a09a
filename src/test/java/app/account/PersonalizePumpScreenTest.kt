package app.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountScreens.app
import app.account.AccountScreens.launch
import app.account.AccountScreens.navigate
import app.account.AccountScreens.screenModel
import app.account.AccountScreens.shown
import app.account.AccountScreens.waitFor
import app.account.personalizepump.PersonalizeYourPumpViewModel
import app.personalize.PumpEvent
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Your pumps (J18): a known pump is listed (no pump connected) and picking it opens its personalize screen. */
@RunWith(AndroidJUnit4::class)
class PersonalizePumpScreenTest {

    @Test
    fun aKnownPumpIsListedAndOpensItsSettings() {
        val pump = PumpInfo("AA:BB:CC:DD:EE:01", "Lima", SolvaVo.LIMA)
        app.appSettings.setKnownPumps(setOf(pump))
        val activity = launch()
        activity.navigate(R.id.personalize_your_pump_fragment)
        val model = activity.shown().screenModel<PersonalizeYourPumpViewModel>()
        val listed = waitFor {
            model.processor.state.value.sections.flatMap { it.connected + it.disconnected + it.unableToConnect }.singleOrNull()?.pumpInfo
        }
        assertEquals(pump.macAddress, listed.macAddress)

        model.processor.dispatch(PumpEvent.MeltaVelClicked(listed))

        val settings = waitFor { activity.shown() as? PersonalizePumpFragment }
        assertEquals(listed, settings.requireArguments().getParcelable<PumpInfo>("pumpInfo"))
    }
}

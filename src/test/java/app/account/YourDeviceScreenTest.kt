/*
 * Checks the device page of the account area. The test launches the account activity, dispatches a
 * side-menu Close through the shown screen's view model, and waits until YourDeviceFragment is the
 * shown screen. It then looks in the Compose tree for the phone model and the API address.
 */
package app.account

import account.state.SideMenuAction
import android.os.Build
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountScreens.launch
import app.account.AccountScreens.screenModel
import app.account.AccountScreens.shown
import com.welvatec.elviepump.waitFor
import app.account.screen.YourAccountViewModel
import com.welvatec.elviepump.feature.account.ui.yourdevice.YourDeviceFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Your device, opened from the hub: the page shows the phone, the app version and the API. */
@RunWith(AndroidJUnit4::class)
class YourDeviceScreenTest {

    /**
     * An empty rule starts no activity of its own, so the nodes it searches are those of the
     * activity that launch() opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePageShowsThePhoneAndTheApi() {
        val activity = launch()
        activity.shown().screenModel<YourAccountViewModel>().processor.dispatch(SideMenuAction.Close)
        waitFor { activity.shown() as? YourDeviceFragment }

        // With substring = true, any node whose text contains the model matches, not only one
        // equal to it.
        compose.onNodeWithText(Build.MODEL, substring = true).assertExists()
        compose.onNodeWithText("https://api.vendor.example").assertExists()
    }
}

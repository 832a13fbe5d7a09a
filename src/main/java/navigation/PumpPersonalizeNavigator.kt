/*
 * Declares the screen transitions of pump personalization on top of MenuNavigator, each starting
 * from the given activity. PersonalizeScreen ties its one entry to the resource id
 * Ids.personalize.
 */
package navigation

import android.app.Activity
import androidx.activity.ComponentActivity
import com.welvatec.elviepump.data.domain.device.PumpInfo
import menu.MenuNavigator
import resourceids.Ids

interface PumpPersonalizeNavigator : MenuNavigator {

    enum class PersonalizeScreen(val code: Int) {
        PERSONALIZE(Ids.personalize),
    }

    fun showIntro(activity: ComponentActivity)

    fun showSettings(activity: Activity)

    fun showPairing(activity: Activity, systemId: String)

    fun showError(activity: Activity, errorPage: String)

    fun showPumpDetails(activity: Activity, pumpInfo: PumpInfo)
}

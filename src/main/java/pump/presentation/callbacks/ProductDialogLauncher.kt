/*
 * Declares one method for showing an Alert on a given FragmentActivity.
 */
package pump.presentation.callbacks

import androidx.fragment.app.FragmentActivity
import domain.Alert

interface ProductDialogLauncher {
    fun show(
        alert: Alert,
        activity: FragmentActivity
    )
}

/*
 * Holds the type of the last connected device, read once at construction. It is null when there is
 * no such device.
 */
package pump.info

import androidx.lifecycle.ViewModel
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.SolvaVo

class SolvaVoViewModel(
    pumpPreferences: PumpPreferences
) :
    ViewModel() {

    val solvaVo: SolvaVo? = pumpPreferences.getLastConnectedDevice()?.type
}

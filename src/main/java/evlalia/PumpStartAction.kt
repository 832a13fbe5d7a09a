/*
 * Records a pump's MAC for refreshing, then starts auto-connect either at once or through the
 * delayed variant.
 */
package evlalia

import app.navigation.Navigator
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable

class PumpStartAction(private val navigator: Navigator,
                      private val pumpPreferences: PumpPreferences) : (PumpInfo, PumpStartAction.StartType) -> Completable {

    companion object

    /**
     * Copies the stored set, adds the MAC and writes the whole set back; a MAC that is already
     * present leaves the set unchanged.
     */
    private fun addMacAddress(macAddress: String) {
        pumpPreferences.setPumpsToRefresh(pumpPreferences.getPumpsToRefresh().toMutableSet()
            .apply { add(macAddress) })
    }

    /**
     * The navigator call runs only after the preference write finishes; if that write throws,
     * auto-connect is not started.
     */
    override fun invoke(pumpInfo: PumpInfo, startType: StartType): Completable =
        Completable.fromAction { addMacAddress(pumpInfo.macAddress.value) }
            .andThen(Completable.fromAction {
                when (startType) {
                    StartType.INSTANT -> navigator.startAutoConnectDefault()
                    StartType.DELAYED -> navigator.startAutoConnect(31L)
                }
            })

    enum class StartType {
        INSTANT,
        DELAYED
    }
}

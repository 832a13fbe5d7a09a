/*
 * Returns true only when a last connected device exists, is not PUMA, and has no product type
 * stored for it yet.
 */
package app.di2

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.SolvaVo
import timber.log.Timber

internal class NeedsPumpReconnectCheck(private val pumpPreferences: PumpPreferences) : () -> Boolean {
    override operator fun invoke(): Boolean {
        val lastConnectedDevice = pumpPreferences.getLastConnectedDevice()

        // A missing record is logged as an error and yields false.
        if (lastConnectedDevice == null) {
            Timber.e("No last connected device")
            return false
        } else if (lastConnectedDevice.type == SolvaVo.PUMA) {
            return false
        }

        // Any non-null stored type counts as already known, whatever its value.
        val alreadyHasProductType = pumpPreferences.getProductType(lastConnectedDevice) != null
        return !alreadyHasProductType
    }
}

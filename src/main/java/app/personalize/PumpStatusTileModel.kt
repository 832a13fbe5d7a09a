/*
 * The data for one tile: the pump, its connection status, and a side-icon drawable resource id
 * that defaults to null.
 */
package app.personalize

import androidx.annotation.DrawableRes
import app.personalize.state.PumpConnectionStatus
import com.welvatec.elviepump.data.domain.device.PumpInfo

data class PumpStatusTileModel(
    val pumpInfo: PumpInfo,
    val status: PumpConnectionStatus,
    @DrawableRes val sideIconId: Int? = null
)

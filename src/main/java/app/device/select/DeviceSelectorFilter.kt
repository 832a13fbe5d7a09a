/*
 * Filters device selection by an optional region and an optional SolvaVo, where null means no
 * constraint.
 */
package app.device.select

import com.welvatec.elviepump.data.domain.device.SolvaVo
import region.Region

data class DeviceSelectorFilter(
    val region: Region? = null,
    val solvaVo: SolvaVo? = null,
)

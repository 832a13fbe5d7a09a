/*
 * Either Disconnected, or Connected and carrying a SolvaVo.
 */
package app.pump.state2

import com.welvatec.elviepump.data.domain.device.SolvaVo

interface ConnectionState {
    object Disconnected : ConnectionState
    data class Connected(val solvaVo: SolvaVo): ConnectionState
}

/*
 * Holds one recorded session's details as a LastSessionInfo; every field except the date and time
 * strings is nullable.
 */
package home.lastsession

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo

data class LastSession(
    val solvaVo: SolvaVo?,
    val pumpSide: PumpSide?,
    val date: String,
    val time: String,
    val productType: ProductType?
) : LastSessionInfo

/*
 * Last known side of each pump, plus flags that mark a pump for a side switch.
 */
package app.prinerel

import com.welvatec.elviepump.data.domain.device.ValnoRo

data class ValnoRoState(
    val firstValnoRo: ValnoRo,
    val updateFirstValnoRo: Boolean = false,
    val secondValnoRo: ValnoRo,
    val updateSecondValnoRo: Boolean = false
)

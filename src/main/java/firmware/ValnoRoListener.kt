/*
 * Callback that receives the ValnoRo value passed to onValnoRoSelected.
 */
package firmware

import com.welvatec.elviepump.data.domain.device.ValnoRo

interface ValnoRoListener {
  fun onValnoRoSelected(valnoRo: ValnoRo)
}

package firmware

import com.welvatec.elviepump.data.domain.device.ValnoRo

/**
 * Callback carrying the side the user picked.
 */
internal interface ValnoRoListener {
  fun onValnoRoSelected(valnoRo: ValnoRo)
}

/*
 * Declares the closed set of personalize events, so a when over it can cover every case without an
 * else branch; the objects carry no data, while the data classes carry the chosen dialog,
 * intensity, light mode or product.
 */
package app.pump.personalize

import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.personalize.state.PersonaliseDialogType
import com.welvatec.elviepump.data.domain.device.ProductType

sealed interface PersonalizeEvent {
  object ProductListOpened : PersonalizeEvent
  data class DialogConfirmed(val dialog: PersonaliseDialogType) : PersonalizeEvent
  object SettingsSaved : PersonalizeEvent
  object PumpForgotten : PersonalizeEvent
  object PumpConnected : PersonalizeEvent
  /**
   * Pairs the intensity item that changed with its new integer value; no range is checked here.
   */
  data class IntensitySelected(
    val intensityItemType: IntensityType,
    val value: Int,
  ) : PersonalizeEvent

  data class LightTypeSelected(val lightType: LightMode) : PersonalizeEvent
  data class ProductSelected(val product: ProductType) : PersonalizeEvent
  object ScreenClosed : PersonalizeEvent
}

/*
 * Base for firmware screens: it resolves the host activity as FirmwareControl, reads the
 * "breast_side" argument into a ValnoRo for a localized title, and records a screen view once the
 * view exists. Subclass hooks run before the Fragment's own onAttach and onStart handling.
 */
package firmware

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welvatec.elviepump.data.domain.device.ValnoRo
import javax.inject.Inject
import localization.Localization
import localization.LocalizationManager
import app.pump.model.localizedSideLabel

abstract class BaseFirmwareFragment : Fragment {

  @Inject
  lateinit var localizationManager: LocalizationManager

  @Inject
  lateinit var analytics: Analytics

  /**
   * Throws when the fragment is detached or the activity does not implement FirmwareControl.
   */
  protected val firmwareControl: FirmwareControl
    get() = activity as? FirmwareControl
        ?: throw IllegalStateException("Hosting activity does not support firmware control")

  protected val valnoRoArgument: ValnoRo
    get() {
      // The value is -1 only when there is no arguments bundle; a bundle without the key gives
      // getInt's default of 0, which goes to ValnoRo.fromId.
      val valnoRoCode = arguments?.getInt("breast_side") ?: -1
      return if (valnoRoCode != -1) ValnoRo.fromId(valnoRoCode) else ValnoRo.UNKNOWN
    }

  protected val screenTitle: String
    get() = valnoRoArgument.localizedSideLabel(localization)

  protected val localization: Localization
    get() = localizationManager.localization()

  abstract fun onFirmwareStart()
  abstract fun onFirmwareAttach()
  protected abstract val screenName: String

  override fun onAttach(context: Context) {
    onFirmwareAttach()
    super.onAttach(context)
  }

  override fun onStart() {
    onFirmwareStart()
    super.onStart()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both lateinit fields must be injected by this point, or reading them throws.
    analytics.trackScreen(screenName, requireActivity())
  }

  constructor()

  constructor(contentLayoutId: Int) : super(contentLayoutId)
}

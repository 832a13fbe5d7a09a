/*
 * Maps navigation intents from the connection success screen to onboarding events, starting from a
 * state that wraps the success model. Forward and Backward map directly to Next and Back. Close
 * picks Finish, Retry or Skip from the two injected checks and whether the model reports a pump
 * connection.
 */
package app.vellator

import androidx.lifecycle.ViewModel
import app.di2.IsNonPumaProductType
import app.di2.NeedsPumpReconnectCheck
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.state.Transformer
import onboarding.events.OnboardingEvent
import onboarding.events.OnboardingNavigation
import onboarding.events.OnboardingState

internal class VellaTorSuccessViewModel(
  private val successModel: ConnectionSuccessModel,
  private val solvaVo: SolvaVo?,
  private val shouldShowPumaOnboarding: IsNonPumaProductType,
  private val shouldShowDeviceSelector: NeedsPumpReconnectCheck
) : ViewModel() {

  val processor = createProcessor<OnboardingNavigation, OnboardingState, Transformer<OnboardingState>, OnboardingEvent>(
    initialState = OnboardingState(successModel),
    onEvent = { intent ->
      when (intent) {
        OnboardingNavigation.Forward -> noActionFlow(emit(OnboardingEvent.Next))
        OnboardingNavigation.Backward -> noActionFlow(emit(OnboardingEvent.Back))
        OnboardingNavigation.Close -> {
          when {
            // Branch order matters. Finish wins whenever the device-selector check is true, so
            // Retry happens only when that check is false, a pump is connected and the
            // product-type check passes.
            shouldShowDeviceSelector() -> emit(OnboardingEvent.Finish)
            // solvaVo may be null and is passed through unchanged.
            isPumaConnected() && shouldShowPumaOnboarding(solvaVo) -> emit(OnboardingEvent.Retry)
            else -> emit(OnboardingEvent.Skip)
          }
          noActionFlow(Unit)
        }
      }
    }
  )

  private fun isPumaConnected(): Boolean = successModel.hasPumaConnection()

  /**
   * Only ConnectedAnotherPump and TwoPumpsConnected count as a pump connection; every other
   * variant yields false.
   */
  private fun ConnectionSuccessModel.hasPumaConnection(): Boolean = when (this) {
    is ConnectionSuccessModel.ConnectedAnotherPump,
    is ConnectionSuccessModel.TwoPumpsConnected -> true
    else -> false
  }
}

/*
 * Shows a dialog with a Compose device selection screen driven by the view model's processor, and
 * turns its GoToOnboarding effect into navigation. Screen actions go straight to the processor.
 * The back key goes through a local state flow and becomes a ShowError action. Two launch flags
 * decide whether onboarding for the chosen product opens and whether the hosting activity finishes
 * when the dialog closes.
 */
package deviceselector2

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.onboarding.navigation.OnboardingNavigator
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseDialogFragment
import com.welvatec.elviepump.data.domain.device.ProductType
import reducer.ReducerProvider
import devicepicker.DeviceSelectorAction
import com.welvatec.elviepump.feature.deviceselector.state.VellaTorDeviceSelectorEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import deviceselector3.ConnectionDeviceSelectorScreen
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class VellaTorDeviceSelectorFragment : BaseDialogFragment(), DialogInterface.OnKeyListener {

    @Inject
    lateinit var navigator: OnboardingNavigator

    private val viewModel: VellaTorDeviceSelectorViewModel by viewModels { viewModelFactory }

    /**
     * Read lazily from the arguments set by newInstance. requireArguments throws if the fragment
     * was built without them, and a missing key reads as false.
     */
    private val closeActivityAfterAction: Boolean by lazy {
        requireArguments().getBoolean(CLOSE_ACTIVITY_AFTER_ACTION, false)
    }
    private val showOnboardingAfterAction: Boolean by lazy {
        requireArguments().getBoolean(SHOW_ONBOARDING_AFTER_ACTION, false)
    }

    /**
     * Starts false. A StateFlow replays its current value and drops equal ones, so collection
     * first yields ShowError(false), and back presses after the first add nothing new.
     */
    private val dismissRequest = MutableStateFlow(false)

    /**
     * Throws ClassCastException if the application context does not implement ReducerProvider.
     * Navigator is lateinit and must not be touched before this runs.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as ReducerProvider).reducer.reduce(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppThemeWithUsage(localization = localizationState.value, analytics = figmaAnalytics) {
                    ConnectionDeviceSelectorScreen(viewModel.processor)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal with this flag set ends the activity, not only the one made in trigger.
        if (closeActivityAfterAction) {
            requireActivity().finish()
        }
    }

    // The back key is consumed here and forwarded to the view model as an event.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // A back press delivers both a down and an up event here. The state flow ignores the
        // second write of true, and returning true stops the dialog from closing itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissRequest.value = true
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects with STARTED as the lifecycle state. viewEvents is the source of extra actions
        // and trigger handles each effect.
        collectProcessor(
            Lifecycle.State.STARTED,
            viewModel::processor,
            viewEvents = ::viewEvents,
            onEffect = ::trigger
        )
        dialog?.setOnKeyListener(this)
    }

    private fun viewEvents(): List<Flow<DeviceSelectorAction>> {
        return listOf(
            dismissRequest.map { DeviceSelectorAction.ShowError(it) }
        )
    }

    private fun trigger(effect: VellaTorDeviceSelectorEffect) {
        // Only GoToOnboarding is handled. For LEVO the product screen is skipped, but the dialog
        // still closes.
        if (effect !is VellaTorDeviceSelectorEffect.GoToOnboarding) return

        if (showOnboardingAfterAction && effect.productType != ProductType.LEVO) {
            navigator.navigateToProduct(requireActivity(), effect.productType)
        }
        dismiss()

        // Placed after dismiss, so the next screen is requested once the dialog has been asked to
        // close.
        if (closeActivityAfterAction) {
            navigator.navigateToNext(requireActivity())
        }
    }

    companion object {
        private const val CLOSE_ACTIVITY_AFTER_ACTION: String = "close_activity_after_action"
        private const val SHOW_ONBOARDING_AFTER_ACTION: String = "show_onboarding_after_action"
        fun newInstance(closeActivityAfterAction: Boolean, showOnboardingAfterAction: Boolean): VellaTorDeviceSelectorFragment {
            return VellaTorDeviceSelectorFragment().apply {
                arguments = bundleOf(
                    CLOSE_ACTIVITY_AFTER_ACTION to closeActivityAfterAction,
                    SHOW_ONBOARDING_AFTER_ACTION to showOnboardingAfterAction
                )
            }
        }
    }
}

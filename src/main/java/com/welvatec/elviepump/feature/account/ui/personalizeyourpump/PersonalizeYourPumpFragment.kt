/*
 * Shows the pump personalisation screen in Compose and turns the view model's one-off effects into
 * navigation. Dependencies come from the application's account injector. onCreateView builds a
 * ComposeView that wraps the screen in the app theme, using the current localization and
 * analytics. onViewCreated then starts collecting the processor's effects. trigger sends some
 * effects to this fragment's nav controller and the rest to the injected navigator, which works at
 * the activity level.
 */
package com.welvatec.elviepump.feature.account.ui.personalizeyourpump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import app.account.injection.AccountInjectorProvider
import app.personalize.PumpEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import app.schedulers.navigateIfAvailable
import navigation.PumpPersonalizeNavigator
import app.account.personalizepump.PersonalizeYourPumpScreen
import app.account.personalizepump.PersonalizeYourPumpViewModel
import app.sidemenu.AppThemeWithUsage

class PersonalizeYourPumpFragment : BaseFragment() {

    @Inject
    lateinit var accountNavigator: PumpPersonalizeNavigator

    /**
     * Created lazily through viewModelFactory on first access; the Compose screen and the effect
     * collector share this one instance.
     */
    private val viewModel: PersonalizeYourPumpViewModel by viewModels { viewModelFactory }

    /**
     * The application object must implement AccountInjectorProvider; otherwise this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity()
            .applicationContext as AccountInjectorProvider)
            .accountInjector
            .injectPersonalizeYourPump(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppThemeWithUsage(localization = localizationState.value, analytics = figmaAnalytics) {
                // The screen receives the processor itself, so user events enter the same
                // processor whose effects onViewCreated collects.
                PersonalizeYourPumpScreen(viewModel.processor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes each effect the processor emits to trigger, with STARTED given as the lifecycle
        // state for collection.
        collectProcessor(
            lifecycleState = Lifecycle.State.STARTED,
            processor = viewModel::processor,
            onEffect = ::trigger
        )
    }

    private fun trigger(effect: PumpEffect) {
        // NavigateHome pops this fragment with navigateUp, while NavigateBack opens the intro
        // screen through the navigator. Settings stays inside this nav graph and passes its
        // pumpInfo through the generated directions.
        when (effect) {
            PumpEffect.NavigateHome -> findNavController().navigateUp()
            PumpEffect.NavigateBack -> accountNavigator.showIntro(requireActivity())
            is PumpEffect.FirmwareUpgrade -> accountNavigator.showPumpDetails(activity = requireActivity(), pumpInfo = effect.pumpInfo)
            is PumpEffect.Settings -> findNavController().navigateIfAvailable(PersonalizeYourPumpFragmentDirections.actionToPersonalisePump(effect.pumpInfo))
            is PumpEffect.GoToMenu -> accountNavigator.navigate(requireActivity(), effect.evviTor)
        }
    }
}

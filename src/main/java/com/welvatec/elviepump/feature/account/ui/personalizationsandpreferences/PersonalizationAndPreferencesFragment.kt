/*
 * Shows the personalization and preferences screen in Compose and turns its effects into
 * navigation. The view model's processor drives the screen, and its effects are collected from
 * STARTED and routed through trigger. Back goes up the stack, and Close runs the close action from
 * PersonalizationAndPreferencesDestinations. GoToMenu hands the activity and the event's evviTor
 * to the injected navigator.
 */
package com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.schedulers.navigateIfAvailable
import app.account.injection.AccountInjectorProvider
import app.settings.state.ScreenEvent
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import navigation.PumpPersonalizeNavigator
import account.personalization.PersonalizationAndPreferencesScreen
import account.personalization.PersonalizationViewModel
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment

class PersonalizationAndPreferencesFragment : BaseFragment() {

    /**
     * The factory is injected in injectDependencies, and the lazy delegate reads it only on first
     * access.
     */
    private val viewModel: PersonalizationViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var accountNavigator: PumpPersonalizeNavigator

    /**
     * The account component is reached through the application context, which must implement
     * AccountInjectorProvider or this cast throws.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as AccountInjectorProvider).accountInjector.injectPersonalizationAndPreferences(
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Wraps the screen in the app theme using localizationState and figmaAnalytics.
            AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                PersonalizationAndPreferencesScreen(viewModel.processor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects from the processor are sent to trigger, with STARTED given as the collection
        // state.
        collectProcessor(
            Lifecycle.State.STARTED,
            viewModel::processor,
            onEffect = ::trigger
        )
    }

    private fun trigger(screenEvent: ScreenEvent) {
        when (screenEvent) {
            ScreenEvent.Back ->
                findNavController().navigateUp()

            // Close uses a dedicated action instead of navigateUp, so it does not go back through
            // the stack step by step.
            ScreenEvent.Close ->
                findNavController().navigateIfAvailable(
                    PersonalizationAndPreferencesDestinations.createDestination()
                )

            is ScreenEvent.GoToMenu ->
                accountNavigator.navigate(requireActivity(), screenEvent.evviTor)

            // The drawer is opened and closed by the screen itself.
            is ScreenEvent.ToggleDrawer -> Unit
        }
    }
}

/*
 * Hosts a Compose account screen in a fragment and turns the view model's effects into navigation.
 * Dependencies come through the application's AccountInjectorProvider, and the view model is built
 * from viewModelFactory. onCreateView renders AccountScreen with the view model's processor.
 * onViewCreated hands that processor to collectProcessor with STARTED as the lifecycle state, one
 * Help event flow and trigger as the effect handler. trigger sends three effects to
 * navigation-graph actions from YourAccountLinks and the rest to the injected navigator.
 */
package com.welvatec.elviepump.feature.account.ui.youraccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import app.account.injection.AccountInjectorProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import navigation.PumpPersonalizeNavigator
import app.schedulers.navigateIfAvailable
import app.account.screen.AccountScreen
import app.account.screen.YourAccountViewModel
import account.state.SideMenuAction
import account.state.AccountAction
import app.sidemenu.AppThemeWithUsage

class YourAccountFragment : BaseFragment() {

    @Inject
    lateinit var accountNavigator: PumpPersonalizeNavigator

    /**
     * Created lazily on first access, so viewModelFactory must be set before the view model is
     * first read.
     */
    private val viewModel: YourAccountViewModel by viewModels { viewModelFactory }

    /**
     * The cast throws ClassCastException if the application does not implement
     * AccountInjectorProvider.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as AccountInjectorProvider).accountInjector.injectYourAccount(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // The view is a ComposeView built in code, not inflated from a layout.
        return ComposeView(context).apply {
            setContent {
                AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                    // The screen gets the same processor that onViewCreated collects, so UI input
                    // and effects share one pipeline.
                    AccountScreen(viewModel.processor)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Function references are passed, so collectProcessor reads the processor and event flows
        // only when it calls them.
        collectProcessor(
            lifecycleState = Lifecycle.State.STARTED,
            processor = viewModel::processor,
            viewEvents = ::viewEvents,
            onEffect = ::trigger
        )
    }

    /**
     * Returns one flow that emits SideMenuAction.Help once and then completes.
     */
    private fun viewEvents(): List<Flow<SideMenuAction>> =
        listOf(flowOf(SideMenuAction.Help))

    private fun trigger(action: AccountAction) {
        // The when is exhaustive over AccountAction, so a new effect type fails to compile
        // until it is handled here.
        when (action) {
            // Retry, Dismiss and Refresh go to graph actions through navigateIfAvailable instead
            // of the navigator.
            AccountAction.Retry -> findNavController().navigateIfAvailable(YourAccountLinks.privacyLink())
            AccountAction.Dismiss -> findNavController().navigateIfAvailable(YourAccountLinks.helpLink())
            AccountAction.Refresh -> findNavController().navigateIfAvailable(YourAccountLinks.termsLink())
            is AccountAction.GoToMenu -> {
                // GoToMenu passes its evviTor value as the menu argument.
                accountNavigator.let {
                    it.navigate(
                        requireActivity(),
                        menu = action.evviTor
                    )
                }
            }

            is AccountAction.OpenPrivacy -> accountNavigator.showPairing(
                requireActivity(),
                action.url
            )

            is AccountAction.OpenTermsOfUse -> accountNavigator.showError(
                requireActivity(),
                action.url
            )

            // Back opens settings through the navigator with the hosting activity.
            AccountAction.Back -> accountNavigator.showSettings(requireActivity())
        }
    }
}

/*
 * Hosts the onboarding introduction as a Compose screen driven by the injected view model's
 * processor. The view is built in onCreateView. Once it exists, onViewCreated wires the processor
 * to a one-shot stream that emits an init event carrying the product type from the navigation
 * arguments. Effects coming back go through trigger. It either moves to the start fragment with
 * that same product type, ignores a dismiss, or hands the menu request to the injected side-menu
 * navigator.
 */
package com.welvatec.elviepump.feature.onboarding.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.onboarding.injection.OnboardingComponentProvider
import app.onboarding3.IntroductionFragmentArgs
import app.onboarding3.IntroductionViewModel
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import introduction.state.IntroductionAction as IntroductionEffect
import introduction.state.IntroductionEvent
import introduction.introductionScreen
import menu.MenuNavigator
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class IntroductionFragment : BaseFragment() {

    @Inject
    lateinit var sideMenuNav: MenuNavigator

    private val viewModel: IntroductionViewModel by viewModels { viewModelFactory }
    private val navArgs by navArgs<IntroductionFragmentArgs>()

    /**
     * The application context must implement OnboardingComponentProvider; otherwise the cast
     * throws before any injected field, such as sideMenuNav, is set.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider).provideComponent().injectIntroduction(this)
    }

    private fun trigger(action: IntroductionEffect) {
        when (action) {
            is IntroductionEffect.Close -> {
                // Only the product type is forwarded, so the start fragment opens at chapter 0
                // with singleChapter false.
                findNavController().navigate(
                    IntroductionFragmentDirections.actionToStartFragment(navArgs.productType)
                )
            }
            is IntroductionEffect.Dismiss -> {
            }
            is IntroductionEffect.GoToMenu -> {
                sideMenuNav.navigate(requireActivity(), action.evviTor)
            }
        }
    }

    /**
     * Emits exactly one InitEvent with the product type from the navigation arguments, then
     * completes.
     */
    private fun viewEvents(): List<Flow<IntroductionEvent>> {
        return listOf(
            flowOf(IntroductionEvent.InitEvent(navArgs.productType)),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithUsage(
                    localization = localizationState.value,
                    analytics = figmaAnalytics
                ) {
                    // The screen receives the same processor that collectProcessor is given in
                    // onViewCreated.
                    introductionScreen(viewModel.processor)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        collectProcessor(
            Lifecycle.State.STARTED,
            processor = viewModel::processor,
            viewEvents = ::viewEvents,
            onEffect = ::trigger
        )
    }
}

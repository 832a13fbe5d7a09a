package com.welvatec.elviepump.feature.onboarding.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.onboarding.selector.DeviceSelectorScreen
import app.onboarding.selector.DeviceSelectorViewModel
import app.schedulers.navigateIfAvailable
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.selector.state.DeviceSelectorEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor

internal class DeviceSelectorFragment : BaseFragment() {
    private val viewModel: DeviceSelectorViewModel by viewModels { viewModelFactory }

    /**
     * The application object must implement OnboardingComponentProvider, otherwise this cast
     * throws ClassCastException. The injection has to run before viewModel is first read, because
     * the factory it uses is injected here.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider).onboardingComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithUsage(
                    localization = localizationState.value,
                    analytics = figmaAnalytics,
                ) {
                    DeviceSelectorScreen(
                        processor = viewModel.processor,
                        navigator = requireActivity() as OnboardingActivity,
                        analytics = figmaAnalytics
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are handled only while the fragment is at least RESUMED, so navigation never
        // runs against a stopped fragment.
        collectProcessor(
            Lifecycle.State.RESUMED,
            secondSubscriber = viewModel::processor,
            onEffect = ::trigger
        )
    }

    private fun trigger(event: DeviceSelectorEffect) {
        when (event) {
            is DeviceSelectorEffect.OpenOnboarding -> navigateIfAvailable(
                findNavController(),
                DeviceSelectorDirections.toIntroduction(event.productType)
            )
            // This finishes the whole host activity rather than popping back to an earlier
            // destination.
            DeviceSelectorEffect.FinishOnboarding -> requireActivity().finish()
        }
    }
}

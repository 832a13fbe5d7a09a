/*
 * Hosts the device selector screen as a Compose view inside a fragment and turns the screen's
 * one-off effects into navigation. The view model's processor drives the composed screen. Effects
 * from that same processor are collected from onViewCreated and routed to trigger.
 */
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
import app.onboarding.selector.ScreenWithInternalNavigation
import app.onboarding.selector.DeviceSelectorViewModel
import app.schedulers.navigateIfAvailable
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import app.onboarding.injection.OnboardingComponentProvider
import deviceselector.OnboardingEvent as DeviceSelectorEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor

class DeviceSelectorFragment : BaseFragment() {
    private val viewModel: DeviceSelectorViewModel by viewModels { viewModelFactory }

    /**
     * The application context must implement OnboardingComponentProvider, or this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider).provideComponent().injectDeviceSelector(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the fragment view's lifecycle rather than to
                // the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithUsage(
                    localization = localizationState.value,
                    analytics = figmaAnalytics,
                ) {
                    // The host activity must be an OnboardingActivity; any other host makes this
                    // cast throw.
                    ScreenWithInternalNavigation(
                        store = viewModel.processor,
                        activity = requireActivity() as OnboardingActivity,
                        tracker = figmaAnalytics
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are collected with RESUMED as the lifecycle state, and each one is passed to
        // trigger.
        collectProcessor(
            Lifecycle.State.RESUMED,
            processor = viewModel::processor,
            onEffect = ::trigger
        )
    }

    /**
     * OpenOnboarding navigates to the introduction screen, passing the chosen product type as an
     * argument. FinishOnboarding closes the whole host activity instead of stepping back.
     */
    private fun trigger(event: DeviceSelectorEffect) {
        when (event) {
            is DeviceSelectorEffect.OpenOnboarding -> findNavController().navigateIfAvailable(
                DeviceSelectorDirections.toIntroduction(event.productType)
            )
            DeviceSelectorEffect.FinishOnboarding -> requireActivity().finish()
        }
    }
}

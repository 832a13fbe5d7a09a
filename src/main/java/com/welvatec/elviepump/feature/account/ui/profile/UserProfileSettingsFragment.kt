/*
 * Hosts the user profile settings screen as a Compose view and routes its navigation effects.
 * Dependencies are injected through the application's account injector. The view renders
 * ProfileScreen, which is fed by the view model's processor. Once the view exists, the same
 * processor's effects are collected while the lifecycle is at least STARTED, and each effect is
 * turned into a navigation call.
 */
package com.welvatec.elviepump.feature.account.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import account.profile.ProfileScreen
import account.profile.UserProfileSettingsViewModel
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import app.account.injection.AccountInjectorProvider
import profile.settings.MenuNavigationEvent
import profile.settings.MenuNavigationEvent.GoToMenu
import profile.settings.MenuNavigationEvent.NavigateBack
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import navigation.PumpPersonalizeNavigator
import javax.inject.Inject

class UserProfileSettingsFragment : BaseFragment() {

    /**
     * Resolved lazily on first access, so viewModelFactory must be ready before viewModel is first
     * read.
     */
    private val viewModel by viewModels<UserProfileSettingsViewModel> { viewModelFactory }

    /**
     * Set by injectDependencies; as a lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountNavigator: PumpPersonalizeNavigator

    /**
     * The application object must implement AccountInjectorProvider, or this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as AccountInjectorProvider)
            .accountInjector
            .injectUserProfileSettings(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())
        .apply {
            setContent {
                AppThemeWithUsage(
                    localizationState.value,
                    figmaAnalytics,
                ) {
                    // The screen gets the same processor the fragment collects effects from in
                    // onViewCreated.
                    ProfileScreen(processor = viewModel.processor)
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts only after the view exists, and effects are handled only while the
        // lifecycle is at least STARTED.
        collectProcessor(
            Lifecycle.State.STARTED,
            processor = viewModel::processor,
            onEffect = ::trigger,
        )
    }

    private fun trigger(effect: MenuNavigationEvent) {
        // NavigateBack pops the navigation back stack; GoToMenu hands the activity and the event's
        // evviTor to accountNavigator.
        when (effect) {
            NavigateBack -> findNavController().navigateUp()
            is GoToMenu -> accountNavigator.navigate(requireActivity(), effect.evviTor)
        }
    }

}

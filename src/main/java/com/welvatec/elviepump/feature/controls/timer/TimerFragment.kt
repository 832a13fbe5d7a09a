/*
 * Hosts the timer screen as a Compose view inside a fragment and connects the view model to
 * navigation and dialogs. The view model's processor drives the composable screen, and its effects
 * go to trigger, where an Idle event pops this fragment off the back stack. Alerts from the view
 * model are shown through the injected dialog launcher with the hosting activity.
 */
package com.welvatec.elviepump.feature.controls.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.controls.timer.TimerScreen
import app.inject.TimerViewModel
import app.sidemenu.AppThemeWithTracking
import app.ui.base.BaseFragment
import app.controls.di.ControlsInjectorProvider
import app.timer.reducer.TimerEvent
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import com.welvatec.elviepump.mvi.core.common.launchOnLifecycle
import javax.inject.Inject
import pump.presentation.callbacks.ProductDialogLauncher

class TimerFragment : BaseFragment() {

    @Inject
    lateinit var alertNavigator: ProductDialogLauncher

    private val viewModel: TimerViewModel by viewModels { viewModelFactory }

    /**
     * The application context must implement ControlsInjectorProvider, or this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as ControlsInjectorProvider).getControlsInjector().injectTimerFragment(this)
    }

    private fun observeAlerts() {
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.alerts.collect { alertNavigator.show(it, requireActivity()) }
        }
    }

    /**
     * Only the Idle event causes any action; every other event is ignored, so any new effect that
     * needs handling must be added to this check.
     */
    private fun trigger(effect: TimerEvent) {
        if (effect == TimerEvent.Idle) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // not when the view is merely detached from its window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithTracking(localizationState.value, analytics = legacyAnalytics) {
                    TimerScreen(viewModel.processor)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects from the processor are routed to trigger, with collection bound to the STARTED
        // state.
        collectProcessor(Lifecycle.State.STARTED, viewModel::processor, onEffect = ::trigger)
        observeAlerts()
    }
}

package com.welvatec.elviepump.feature.controls.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.z3_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.controls.timer.TimerScreen
import app.inject.TimerViewModel
import app.sidemenu.ElvieAppThemeWithTracking
import app.ui.base.BaseFragment
import com.welvatec.elviepump.feature.controls.inject.ControlsComponentProvider
import com.welvatec.elviepump.feature.controls.timer.state.TimerEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import com.welvatec.elviepump.mvi.core.common.launchOnLifecycle
import javax.inject.Inject
import pump.presentation.callbacks.ProductDialogLauncher

class TimerFragment : BaseFragment() {

    @Inject
    lateinit var alertNavigator: ProductDialogLauncher

    private val viewModel: TimerViewModel by viewModels { viewModelFactory }

    /**
     * The application context must implement ControlsComponentProvider, or this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as ControlsComponentProvider).controlsInjector.inject(this)
    }

    private fun observeAlerts() {
        launchOnLifecycle(this, Lifecycle.State.RESUMED) {
            // requireActivity() throws if an alert arrives while the fragment is not attached to
            // an activity.
            viewModel.alerts.collect { alertNavigator.show(it, requireActivity()) }
        }
    }

    private fun trigger(effect: TimerEffect) {
        // Only the Idle effect is acted on here; every other effect is ignored.
        if (effect == TimerEffect.Idle) {
            findNavController().V()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(z3_2.c_2.b)
                ElvieAppThemeWithTracking(localizationState.value, legacyAnalytics = legacyAnalytics) {
                    TimerScreen(viewModel.processor)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects from the view model's processor are routed to trigger, and alert observation
        // starts only after the view exists.
        collectProcessor(this, Lifecycle.State.STARTED, viewModel::processor, onEffect = ::trigger)
        observeAlerts()
    }
}

/*
 * Shows a Compose connection-failure screen and turns the view model's effects into navigation.
 * The navigation arguments seed the view model's initial state and also choose where Cancel leads.
 * The view model's processor both drives the screen and emits the effects collected in
 * onViewCreated. Injection must set navigator before a Confirm effect is handled.
 */
package com.welvatec.elviepump.feature.vellator.result.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import com.welvatec.elviepump.feature.vellator.R
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import app.vellator.inject.VellaTorFailureFragmentArgs
import app.vellator.inject.VellaTorFailureViewModel
import app.timer.intent.ScreenState
import app.timer.intent.ScreenEffect
import pump.vellator.InitialStateViewModelFactory
import pump.vellator.VellaTorComponentProvider
import javax.inject.Inject
import localization.Localization
import app.schedulers.navigateIfAvailable
import connection.analytics.ConnectionNavigator
import vellator.ui.ConnectionFailureScreen
import app.sidemenu.AppThemeWithUsage

class VellaTorFailureFragment : BaseFragment() {
    /**
     * Read lazily, on first access, by the view model factory and by handleEffect.
     */
    private val args: VellaTorFailureFragmentArgs by navArgs()

    /**
     * The factory seeds the initial ScreenState with the failure model passed in the arguments, so
     * the screen opens already showing that failure.
     */
    private val viewModel: VellaTorFailureViewModel by viewModels {
        InitialStateViewModelFactory(ScreenState(args.connectionFailureModel))
    }

    /**
     * Throws ClassCastException if the application does not implement
     * VellaTorComponentProvider.
     */
    override fun injectDependencies() { (requireActivity().applicationContext as VellaTorComponentProvider).vellaTorComponent.injectFailureFragment(this) }

    /**
     * Set by injectDependencies. handleEffect reads it only for Confirm, and reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var navigator: ConnectionNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val localization: Localization = localizationState.value
                AppThemeWithUsage(localization, figmaAnalytics) {
                    // This is the same processor that onViewCreated collects effects from, so user
                    // actions on the screen come back as ScreenEffect values.
                    ConnectionFailureScreen(viewModel.processor)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes STARTED as the lifecycle state for collection, and each effect received goes to
        // handleEffect.
        collectProcessor(Lifecycle.State.STARTED, viewModel::processor) { handleEffect(it) }
    }

    private fun handleEffect(effect: ScreenEffect) {
        when (effect) {
            // Pops only this fragment and returns to the previous back-stack entry.
            ScreenEffect.Dismiss -> findNavController().popBackStack()
            ScreenEffect.Confirm -> {
                // Uses the activity rather than the nav controller, so this flow is handed to the
                // navigator.
                navigator.openNewPump(requireActivity())
            }
            // When advertisingNeeded is false, Cancel does not leave the flow: it goes to the
            // in-progress screen with the same scan type.
            ScreenEffect.Cancel ->
                if (args.advertisingNeeded) {
                    // inclusive = true also removes vellaTorAddPumpFragment, landing on
                    // whatever came before it.
                    findNavController().popBackStack(R.id.vellaTorAddPumpFragment, true)
                } else {
                    // The scan type from this screen's arguments is passed unchanged, so the
                    // in-progress screen runs with the scan type this failure came from.
                    findNavController().navigateIfAvailable(
                        VellaTorFailureFragmentDirections.ActionFactory.create(
                            args.scanType
                        )
                    )
                }
        }
    }
}

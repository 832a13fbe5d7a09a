/*
 * Shows connection progress as a Compose screen and turns the view model's effects into
 * navigation. The view model is built lazily by the injected ScanTypeMapper from the scanType
 * navigation argument, so injection must happen before onCreateView first reads it. Effects are
 * collected while the lifecycle is at least STARTED and routed through trigger. Idle, success and
 * failure move within this navigation graph, while Cancelled and StartScanning hand off to
 * ConnectionNavigator to open other screens.
 */
package com.welvatec.elviepump.feature.vellator.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.schedulers.navigateIfAvailable
import pump.vellator.VellaTorComponentProvider
import pump.vellator.ScanTypeMapper
import vellator.state.VellaTorState
import vellator.state.VellaTorState.Cancelled
import vellator.state.VellaTorState.ConnectionFailed
import vellator.state.VellaTorState.ConnectionSuccess
import vellator.state.VellaTorState.Idle
import vellator.state.VellaTorState.StartScanning
import com.welvatec.elviepump.feature.vellator.model.ScanType
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import vellator.inprogress.VellaTorInProgressFragmentArgs
import vellator.inprogress.VellaTorInProgressViewModel
import javax.inject.Inject
import connection.analytics.ConnectionNavigator
import vellator.ui.ConnectionInProgressScreen
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment

class VellaTorInProgressFragment : BaseFragment() {

    private val args by navArgs<VellaTorInProgressFragmentArgs>()

    /**
     * Created on first access, then the same instance is returned for the life of this fragment
     * object.
     */
    private val viewModel: VellaTorInProgressViewModel by lazy {
        inProgressViewModelFactory.mapScanType(args.scanType)
    }

    @Inject lateinit var inProgressViewModelFactory: ScanTypeMapper

    @Inject lateinit var navigator: ConnectionNavigator

    override fun injectDependencies() {
        (requireActivity().applicationContext as VellaTorComponentProvider)
            .vellaTorComponent
            .injectInProgressFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Wraps the screen in the app theme using the current localization value, and
                // gives the screen the view model's processor.
                AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                    ConnectionInProgressScreen(viewModel.processor)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The processor is passed as a property reference, and every effect it emits goes to
        // trigger.
        collectProcessor(Lifecycle.State.STARTED, viewModel::processor, onEffect = ::trigger)
    }

    private fun trigger(effect: VellaTorState) {
        // In-graph targets use navigateIfAvailable. ConnectionFailed also forwards args.scanType,
        // the scan type this screen was opened with, together with the failure model and the
        // advertisingNeeded flag.
        when (effect) {
            // Idle leaves the in-progress screen through the back action, which carries no
            // arguments.
            Idle -> findNavController().navigateIfAvailable(
                VellaTorInProgressFragmentDirections.toBack()
            )
            is ConnectionSuccess -> findNavController().navigateIfAvailable(
                VellaTorInProgressFragmentDirections.toSuccess(effect.connectionSuccess)
            )
            is ConnectionFailed -> findNavController().navigateIfAvailable(
                VellaTorInProgressFragmentDirections.toFailure(
                    effect.connectionFailure,
                    args.scanType,
                    effect.advertisingNeeded
                )
            )
            // Cancelled leaves this graph through the navigator and opens the new pump flow in the
            // hosting activity.
            Cancelled -> navigator.openNewPump(requireActivity())
            is StartScanning -> {
                // Branches on the effect's own scan type, not args.scanType: NEW_PUMP opens auto
                // connection, and any other value opens the connection success screen.
                if (effect.scanType == ScanType.NEW_PUMP)
                    navigator.openAutoConnection(requireActivity())
                else
                    navigator.openConnectionSuccess(requireActivity())
            }
            else -> Unit
        }
    }
}

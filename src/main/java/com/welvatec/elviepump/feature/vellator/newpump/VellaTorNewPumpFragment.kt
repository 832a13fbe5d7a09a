/*
 * Hosts the connect-new-pump screen in Compose and turns the view model's one-off effects into
 * navigation. Dependencies come from the application's VellaTor component, the screen renders from
 * viewModel.processor, and effects from that same processor are collected against the STARTED
 * lifecycle state. A Dismiss effect hands off to ConnectionNavigator, while Start moves to the
 * in-progress screen with a new-pump scan.
 */
package com.welvatec.elviepump.feature.vellator.newpump

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import app.vellator.viewmodel.VellaTorNewPumpViewModel
import app.schedulers.navigateIfAvailable
import app.sidemenu.AppThemeWithTracking
import app.ui.base.BaseFragment

import pump.vellator.VellaTorComponentProvider
import com.welvatec.elviepump.feature.vellator.model.ScanType
import manualconnect.VellaTorEvent
import com.welvatec.elviepump.mvi.core.common.collectProcessor

import connection.analytics.ConnectionNavigator

import javax.inject.Inject

import vellator.ui.ConnectNewPumpScreen

class VellaTorNewPumpFragment : BaseFragment() {
    /**
     * The view model is created lazily on first access, using viewModelFactory at that point.
     */
    private val viewModel: VellaTorNewPumpViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var navigator: ConnectionNavigator

    /**
     * This throws ClassCastException unless the application object implements
     * VellaTorComponentProvider. It must run before navigator is used.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as VellaTorComponentProvider)
            .vellaTorComponent
            .injectNewPumpFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The current localization state and the legacy analytics are read here and passed
                // to the themed wrapper around the screen.
                AppThemeWithTracking(localizationState.value, analytics = legacyAnalytics) {
                    ConnectNewPumpScreen(
                        processor = viewModel.processor
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only effects are handled here and routed to trigger; STARTED is the lifecycle state
        // given to collectProcessor for this collection.
        collectProcessor(
            Lifecycle.State.STARTED,
            viewModel::processor,
            onEffect = ::trigger
        )
    }

    private fun trigger(state: VellaTorEvent) {
        when(state) {
            VellaTorEvent.Dismiss -> {
                // Leaving this screen is delegated to the navigator, which receives the hosting
                // activity.
                navigator.openNewPump(requireActivity())
            }
            VellaTorEvent.Start -> {
                // Passes NEW_PUMP as the scanType argument of the action to the in-progress
                // screen.
                findNavController().navigateIfAvailable(
                    VellaTorNewPumpDirections.actionToInProgress(ScanType.NEW_PUMP)
                )
            }
        }
    }
}

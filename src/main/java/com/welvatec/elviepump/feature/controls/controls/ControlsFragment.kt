/*
 * Hosts the controls screen as a Compose view and turns view-model effects into toasts, navigation
 * and status-bar colour changes. After injection, onViewCreated collects the processor's effects
 * into trigger while the view is STARTED, and launches alert collection under RESUMED. Each alert
 * is shown through alertNavigator, and the window's status-bar colour is saved into statusBarColor
 * before being replaced. trigger puts that saved colour back on ChangeValnoRoConfirmed, so this
 * field is the one piece of state the alert path and the effect path share.
 */
package com.welvatec.elviepump.feature.controls.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import pump.presentation.callbacks.ProductDialogLauncher
import app.pump.controls.ControlsEvent
import app.controls.di.ControlsInjectorProvider
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import com.welvatec.elviepump.mvi.core.common.launchOnLifecycle
import pump.command.PumpCommandHandler
import controls.ui.components.ChangeValnoRoAlert
import controls.ui.components.ControlsScreen
import controls.ui.components.FinishSessionAlert
import controls.ControlsViewModel
import domain.Alert
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import menu.MenuNavigator
import app.schedulers.navigateIfAvailable
import app.sidemenu.ColorRes
import app.sidemenu.AppThemeWithTracking

class ControlsFragment : BaseFragment() {

    override fun injectDependencies() {
        // The application object must implement ControlsInjectorProvider, or this cast throws
        // ClassCastException.
        val applicationContext = requireActivity().applicationContext
        (applicationContext as ControlsInjectorProvider).getControlsInjector().injectControlsFragment(this)
    }

    /**
     * Used for the home and summary destinations; lateinit, so it is only usable after
     * injectDependencies has run.
     */
    @Inject
    lateinit var navigator: PumpCommandHandler

    @Inject
    lateinit var alertNavigator: ProductDialogLauncher

    @Inject
    lateinit var sideMenuNav: MenuNavigator

    private val viewModel by viewModels<ControlsViewModel> { viewModelFactory }

    /**
     * Stays null until the first alert arrives; each later alert overwrites it with the colour in
     * place at that moment.
     */
    private var statusBarColor: Int? = null

    /**
     * The message is looked up by key in the current localization state and shown with the short
     * toast duration.
     */
    private fun showRetrievalFailure() {
        Toast.makeText(
            requireContext(),
            localizationState.value.localize("session_finish.retrieval_failed"),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Any effect not matched below reaches the else branch and is ignored.
     */
    private fun trigger(effect: ControlsEvent) {
        when (effect) {
            ControlsEvent.BackPressed -> showRetrievalFailure()
            is ControlsEvent.ChangeValnoRoConfirmed -> {
                // If no alert has been shown yet, statusBarColor is null and the window is left
                // unchanged.
                statusBarColor?.let { activity?.window?.statusBarColor = it }
            }
            is ControlsEvent.DismissAlerts -> {
                navigator.showHome(requireActivity())
            }

            ControlsEvent.FinishConfirmed -> {
                // Navigates with the argument-free directions built by ControlsModule.
                findNavController().navigateIfAvailable(
                    ControlsModule.createStyle()
                )
            }
            is ControlsEvent.GoToMenu -> {
                // Passes the effect's evviTor through unchanged.
                sideMenuNav.navigate(requireActivity(), effect.evviTor)
            }
            is ControlsEvent.GoToSummary -> {
                navigator.showMessage(requireActivity(), effect.userSessionId)
            }
            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle rather than the
        // fragment's, so it is released whenever the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // All three composables sit inside one theme and share the same view-model processor,
            // so the two alerts draw over the screen.
            AppThemeWithTracking(localizationState.value, legacyAnalytics) {
                ControlsScreen(processor = viewModel.processor)
                FinishSessionAlert(processor = viewModel.processor)
                ChangeValnoRoAlert(processor = viewModel.processor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The processor is passed as a function reference; effects are delivered to trigger only
        // while the lifecycle is at least STARTED.
        collectProcessor(
            lifecycleState = Lifecycle.State.STARTED,
            processor = viewModel::processor,
            onEffect = ::trigger
        )

        observeAlerts()
    }

    private fun observeAlerts() {
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            // A new AlertCollector is created each time this block runs.
            viewModel.observeAlerts().collect(AlertCollector())
        }
    }

    private inner class AlertCollector : FlowCollector<Alert> {
        override suspend fun emit(value: Alert) {
            handleAlert(value)
        }

        private fun handleAlert(alert: Alert) {
            // The dialog is launched before the colour is swapped, and the saved colour is read
            // before the alert colour is written.
            alertNavigator.show(alert, requireActivity())
            // Remember the current colour so it can be restored once the alert is handled
            activity?.window?.let { statusBarColor = it.statusBarColor }
            activity?.window?.statusBarColor = resources.getColor(ColorRes.alertStatusBar)
        }
    }
}

/*
 * Hosts YourDeviceScreen in a ComposeView wrapped in the app theme, and turns the view model's
 * one-off effects into navigation. Dependencies come from the application's account injector, and
 * the view model is built from the injected factory. The same processor is handed to the screen
 * and collected in onViewCreated for effects. A BackPressed event pops the nav stack, and GoToMenu
 * goes to the injected MenuNavigator with the event's evviTor value.
 */
package com.welvatec.elviepump.feature.account.ui.yourdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import app.account.injection.AccountInjectorProvider
import javax.inject.Inject
import menu.MenuNavigator
import evvitor.state.EvviTorEvent
import app.sidemenu.AppThemeWithUsage
import yourdevice.YourDeviceScreen
import yourdevice.YourDeviceViewModel

class YourDeviceFragment : BaseFragment() {

	@Inject
	lateinit var accountNavigator: MenuNavigator

	private val viewModel: YourDeviceViewModel by viewModels { viewModelFactory }

	override fun injectDependencies() {
		(requireActivity().applicationContext as AccountInjectorProvider)
            .accountInjector.injectYourDevice(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View = ComposeView(requireContext()).apply {
		// The composition is disposed with the view's lifecycle rather than the fragment's, which
		// can outlive its view while on the back stack.
		setViewCompositionStrategy(
			ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
		)
		setContent {
			AppThemeWithUsage(
				localization = localizationState.value,
				analytics = figmaAnalytics
			) {
				YourDeviceScreen(viewModel.processor)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Effects are collected against the STARTED state, so navigation runs only while the
		// fragment is at least started.
		collectProcessor(
            lifecycleState = Lifecycle.State.STARTED,
            processor = viewModel::processor,
            onEffect = this::trigger
		)
	}

	private fun trigger(event: EvviTorEvent) {
		// Exhaustive over the two handled event types; a new EvviTorEvent subtype must get a
		// branch here.
		when (event) {
			EvviTorEvent.BackPressed -> findNavController().navigateUp()
			is EvviTorEvent.GoToMenu -> accountNavigator.navigate(
                activity = requireActivity(),
                menu = event.evviTor
            )
		}
	}
}

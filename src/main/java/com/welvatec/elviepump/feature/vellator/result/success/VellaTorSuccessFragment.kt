/*
 * Shows the connection success screen in Compose and turns its one-off events into navigation.
 * Once dependencies are injected, a screen model is built lazily from the navigation argument and
 * the activity-scoped view model's solvaVo. That same model feeds both the rendered screen and the
 * effect collection started in onViewCreated. Each event then goes up the back stack, follows a
 * navigation action, or becomes a navigator call given the hosting activity.
 */
package com.welvatec.elviepump.feature.vellator.result.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import pump.vellator.VellaTorComponentProvider
import pump.vellator.SuccessModelMapper
import onboarding.events.OnboardingEvent
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import app.schedulers.navigateIfAvailable
import connection.analytics.ConnectionNavigator
import pump.info.SolvaVoViewModel
import app.vellator.VellaTorSuccessFragmentArgs
import app.vellator.VellaTorSuccessViewModel
import app.sidemenu.AppThemeWithUsage
import vellator.ui.ConnectionSuccessScreen

class VellaTorSuccessFragment: BaseFragment() {

    private val args: VellaTorSuccessFragmentArgs by navArgs()

    @Inject
    internal lateinit var specificViewModelFactory: SuccessModelMapper

    /**
     * Scoped to the hosting activity, so fragments of that activity that request SolvaVoViewModel
     * share one instance.
     */
    private val viewModel by activityViewModels<SolvaVoViewModel> { viewModelFactory }

    /**
     * Built on first read, which must come after injectDependencies has set
     * specificViewModelFactory, or the lateinit access throws.
     */
    private val processorViewModel: VellaTorSuccessViewModel by lazy {
        specificViewModelFactory.mapSuccessModel(args.connectionSuccess, viewModel.solvaVo)
    }

    @Inject
    lateinit var navigator: ConnectionNavigator

    override fun injectDependencies() {
        // The application object must implement VellaTorComponentProvider, or this cast
        // throws ClassCastException.
        requireActivity().applicationContext.let {
            (it as VellaTorComponentProvider)
                .vellaTorComponent.injectSuccessFragment(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppThemeWithUsage(
                localization = localizationState.value,
                analytics = figmaAnalytics
            ) {
                // The screen and collectProcessor read the same processor, since the lazy model is
                // created once per fragment.
                ConnectionSuccessScreen(processorViewModel.processor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes each effect the processor emits to trigger, with STARTED as the lifecycle state
        // given to the collector.
        collectProcessor(
            Lifecycle.State.STARTED,
            processorViewModel::processor,
            onEffect = ::trigger
        )
    }

    private fun trigger(event: OnboardingEvent) {
        when (event) {
            // Next pops this screen instead of moving forward to a new destination.
            OnboardingEvent.Next -> findNavController().navigateUp()
            OnboardingEvent.Back -> findNavController().navigateIfAvailable(
                VellaTorSuccessConfig.provideArgs()
            )
            OnboardingEvent.Skip -> navigator.openNewPump(
                requireActivity()
            )
            // Finish opens the connection result with true as the flag.
            OnboardingEvent.Finish -> navigator.openConnectionResult(
                requireActivity(),
                true
            )
            // Retry opens the failure flow first, then the new pump flow, both on the same
            // activity; events not matched below are ignored.
            OnboardingEvent.Retry -> {
                navigator.openConnectionFailure(
                    requireActivity()
                )
                navigator.openNewPump(
                    requireActivity()
                )
            }
            else -> Unit
        }
    }
}

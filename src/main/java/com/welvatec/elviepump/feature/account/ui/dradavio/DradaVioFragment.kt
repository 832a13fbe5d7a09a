/*
 * Shows a Compose screen driven by DradaVioViewModel's processor, seeded with the pump info from
 * navigation arguments. The application context supplies the account injector that fills this
 * fragment's dependencies. onCreateView renders DradaVioScreen with the processor. onViewCreated
 * then collects that processor with Lifecycle.State.STARTED, feeding it an ArgumentsPassed event
 * and routing each effect to trigger.
 */
package com.welvatec.elviepump.feature.account.ui.dradavio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import app.account.injection.AccountInjectorProvider
import dradavio.DradaVioFragmentArgs
import dradavio.DradaVioScreen
import dradavio.DradaVioViewModel
import device.info.DeviceInfoEvent
import device.info.DradaVioEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DradaVioFragment : BaseFragment() {

    /**
     * The viewModels delegate is lazy, so viewModelFactory is read only on first access to
     * viewModel and must already be set by then.
     */
    private val viewModel: DradaVioViewModel by viewModels { viewModelFactory }
    private val navArgs: DradaVioFragmentArgs by navArgs()

    /**
     * The cast throws ClassCastException if the application does not implement
     * AccountInjectorProvider.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as AccountInjectorProvider)
                .accountInjector
                .injectDradaVio(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext())
            .apply {
                setContent {
                    AppThemeWithUsage(localization = localizationState.value, analytics = figmaAnalytics) {
                        DradaVioScreen(viewModel.processor)
                    }
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectProcessor(lifecycleState = Lifecycle.State.STARTED,
                         processor = viewModel::processor,
                         viewEvents = ::viewEvents,
                         onEffect = ::trigger)
    }

    private fun trigger(effect: DradaVioEffect) {
        when (effect) {
            // NavigateBack is the only case, so the when has one branch.
            DradaVioEffect.NavigateBack -> findNavController().navigateUp()
        }
    }

    /**
     * flowOf emits navArgs.pumpInfo once per collection, then completes.
     */
    private fun viewEvents(): List<Flow<DeviceInfoEvent>> {
        return listOf(flowOf(navArgs.pumpInfo)
                              .map { DeviceInfoEvent.ArgumentsPassed(it) })
    }
}

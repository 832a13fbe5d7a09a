/*
 * Hosts the pump personalization screen in a Compose view and connects it to its view model's
 * processor. Dependencies come from the application's account injector, and the view model is
 * built lazily by an assisted factory that receives a SavedStateHandle seeded from the fragment
 * arguments. After the view is created, the processor is collected against the STARTED lifecycle
 * state. Its one-off screen events drive navigation: dismissal goes back, and cancellation opens
 * the next destination with the same pump info.
 */
package com.welvatec.elviepump.feature.account.ui.pumppersonalize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.personalize2.PersonalizePumpFragmentArgs
import app.personalize2.PersonalizePumpScreen
import app.schedulers.navigateIfAvailable
import app.sidemenu.AppThemeWithUsage
import app.ui.base.BaseFragment
import app.account.injection.AccountInjectorProvider
import app.pump.personalize.PersonalizeEvent
import app.pump.personalize.ScreenEvent
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PersonalizePumpFragment : BaseFragment() {
    @Inject
    lateinit var assistedViewModelFactory: PersonalizePumpViewModel.PersonalizePumpViewModelFactory

    /**
     * Navigation arguments of this fragment, not a view model; only pumpInfo is read, to forward
     * it in the cancel navigation.
     */
    private val sharedViewModel: PersonalizePumpFragmentArgs by navArgs<PersonalizePumpFragmentArgs>()

    /**
     * Built on first access, which must come after injectDependencies has set
     * assistedViewModelFactory, or the lateinit read throws.
     */
    private val viewModel by lazy {
        // Lets the assisted factory build the view model with the fragment's SavedStateHandle
        val savedStateFactory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle
            ): VM {
                // The cast holds because this provider only ever requests
                // PersonalizePumpViewModel.
                @Suppress("UNCHECKED_CAST")
                return assistedViewModelFactory.create(handle) as VM
            }
        }

        // ViewModelProvider keeps one instance per fragment store, so the same view model and
        // processor outlive view recreation.
        ViewModelProvider(this, savedStateFactory).get(PersonalizePumpViewModel::class.java)
    }

    override fun injectDependencies() {
        (requireActivity().applicationContext as AccountInjectorProvider).accountInjector
            .injectPersonalizePump(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Applies the app theme with the base fragment's current localization and
                // analytics.
                AppThemeWithUsage(
                    localization = localizationState.value,
                    analytics = figmaAnalytics
                ) {
                    PersonalizePumpScreen(processor = viewModel.processor)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends view events into the processor and routes each emitted effect to trigger.
        collectProcessor(
            lifecycleState = Lifecycle.State.STARTED,
            processor = viewModel::processor,
            viewEvents = ::viewEvents,
            onEffect = ::trigger
        )
    }

    private fun viewEvents(): List<Flow<PersonalizeEvent>> =
        listOf(

        )

    private fun trigger(effect: ScreenEvent) {
        // Both effects navigate, so the screen leaves in either case.
        when (effect) {
            ScreenEvent.DialogDismissed -> findNavController().navigateUp()
            ScreenEvent.DialogCancelled ->
                findNavController().navigateIfAvailable(
                    PersonalizePumpFragmentDirections.actionToDradaVio(
                        pumpInfo = sharedViewModel.pumpInfo
                    )
                )
        }
    }

}

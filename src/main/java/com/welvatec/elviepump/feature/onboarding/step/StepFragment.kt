/*
 * Shows one onboarding step as a Compose screen and connects it to the step view model's
 * processor. Effects from the processor come back through trigger. Depending on the effect, it
 * navigates back to the chapter list or forward to the end screen, opens the shop page in a custom
 * tab, or hands off to the side menu. A Dismiss effect is fed back in as a new init event: trigger
 * emits on the effects flow, and viewEvents turns each emission into Event.InitEvent for this
 * step's chapter and product type.
 */
package com.welvatec.elviepump.feature.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.onboarding.chapter.indexOfChapter
import com.welvatec.elviepump.R
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import app.config.ConfigReader
import app.schedulers.navigateIfAvailable
import app.schedulers.openCustomTab
import app.onboarding.injection.OnboardingComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuNavigator
import feature.onboarding.step.StepFragmentArgs
import feature.onboarding.step.StepViewModel
import feature.onboarding.step.StepScreen
import onboarding2.Event
import onboarding2.UiEvent as StepEffect
import app.sidemenu.AppThemeWithUsage
import theme.ElvieColors

class StepFragment : BaseFragment() {
    private val navArgs by navArgs<StepFragmentArgs>()
    /**
     * Created lazily on first access and scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<StepViewModel> { viewModelFactory }

    // Each emission re-sends the init event of this step
    private val effects = MutableSharedFlow<Unit>()

    @Inject
    lateinit var analytics: ConfigReader

    @Inject
    lateinit var sideMenuNav: MenuNavigator

    /**
     * The application object must implement OnboardingComponentProvider, or the cast throws
     * ClassCastException. Until this runs, reading analytics or sideMenuNav throws
     * UninitializedPropertyAccessException because both are lateinit.
     */
    override fun injectDependencies() {
        ((requireActivity().applicationContext) as OnboardingComponentProvider)
            .provideComponent()
            .injectStep(this)
    }

    /**
     * Handles every effect the processor sends; the when is exhaustive over the effect cases, so a
     * new effect type has to be added here.
     */
    private fun trigger(event: StepEffect) {
        when(event) {
            // Pops back to the chapter list (start_fragment) and keeps it on the stack (inclusive = false).
            StepEffect.Cancel -> findNavController().popBackStack(R.id.start_fragment, false)
            StepEffect.Confirm -> {
                // chapterIndex is derived from the chapter argument with indexOfChapter, so the
                // end screen receives a number rather than the chapter itself; productType and
                // singleChapter are passed through unchanged.
                findNavController().navigateIfAvailable(
                    StepFragmentDirections.actionToEndFragment(
                        productType = navArgs.productType,
                        chapterIndex = navArgs.chapter.indexOfChapter(),
                        singleChapter = navArgs.singleChapter
                    )
                )
            }
            // emit is a suspend call, so it runs in lifecycleScope. The flow is created with no
            // replay and no buffer, so an emission made while viewEvents is not being collected is
            // dropped and the step is not re-initialised.
            StepEffect.Dismiss -> lifecycleScope.launch { effects.emit(Unit) }
            is StepEffect.OpenShopWebPage -> requireActivity().openCustomTab(event.url, ElvieColors.customTabToolbar.toArgb())
            is StepEffect.GoToMenu -> sideMenuNav.navigate(requireActivity(), event.evviTor)
            // The screen's DrawerStateObserver opens the drawer.
            is StepEffect.ToggleDrawer -> Unit
        }
    }

    /**
     * The emitted Unit is ignored, and navArgs is read again at each emission, giving the chapter
     * and product type this fragment was opened with.
     */
    private fun viewEvents(): List<Flow<Event>> = listOf(
        effects.map { Event.InitEvent(navArgs.chapter, navArgs.productType) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built entirely in Compose, so there is no layout to inflate and the inflater
        // and container go unused.
        return ComposeView(requireContext()).apply {
            setContent {
                // Dispose of the Composition when view's LifecycleOwner is destroyed
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                    StepScreen(viewModel.processor, navArgs.chapter)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the view events and effect handling to the view model's processor, with CREATED as
        // the lifecycle state: the processor hands its held-back Dismiss to the first collector,
        // which would otherwise be the screen's drawer observer (it collects from STARTED).
        collectProcessor(
            Lifecycle.State.CREATED,
            viewModel::processor,
            viewEvents = this::viewEvents,
            onEffect = this::trigger
        )
    }
}

/*
 * Hosts the onboarding start screen: the Compose StartScreen is driven by the view model's
 * processor, while onViewCreated wires this fragment's event flows into that processor and routes
 * its effects back to trigger. The only event source is initialChapterTrigger, whose emissions
 * become LoadInitialChapter requests for the chapter index and product type in the navigation
 * args. Effects either re-emit that trigger, go back, log an analytics event and move to the step
 * screen, or open the side menu.
 */
package com.welvatec.elviepump.feature.onboarding.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.onboarding.injection.OnboardingComponentProvider
import app.chapter.ChapterEvent
import app.chapter.ChapterAction as StartEffect
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuNavigator
import app.schedulers.navigateIfAvailable
import app.onboarding.chapter.chapterAt
import app.onboarding.chapter.toContinueAltEvent
import onboarding.start.StartFragmentArgs
import onboarding.start.StartScreen
import onboarding.start.StartViewModel
import app.sidemenu.AppThemeWithUsage

class StartFragment : BaseFragment() {

    /**
     * Set by injectDependencies; being lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var sideMenuNav: MenuNavigator

    private val args: StartFragmentArgs by navArgs()
    /**
     * Scoped to this fragment and created through viewModelFactory.
     */
    private val viewModel: StartViewModel by viewModels { viewModelFactory }

    // Each emission requests loading the initial chapter.
    private val initialChapterTrigger = MutableSharedFlow<Unit>()

    /**
     * The application context must implement OnboardingComponentProvider, otherwise the cast
     * throws ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider)
            .provideComponent()
            .injectStart(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside a single-chapter session, back from a later chapter pops the back stack.
        if (!args.singleChapter && args.chapterIndex != 0) {
            val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
            onBackPressedDispatcher.addCallback(
                this,
                onBackPressedDispatcher.addCallback(this) {
                    findNavController().popBackStack()
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle owner is destroyed, so
                // it follows the fragment's view rather than the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                    StartScreen(viewModel.processor)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes viewEvents as the event sources and trigger as the effect handler, with CREATED
        // as the lifecycle state given for collection.
        collectProcessor(
            Lifecycle.State.CREATED,
            processor = viewModel::processor,
            viewEvents = ::viewEvents,
            onEffect = ::trigger
        )
    }

    /**
     * Each Unit on the trigger becomes one LoadInitialChapter event, with args.chapterIndex and
     * the product type's solvaVo read at the moment of emission.
     */
    private fun viewEvents(): List<Flow<ChapterEvent>> =
        listOf(
            initialChapterTrigger.map {
                ChapterEvent.LoadInitialChapter(
                    args.chapterIndex,
                    args.productType.solvaVo
                )
            }
        )

    private fun trigger(action: StartEffect) {
        when (action) {
            StartEffect.Dismiss -> {
                // A MutableSharedFlow with default settings has no replay or buffer, so an
                // emission made while nothing collects it is dropped; it runs in lifecycleScope
                // because emit suspends.
                lifecycleScope.launch { initialChapterTrigger.emit(Unit) }
            }
            StartEffect.Retry -> {
                // Goes through the activity's back handling, which includes the pop callback
                // registered in onCreate when that condition held.
                requireActivity().onBackPressed()
            }
            is StartEffect.Back -> {
                // The chapter resolved from the index and product is logged to analytics before
                // navigating, then passed on with the unchanged productType and singleChapter
                // flag.
                val chapter = chapterAt(args.chapterIndex, args.productType.solvaVo)
                figmaAnalytics.logEvent(chapter.toContinueAltEvent())
                findNavController().navigateIfAvailable(
                    StartFragmentDirections.actionToStepFragment(
                        chapter,
                        args.productType,
                        args.singleChapter
                    )
                )
            }
            is StartEffect.GoToMenu -> {
                // Forwards the action's evviTor together with the host activity to the side menu
                // navigator.
                sideMenuNav.navigate(requireActivity(), action.evviTor)
            }
            is StartEffect.ToggleDrawer -> Unit
        }
    }
}

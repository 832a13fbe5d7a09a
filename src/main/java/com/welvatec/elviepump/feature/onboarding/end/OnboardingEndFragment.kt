/*
 * Hosts the closing screen of an onboarding chapter: it renders OnboardingEndScreen in Compose,
 * supplies it events and reacts to the screen actions it emits. The navigation arguments give the
 * chapter index and product type, and currentChapterType derives the chapter from them for
 * analytics and for the Init event. Once the view exists, collectProcessor links the view model's
 * processor to viewEvents and handleEffect. A Retry action loops back through effectChannel as a
 * fresh Init event.
 */
package com.welvatec.elviepump.feature.onboarding.end

import android.content.Intent
import android.net.Uri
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
import app.onboarding.chapter.chapterAt
import app.onboarding.chapter.toContinueEvent
import app.onboarding.chapter.toSelectAltEvent
import app.onboarding.chapter.toSelectEvent
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import dialog.DialogResultListener
import app.onboarding.injection.OnboardingComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import menu.MenuNavigator
import app.schedulers.navigateIfAvailable
import app.inject.onboarding.OnboardingEndFragmentArgs
import app.inject.onboarding.OnboardingEndScreen
import app.inject.onboarding.OnboardingEndViewModel
import resources.R
import app.onboarding2.OnboardingEvent
import app.onboarding2.ScreenAction
import app.sidemenu.AppThemeWithUsage

class OnboardingEndFragment : BaseFragment() {
    /**
     * The viewModels delegate is lazy, so viewModelFactory is only read on first access of
     * viewModel.
     */
    private val viewModel by viewModels<OnboardingEndViewModel> { viewModelFactory }
    /**
     * Holds chapterIndex, productType and singleChapter, read lazily from the fragment's
     * arguments.
     */
    private val args by navArgs<OnboardingEndFragmentArgs>()

    @Inject
    lateinit var sideMenuNav: MenuNavigator

    @Inject
    lateinit var helpVideoNavigator: DialogResultListener

    override fun injectDependencies() {
        // Casts the application context to OnboardingComponentProvider. An application that does
        // not implement it makes this throw ClassCastException, and the lateinit fields stay
        // unset.
        requireActivity()
            .applicationContext
            .let { it as OnboardingComponentProvider }
            .provideComponent()
            .injectOnboardingEnd(this)
    }

    fun currentChapterType(): ChapterType {
        // Looks up the chapter from the index and the product type's solvaVo. Every analytics
        // event and Init event in this class uses this result.
        return chapterAt(args.chapterIndex, args.productType.solvaVo)
    }

    /**
     * It has no replay and no buffer, so a Retry emitted while nothing collects is dropped rather
     * than queued.
     */
    private val effectChannel = MutableSharedFlow<Unit>()

    private fun handleEffect(action: ScreenAction) {
        when (action) {
            // Launched in a coroutine because emit suspends.
            ScreenAction.Retry -> lifecycleScope.launch { effectChannel.emit(Unit) }
            is ScreenAction.GoToMenu -> sideMenuNav.navigate(requireActivity(), action.evviTor)
            ScreenAction.Dismiss -> requireActivity().onBackPressed()
            is ScreenAction.OpenCustomerCareWebpage -> {
                figmaAnalytics.logEvent(currentChapterType().toSelectEvent())
                // Opens the URL in whatever app handles ACTION_VIEW. startActivity throws
                // ActivityNotFoundException if no app does.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            }
            is ScreenAction.ToggleDrawer -> {}
            ScreenAction.CloseDrawer -> {
                figmaAnalytics.logEvent(currentChapterType().toSelectAltEvent())
                // Because inclusive is false, this pops back to start_fragment and keeps it on the
                // stack.
                findNavController().popBackStack(R.id.start_fragment, false)
            }
            ScreenAction.NavigateBack -> {
                figmaAnalytics.logEvent(currentChapterType().toContinueEvent())
                // Finishes the whole activity rather than popping just this fragment.
                requireActivity().finish()
            }
            ScreenAction.Close -> {
                figmaAnalytics.logEvent(currentChapterType().toContinueEvent())
                // Advances to the next chapter: a chapterIndex of 2 opens the start screen with
                // index 3, and singleChapter is always reset to false.
                findNavController().navigateIfAvailable(
                    OnboardingEndFragmentDirections.actionToStartFragment(
                        args.productType,
                        args.chapterIndex + 1,
                        false
                    )
                )
            }
            is ScreenAction.OpenVideo -> helpVideoNavigator.deliverResult(
                parentFragmentManager,
                action.titleRes,
                action.urlRes
            )
        }
    }

    // Every retry re-sends the init event for the current chapter.
    private fun viewEvents(): List<Flow<OnboardingEvent>> {
        // currentChapterType is evaluated on each emission, not once when the list is built.
        return listOf(effectChannel.map { OnboardingEvent.Init(currentChapterType(), args.singleChapter) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The callback is tied to this fragment's lifecycle, so it goes away when the fragment is
        // destroyed. While it is active, back navigates up in the nav graph instead of using the
        // activity's default.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressedDispatcher.addCallback(this) {
                findNavController().navigateUp()
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // The composition is disposed when the view tree's lifecycle is destroyed, not
                // when the view detaches from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // localizationState and figmaAnalytics come from BaseFragment.
                AppThemeWithUsage(
                    localization = localizationState.value,
                    analytics = figmaAnalytics,
                ) {
                    OnboardingEndScreen(
                        processor = viewModel.processor,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in onViewCreated, so the wiring starts only once the view exists, with collection
        // tied to Lifecycle.State.STARTED.
        collectProcessor(
            Lifecycle.State.STARTED,
            viewModel::processor,
            ::viewEvents,
            onEffect = ::handleEffect,
        )
    }
}

/*
 * Shows the intro screen for one Lima onboarding chapter and runs it as an MVI loop: user and
 * argument events go into the view model's processor, states come back to render, and effects come
 * back to navigate. The chapter from the navigation arguments is sent once as a loaded event.
 * Rendering a state with a chapter stores that chapter, fills the title, image and texts, and
 * plays a Lottie bubble in the hosting activity's shared view. Start clicks read the stored
 * chapter, so a chapter state must be rendered before the button is pressed.
 */
package com.welvatec.elviepump.feature.onboarding.lima.start

import android.os.Bundle
import android.view.View
import androidx.annotation.RawRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import base.OnboardingBaseFragment
import chapter.ChapterNames
import chapter.ChapterTitles
import chapterview.ChapterAssets
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.welvatec.elviepump.feature.onboarding.OnboardingNewActivity
import com.welvatec.elviepump.feature.onboarding.databinding.ViewLimaOnboardingStartBinding
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.lima.start.state.LimaStartEffect
import com.welvatec.elviepump.feature.onboarding.lima.start.state.LimaStartEvent
import com.welvatec.elviepump.feature.onboarding.lima.start.state.LimaStartState
import com.welvatec.elviepump.feature.onboarding.models.LimaChapterType
import com.welvatec.elviepump.mvi.core.common.MviBinder
import com.welvatec.elviepump.mvi.core.common.clicks
import com.welvatec.elviepump.mvi.core.common.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import limastart.LimaStartArgs
import limastart.LimaStartDirections
import limastart.LimaStartViewModel
import navigation.navigateSafely
import resources.LottieRawIds
import resources.ViewIds

class LimaStartFragment : OnboardingBaseFragment(ViewIds.limaStartLayout) {

    private val viewModel: LimaStartViewModel by viewModels { getViewModelFactory() }
    private val args: LimaStartArgs by navArgs()
    private val binding: ViewLimaOnboardingStartBinding by viewBinding(ViewLimaOnboardingStartBinding::bind)

    // Set when a state with a chapter is rendered; read when the start button is clicked.
    private lateinit var chapterType: LimaChapterType

    /**
     * Binding is done in onStart, after onViewCreated, because viewEvents reads views from the
     * binding.
     */
    override fun onStart() {
        super.onStart()

        MviBinder.bind(
            fragment = this,
            mviProcessor = viewModel::processor,
            eventFlowSources = this::viewEvents,
            stateRenderer = this::render,
            effectResolver = this::navigate
        )
    }

    /**
     * The application context must implement OnboardingComponentProvider, or the cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        val onboardingComponentProvider = requireActivity().applicationContext
                as OnboardingComponentProvider
        onboardingComponentProvider.component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setConfig(flowConfig.config())
        binding.chapterView.setButtonTexts(buttonTexts)

        (requireActivity() as OnboardingNewActivity).setLottieVisible(false)

        // The chapter from the navigation arguments gives the screen name passed to the router.
        val chapterName = ChapterNames.screenName(args.chapter)
        router.route(chapterName, requireActivity())
    }

    /**
     * Returns three sources: the chapter flow emits exactly one ChapterLoaded and completes, while
     * the click and animation flows keep emitting as the user acts.
     */
    private fun viewEvents(): List<Flow<LimaStartEvent>> {
        val chapterFlow = flowOf(args.chapter)
                .map { LimaStartEvent.ChapterLoaded(it) }

        // The mapping runs on each click, so it reads chapterType at click time; a click before
        // any chapter state has been rendered throws UninitializedPropertyAccessException.
        val startButtonFlow = binding.start.clicks()
                .map { LimaStartEvent.StartClicked(chapterType) }

        val animationFlow = binding.chapterView
                .events()
                .map { LimaStartEvent.AnimationSelected(it) }

        return listOf(chapterFlow, startButtonFlow, animationFlow)
    }

    /**
     * Chapter and animation are handled separately, and a null field is skipped, so a state
     * carrying only an animation leaves the title, image and bubble as they are.
     */
    private fun render(state: LimaStartState) {
        state.chapter?.let { chapterType ->
            this@LimaStartFragment.chapterType = chapterType
            binding.title.setText(ChapterTitles.chapterTitle(buttonTexts, chapterType))
            binding.image.setImageResource(ChapterAssets.imageRes(chapterType))

            when (chapterType) {
                LimaChapterType.GETTING_READY -> {
                    val bubbleRes = LottieRawIds.gettingReadyBubble
                    showChapter("Onboarding1_Lima.chapter_intro", "onboarding.button_continue", bubbleRes)
                }

                LimaChapterType.EXPRESSING -> {
                    showChapter("Onboarding2_Lima.chapter_intro", "onboarding.button_continue")
                }

                LimaChapterType.APP_FEATURES -> {
                    val bubbleRes = LottieRawIds.appFeaturesBubble
                    showChapter("Onboarding3_Lima.chapter_intro", "onboarding.button_continue", bubbleRes)
                }
            }
        }

        state.animation?.let { animation ->
            binding.chapterView.setAnimation(animation)
        }
    }

    /**
     * Logs the target's event name before it navigates to the action for that chapter.
     */
    private fun navigate(effect: LimaStartEffect) {
        return when (effect) {
            is LimaStartEffect.Navigate -> {
                router.track(ChapterNames.eventName(effect.target))
                val directions = LimaStartDirections.actionToChapter(effect.target)
                findNavController().navigateSafely(directions)
            }
        }
    }

    /**
     * bubbleRes defaults to 0 when a chapter passes no bubble, as EXPRESSING does.
     */
    private fun showChapter(title: String, button: String, @RawRes bubbleRes: Int = 0) {
        binding.setTitleText(title)
        binding.setButtonText(button)
        // Forces the binding to re-evaluate its expressions so the new title and button texts are
        // applied.
        binding.invalidateAll()
        val onboardingActivity = activity as OnboardingNewActivity
        // The composition loads asynchronously, and the listener plays it once it is ready.
        LottieCompositionFactory.fromRawRes(context, bubbleRes)
                .addListener { composition -> playLottie(onboardingActivity, composition) }
    }

    private fun playLottie(activity: OnboardingNewActivity, composition: LottieComposition) {
        activity.lottieView.setComposition(composition)
        // Resets to frame 0 so the new bubble plays from its start, not from where the last
        // animation stopped.
        activity.lottieView.setFrame(0)
        activity.lottieView.playAnimation()
    }
}

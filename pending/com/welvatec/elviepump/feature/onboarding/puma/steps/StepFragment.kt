/*
 * Runs one onboarding chapter screen: a pager of step texts, a page indicator, waterproof icons, a
 * hint and a Lottie animation view that belongs to the host activity. On start, bind feeds four
 * event flows (chapter type, page changes, Lottie progress and Lottie events) into the view
 * model's processor, then sends each resulting state to render and each effect to navigate. render
 * redraws the whole screen from every state, and it sets the pager adapter only once. The fragment
 * depends on its host activity being OnboardingNewActivity and on the application implementing
 * OnboardingComponentProvider, because both casts throw otherwise.
 */
package com.welvatec.elviepump.feature.onboarding.puma.steps

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.welvatec.elviepump.feature.onboarding.OnboardingNewActivity
import com.welvatec.elviepump.feature.onboarding.R
import com.welvatec.elviepump.feature.onboarding.databinding.ViewOnboardingStepBinding
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.models.ChapterType
import com.welvatec.elviepump.feature.onboarding.puma.steps.state.StepEffect
import com.welvatec.elviepump.feature.onboarding.puma.steps.state.StepState
import com.welvatec.elviepump.feature.onboarding.puma.steps.state.StepViewEvent
import com.welvatec.elviepump.mvi.core.common.bind
import com.welvatec.elviepump.mvi.core.common.viewBinding
import content.StepGroup
import content.StepList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import lottie.LottieIcon
import navigation.AppRoutes
import navigation.safeNavigate
import observers.LottieEvents
import observers.LottieProgress
import observers.pageChanges
import utils.PageNames
import utils.TextFormatter
import android.view.View.INVISIBLE as VIEW_INVISIBLE
import android.view.View.VISIBLE as VIEW_VISIBLE

class StepFragment :
    BaseFragment(R.layout.view_onboarding_step) {

    private val viewModel: StepViewModel by viewModels { viewModelFactory }
    private val args: StepArgs by navArgs()
    private val binding: ViewOnboardingStepBinding by viewBinding(ViewOnboardingStepBinding::bind)
    /**
     * Holds the default only until onViewCreated copies the navigation argument in; trackPage uses
     * it to name analytics pages.
     */
    private var chapterType = ChapterType.GETTING_READY
    private val lottieProgress = LottieProgress()
    private val lottieEvents = LottieEvents()
    /**
     * -1 means no page has been tracked yet, so the first valid group index always gets tracked.
     */
    private var currentIndex = -1

    override fun injectDependencies() {
        // Injection has to finish before the viewModel delegate is first read, because that
        // delegate builds the view model from the injected factory.
        val component = requireActivity().applicationContext as OnboardingComponentProvider
        component.component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.localization = localizationManager.localization()
        chapterType = args.chapterType
    }

    override fun onStart() {
        super.onStart()
        bind(viewModel::processor, ::viewEvents, ::render, ::navigate)
    }

    private fun viewEvents(): List<Flow<StepViewEvent>> {
        val chapterTypeFlow = flowOf(args.chapterType).map { StepViewEvent.ChapterTypeChanged(it) }
        // Every page change carries the chapter type from the arguments, not the mutable
        // chapterType field.
        val pagerChangeFlow = binding.textContent.pageChanges().map { StepViewEvent.PagerChanged(it, args.chapterType) }
        val progressIndexFlow = lottieProgress.observe(getLottieView()).map { StepViewEvent.ProgressIndexChanged(it) }
        val lottieEventFlow = lottieEvents.observe(getLottieView()).map { StepViewEvent.LottieChanged(it) }
        return listOf(chapterTypeFlow, pagerChangeFlow, progressIndexFlow, lottieEventFlow)
    }

    /**
     * A state with no title stops rendering entirely, and a state with no steps, or one still
     * loading, stops right after the title is set.
     */
    private fun render(state: StepState) {
        (state.title ?: return).also { binding.title.text = TextFormatter.format(translations, it) }
        (state.steps ?: return).also { if (state.isLoading) return }

        // Both indices are bounds-checked before the current item's icon is read; with 3 groups,
        // groupIndex 2 passes and 3 is skipped.
        if (state.groupIndex != -1 && state.steps.groups.size > state.groupIndex) {
            if (state.steps.groups[state.groupIndex].items.size > state.itemIndex) {
                when (state.steps.groups[state.groupIndex].items[state.itemIndex].icon) {
                    LottieIcon.NO_ICON -> hideWaterproofIcons()
                    LottieIcon.WATERPROOF -> showWaterproofIcon()
                    LottieIcon.NOT_WATERPROOF -> showNotWaterproofIcon()
                    else -> { }
                }
            }
        }

        // The adapter is built from the first state that has steps and is never rebuilt, so later
        // changes to the steps do not reach the pager.
        if (binding.textContent.adapter == null) {
            binding.textContent.adapter = StepPagerAdapter(
                requireContext(),
                state.steps.groups.flattenSteps(),
                localizationManager
            )
            // The indicator gets one fewer page than there are groups, so 4 groups give a count of
            // 3.
            binding.indicatorCount.setPageCount(state.steps.groups.size - 1)
        }

        // Because && binds tighter than ||, the hint shows when the animation is both playing and
        // finished, or when the current group has no animations at all.
        if (state.isPlaying && state.isFinished && state.isFinished || (
            state.groupIndex != -1 &&
                state.steps.groups[state.groupIndex].animations == null
            )
        ) showHint()
        else hideHint()

        trackPage(state.groupIndex)

        // On the last page while advancing, the pager moves forward one item with a smooth scroll.
        if (state.isLastPage && state.isAdvancing) {
            binding.textContent.setCurrentItem(binding.textContent.currentItem + 1, true)
        }

        // A frame index plays that single frame's animation; otherwise an idle, valid, non-last
        // group shows its final animation, its last progress value and its indicator selection.
        if (state.frameIndex != null) {
            playStepAnimation(state.steps, state.groupIndex, state.frameIndex)
        } else if (!state.isLastPage && !state.isPlaying && state.groupIndex != -1) {
            playLastAnimation(state.steps, state.groupIndex)
            setProgress(state.steps.groups[state.groupIndex].progress)
            binding.indicatorCount.setSelected(state.groupIndex)
        }
    }

    private fun playStepAnimation(steps: StepList, groupIndex: Int, frameIndex: Int) {
        // Groups without animations play nothing here.
        steps.groups[groupIndex].animations?.let {
            loadAnimation(it[frameIndex])
        }
    }

    private fun playLastAnimation(steps: StepList, groupIndex: Int) {
        steps.groups[groupIndex].animations?.let {
            if (getLottieView().visibility == VIEW_INVISIBLE) getLottieView().visibility = VIEW_VISIBLE
            loadAnimation(it.last())
            // lottieEvents learns how many animations the group has, which lets it report events
            // relative to that count.
            lottieEvents.setAnimationCount(it.size)
        } ?: run {
            // A group with no animations hides the shared Lottie view, and the branch above shows
            // it again for a later group that has them.
            getLottieView().visibility = VIEW_INVISIBLE
        }
    }

    private fun setProgress(progress: List<Float>?) {
        progress?.let {
            // Only the final progress value of the group is applied, and a null list leaves the
            // progress unchanged.
            lottieProgress.update(true, it.last())
        }
    }

    private fun navigate(effect: StepEffect) {
        when (effect) {
            is StepEffect.ToCourse -> findNavController().safeNavigate(StepDirections.nextStep(effect.value))
            is StepEffect.ToLesson -> findNavController().safeNavigate(StepDirections.nextStep(effect.value))
            // Finish leaves the onboarding flow by routing to the home screen.
            StepEffect.Finish -> navigateTo(AppRoutes.home.build())
        }
    }

    private fun trackPage(groupIndex: Int) {
        if (currentIndex != groupIndex && groupIndex != -1) {
            // Analytics page numbers start at 1, so groupIndex 0 is reported as page 1.
            analytics.track(PageNames.format(chapterType, groupIndex.inc()), context as Activity)
            currentIndex = groupIndex
        }
    }

    private fun loadAnimation(resId: Int) {
        // The composition loads asynchronously, and the listener sets it on the view and starts
        // playback only once it is ready.
        LottieCompositionFactory.fromRawRes(context, resId)
            .addListener { composition ->
                getLottieView().composition = composition
                getLottieView().playAnimation()
            }
    }

    private fun showNotWaterproofIcon() {
        binding.notWaterproofIcon.apply {
            // Nothing animates if this icon is already fully opaque; otherwise the two icons
            // cross-fade over 300 ms.
            if (alpha != 1F) {
                binding.waterproofIcon.animate().alpha(0F).duration = 300
                binding.notWaterproofIcon.animate().alpha(1F).duration = 300
            }
        }
    }

    private fun showWaterproofIcon() {
        binding.waterproofIcon.apply {
            if (alpha != 1F) {
                binding.waterproofIcon.animate().alpha(1F).duration = 300
                binding.notWaterproofIcon.animate().alpha(0F).duration = 300
            }
        }
    }

    private fun showHint() {
        binding.hint.apply {
            if (alpha != 1F) {
                // The hint fades in over 100 ms, and this step is skipped if it is already fully
                // shown.
                binding.hint.animate().alpha(1F).duration = 100
            }
        }
    }

    private fun hideHint() {
        binding.hint.apply {
            if (alpha != 0F) {
                binding.hint.animate().alpha(0F).duration = 100
            }
        }
    }

    private fun hideWaterproofIcons() {
        // The fade-out runs only when either icon is fully opaque, so icons that are already
        // hidden are not animated again.
        if (binding.notWaterproofIcon.alpha == 1F || binding.waterproofIcon.alpha == 1F) {
            binding.waterproofIcon.animate().alpha(0F).duration = 300
            binding.notWaterproofIcon.animate().alpha(0F).duration = 300
        }
    }

    private fun getLottieView(): LottieAnimationView {
        // The animation view is owned by the activity, so every step screen draws into the same
        // view.
        val activity = requireActivity() as OnboardingNewActivity
        return activity.getLottieView()
    }

    /**
     * Items are concatenated in group order, which makes the pager positions follow the groups one
     * after another.
     */
    private fun List<StepGroup>.flattenSteps(): List<StepItem> = flatMap { it.items }
}

/*
 * Runs one onboarding chapter as a paged walkthrough, with a Lottie animation on each page. The
 * chapter argument, pager page states and animation callbacks become LimaStepEvent flows. bindMvi
 * joins those flows to the view model's processor, and the resulting LimaStepState goes to render
 * while each LimaStepEffect goes to trigger for navigation. When the pager moves, the page
 * listener records a screen view and starts that page's animation. Animation repeats and progress
 * come back through the repeatEvents and progressEvents channels. The pager adapter is set by the
 * first render that has content, and getContentItem depends on it being there.
 */
package com.welvatec.elviepump.feature.onboarding.lima.step

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import java.util.Collections
import java.util.WeakHashMap
import animations.crossFade
import animations.fadeText
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.welvatec.elviepump.feature.onboarding.models.LimaChapterType
import com.welvatec.elviepump.mvi.core.common.bindMvi
import com.welvatec.elviepump.mvi.core.common.viewBinding
import databinding.ViewLimaOnboardingStepBinding
import icons.StepIcon
import inject.OnboardingComponentProvider
import items.PageState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import limastep.LimaStepContentAdapter
import limastep.LimaStepFragmentArgs
import limastep.LimaStepFragmentDirections
import limastep.LimaStepViewModel
import onboarding.R
import pager.StepPageTransformer
import pager.ViewPagerFlows
import pages.StepPage
import routing.navigateSafely
import screens.LimaScreenNames
import state.LimaStepEffect
import state.LimaStepEvent
import state.LimaStepState

class LimaStepFragment : BaseFragment(R.layout.view_lima_onboarding_step) {

    /**
     * Built by ViewBindingFactory, which binds the fragment's existing view rather than inflating
     * a new one.
     */
    private val binding: ViewLimaOnboardingStepBinding by viewBinding(ViewBindingFactory)
    private val viewModel: LimaStepViewModel by viewModels { viewModelFactory() }
    private val args: LimaStepFragmentArgs by navArgs()
    /**
     * Keeps GETTING_READY until onViewCreated copies args.chapterType; it is only read when a
     * screen view is tracked.
     */
    private var chapterType = LimaChapterType.GETTING_READY
    /**
     * -1 means no step has been tracked yet; trackPageView compares against it so the same step is
     * not reported twice in a row.
     */
    private var currentPage = -1

    // Lottie callbacks are pushed into these channels and turned into view events.
    private val repeatEvents: Channel<Unit> = Channel()
    /**
     * Weak keys let page views that the pager drops be garbage collected without being removed
     * here; membership marks a view whose listeners are already attached.
     */
    private val lottiesWithListeners: MutableSet<LottieAnimationView> = Collections.newSetFromMap(WeakHashMap())
    /**
     * Channel() with no capacity is a rendezvous channel, so a value is handed over only when the
     * ProgressFlow collector takes it.
     */
    private val progressEvents: Channel<Float> = Channel()

    /**
     * The cast fails while the adapter is still null, so this may only run after render has set
     * the adapter.
     */
    private fun getContentItem(i: Int): StepPage {
        return (binding.viewPager.adapter as LimaStepContentAdapter).pageAt(i)
    }

    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider).onboardingComponent().inject(this)
    }

    /**
     * render runs on every state, so the alpha check stops a fade that is already finished from
     * being started again.
     */
    private fun hideBottomContent() {
        if (binding.bottomContent.alpha != 0f) {
            binding.bottomContent.animate()
                .alpha(0f)
                .setDuration(100)
        }
    }

    private fun hideOverlay() {
        if (binding.overlay.alpha != 0f) {
            binding.overlay.animate()
                .alpha(0f)
                .setDuration(100)
        }
    }

    private fun hideShieldIcons() {
        // Fades all three icons out over 300 ms, but only when at least one is fully opaque; icons
        // still mid-fade do not trigger it.
        if (binding.notWaterproofIcon.alpha == 1f || binding.waterproofIcon.alpha == 1f || binding.sterilizeIcon.alpha == 1f) {
            binding.waterproofIcon.animate()
                .alpha(0f)
                .setDuration(300)
            binding.notWaterproofIcon.animate()
                .alpha(0f)
                .setDuration(300)
            binding.sterilizeIcon.animate()
                .alpha(0f)
                .setDuration(300)
        }
    }

    private fun render(state: LimaStepState) {
        // Nothing is drawn while loading or before content exists, and that includes creating the
        // adapter.
        if (!state.isLoading() && state.content() != null) {
            state.content()!!.let { content ->

                content.pages().getOrNull(state.pageIndex())?.items()?.first()?.textKey()?.let { key ->
                    binding.content.fadeText(translations().text(key))
                }

                // Both indices are bounds-checked: with 3 pages, pageIndex 3 is skipped, and
                // itemIndex is checked against that page's own item count.
                if (state.pageIndex() != -1 && content.pages().size > state.pageIndex()) {
                    if (content.pages()[state.pageIndex()].items().size > state.itemIndex()) {
                        content.pages()[state.pageIndex()].items()[state.itemIndex()].icon().let {
                            // Any other StepIcon value leaves the icons as they are.
                            when (it) {
                                StepIcon.WATERPROOF -> showWaterproofIcon()
                                StepIcon.NOT_WATERPROOF -> showNotWaterproofIcon()
                                StepIcon.STERILLIZE -> showSterilizeIcon()
                                StepIcon.NO_ICON -> hideShieldIcons()
                                else -> Unit
                            }
                        }
                    }
                }

                // The adapter is created only once, so pages in later states never replace it;
                // with 4 pages the indicator's last index is 3.
                if (binding.viewPager.adapter == null) {
                    binding.viewPager.adapter = LimaStepContentAdapter(requireContext(), content.pages())
                    binding.indicator.setLastIndex(content.pages().size - 1)
                }

                if (state.isOverlayVisible()) {
                    showOverlay()
                } else {
                    hideOverlay()
                }

                // When both shield flags are set, the 28mm one wins; the bottom content is hidden
                // only when neither is set.
                if (state.isShield28mmVisible()) {
                    showShield28mm()
                } else if (state.isShield21mmVisible()) {
                    showShield21mm()
                } else {
                    hideBottomContent()
                }

                // Advances from the pager's own position, not from state.pageIndex: currentItem 2
                // smooth-scrolls to 3.
                if (state.isAnimationFinished()) {
                    if (state.hasNextPage()) {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                    }
                }

                // The indicator follows pageIndex only while no auto-advance or scroll is under
                // way, so it is not moved twice during a transition.
                if (!state.isAnimationFinished() && !state.isScrolling()) {
                    binding.indicator.select(state.pageIndex())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showShield28mm() {
        // The leading and trailing spaces keep the buy caption and the shield caption apart around
        // the shield image.
        binding.bottomContent.crossFade {
            binding.buyCaption.text = translations().text("Onboarding1_Lima.screen5.caption.buy") + " "
            binding.shieldImage.setImageResource(R.drawable.ic_shield_28mm)
            binding.shieldCaption.text = " " + translations().text("Onboarding1_Lima.screen5.caption.28mm_shield")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showShield21mm() {
        binding.bottomContent.crossFade {
            binding.buyCaption.text = translations().text("Onboarding1_Lima.screen5.caption.buy") + " "
            binding.shieldImage.setImageResource(R.drawable.ic_shield_21mm)
            binding.shieldCaption.text = " " + translations().text("Onboarding1_Lima.screen5.caption.21mm_shield")
        }
    }

    private fun showNotWaterproofIcon() {
        // Swaps the waterproof icon out and the not-waterproof icon in over 300 ms; this is
        // skipped when the target icon is already opaque.
        if (binding.notWaterproofIcon.alpha != 1f) {
            binding.waterproofIcon.animate()
                .alpha(0f)
                .setDuration(300)
            binding.notWaterproofIcon.animate()
                .alpha(1f)
                .setDuration(300)
        }
    }

    private fun showSterilizeIcon() {
        // Fades the waterproof icon out and the sterilize icon in; this is skipped when the
        // sterilize icon is already opaque.
        if (binding.sterilizeIcon.alpha != 1f) {
            binding.waterproofIcon.animate()
                .alpha(0f)
                .setDuration(300)
            binding.sterilizeIcon.animate()
                .alpha(1f)
                .setDuration(300)
        }
    }

    private fun showOverlay() {
        if (binding.overlay.alpha != 1f) {
            binding.overlay.animate()
                .alpha(1f)
                .setDuration(100)
        }
    }

    private fun showWaterproofIcon() {
        if (binding.waterproofIcon.alpha != 1f) {
            binding.waterproofIcon.animate()
                .alpha(1f)
                .setDuration(300)
            binding.notWaterproofIcon.animate()
                .alpha(0f)
                .setDuration(300)
        }
    }

    /**
     * RestartChapter navigates back to the chapter this fragment was opened with, taken from args.
     */
    private fun trigger(effect: LimaStepEffect) {
        val directions = when (effect) {
            is LimaStepEffect.ShowNextScreen -> LimaStepFragmentDirections.toNextScreen(effect.target())
            is LimaStepEffect.ShowChapter -> LimaStepFragmentDirections.toChapter(effect.chapterType())
            is LimaStepEffect.RestartChapter -> LimaStepFragmentDirections.toChapter(args.chapterType)
        }
        findNavController().navigateSafely(directions)
    }

    /**
     * Four sources feed the view model: the chapter argument once, pager page states, animation
     * repeats and animation progress. Each wrapper maps raw values to one event type, and the page
     * and progress wrappers read the fragment's current page at emit time.
     */
    private fun viewEvents(): List<Flow<LimaStepEvent>> =
        listOf(
            ChapterTypeFlow(flowOf(args.chapterType)),
            PageStateFlow(
                ViewPagerFlows.pageStates(binding.viewPager),
                this
            ),
            ActionFlow(repeatEvents.receiveAsFlow()),
            ProgressFlow(
                progressEvents.receiveAsFlow(),
                this
            )
        )

    /**
     * Runs for a newly selected page and once after the first layout. The view is looked up by tag
     * on each use, and every step does nothing when no Lottie view carries that page's tag. The u
     * call runs each time, but listeners are attached only on a view's first visit.
     */
    private fun playLottie(page: Int) {
        findLottieView(page)?.u()
        // add returns false for a view already in the set, and the chain gives null when there is
        // no view; either way the method returns without adding listeners.
        if (findLottieView(page)?.let { lottiesWithListeners.add(it) } != true) return

        findLottieView(page)?.let { lottie ->
            lottie.h { progressEvents.j(lottie.progress) }
        }

        // Only repeats are forwarded: Unit goes to repeatEvents, and ActionFlow turns it into
        // AnimationRepeated.
        findLottieView(page)?.g(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                repeatEvents.j(Unit)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    private fun setupPageListener() {
        // For each selected page index, reports the step of that page and plays that page's
        // animation.
        binding.viewPager.c(object : ViewPager.n_2() {
            override fun c(page: Int) {
                trackPageView(getContentItem(page).step())
                playLottie(page)
            }
        })
    }

    /**
     * Takes a step number and reports it one-based: step 0 is tracked as step 1 of chapterType. -1
     * and a repeat of the last step are ignored. The context must be an Activity for the cast to
     * succeed.
     */
    private fun trackPageView(page: Int) {
        if (currentPage != page && page != -1) {
            tracker().trackScreen(
                LimaScreenNames
                    .forStep(chapterType, page + 1),
                context as Activity
            )
            currentPage = page
        }
    }

    override fun a3() {
        super.a3()

        // viewEvents is passed as a function reference, so a fresh set of event flows is built
        // each time bindMvi calls it.
        bindMvi(
            this,
            viewModel::processor,
            ::viewEvents,
            ::render,
            ::trigger
        )
    }

    private fun getCurrentItemContent(): StepPage {
        return getContentItem(binding.viewPager.currentItem)
    }

    private object ViewBindingFactory : (View) -> ViewLimaOnboardingStepBinding {
        override fun invoke(view: View): ViewLimaOnboardingStepBinding = ViewLimaOnboardingStepBinding.bind(view)
    }

    /**
     * Tags follow "lima_step" plus the index, so page 2 is found as "lima_step2"; the search
     * covers the whole pager hierarchy.
     */
    private fun findLottieView(page: Int): LottieAnimationView? {
        return binding.viewPager.findViewWithTag<View>("lima_step$page") as? LottieAnimationView
    }

    /**
     * chapterType is set from args before any page can be tracked, and the page listener is
     * installed before the layout listener can play the first animation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setStyle(styleProvider().style())
        chapterType = args.chapterType
        // true reverses the drawing order of pages, with StepPageTransformer positioning them as
        // they scroll.
        binding.viewPager.setPageTransformer(true, StepPageTransformer())

        setupPageListener()
        binding.viewPager.let { view ->
            val viewTreeObserver = view.viewTreeObserver

            // The listener keeps this observer and removes itself from the view's current one if
            // this instance is no longer alive.
            ScrollToCurrentPageListener(viewTreeObserver, this)
                .also {
                    viewTreeObserver.addOnGlobalLayoutListener(it)
                }
        }
    }

    // Plays the current page's animation once the pager has been laid out.
    private class ScrollToCurrentPageListener(
        private val observer: ViewTreeObserver,
        private val fragment: LimaStepFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The listener removes itself on its first call so it runs once. If the observer captured
         * at creation is no longer alive, it removes itself from the pager's current observer
         * instead. It then plays the animation of the page already shown, which a page change
         * never announces.
         */
        override fun onGlobalLayout() {
            (if (observer.isAlive) observer else fragment.binding.viewPager.viewTreeObserver)
                .removeOnGlobalLayoutListener(this)
            fragment.playLottie(fragment.binding.viewPager.currentItem)
        }
    }

    private class ChapterTypeFlow(private val upstream: Flow<LimaChapterType>) :
        Flow<LimaStepEvent.ChapterSelected> {
        override suspend fun collect(collector: FlowCollector<LimaStepEvent.ChapterSelected>) {
            upstream.collect(
                ChapterTypeFlowCollector(
                    collector
                )
            )
        }
    }

    private class PageStateFlow(
        private val upstream: Flow<PageState>,
        private val fragment: LimaStepFragment
    ) :
        Flow<LimaStepEvent.PageChanged> {

        override suspend fun collect(
            collector: FlowCollector<LimaStepEvent.PageChanged>
        ) {
            upstream.collect(
                PageStateFlowCollector(
                    collector,
                    fragment
                )
            )
        }
    }

    private class ActionFlow(private val upstream: Flow<Unit>) :
        Flow<LimaStepEvent.AnimationRepeated> {

        override suspend fun collect(collector: FlowCollector<LimaStepEvent.AnimationRepeated>) {
            upstream.collect(
                ActionFlowCollector(
                    collector
                )
            )
        }
    }

    private class ProgressFlow(
        private val upstream: Flow<Float>,
        private val fragment: LimaStepFragment
    ) : Flow<LimaStepEvent.ProgressChanged> {

        override suspend fun collect(collector: FlowCollector<LimaStepEvent.ProgressChanged>) {
            upstream.collect(
                ProgressFlowCollector(
                    collector,
                    fragment
                )
            )
        }
    }

    private class ProgressFlowCollector(
        private val downstream: FlowCollector<LimaStepEvent.ProgressChanged>,
        private val fragment: LimaStepFragment
    ) : FlowCollector<Float> {

        /**
         * The step is read from the pager's current item when each progress value arrives, so it
         * belongs to the page shown at that moment.
         */
        override suspend fun emit(value: Float) {
            downstream.emit(
                LimaStepEvent.ProgressChanged(
                    value,
                    fragment.getCurrentItemContent().step(),
                    fragment.args.chapterType
                )
            )
        }
    }

    private class ActionFlowCollector(private val downstream: FlowCollector<LimaStepEvent.AnimationRepeated>) :
        FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            downstream.emit(LimaStepEvent.AnimationRepeated)
        }
    }

    private class PageStateFlowCollector(
        private val downstream: FlowCollector<LimaStepEvent.PageChanged>,
        private val fragment: LimaStepFragment
    ) : FlowCollector<PageState> {

        /**
         * Pairs each pager state with the chapter argument and the content of the page current at
         * emit time.
         */
        override suspend fun emit(value: PageState) {
            downstream.emit(
                LimaStepEvent.PageChanged(
                    value,
                    fragment.args.chapterType,
                    fragment.getCurrentItemContent()
                )
            )
        }
    }

    private class ChapterTypeFlowCollector(private val downstream: FlowCollector<LimaStepEvent.ChapterSelected>) :
        FlowCollector<LimaChapterType> {

        /**
         * The upstream is flowOf(args.chapterType), so exactly one ChapterSelected is emitted per
         * collection.
         */
        override suspend fun emit(value: LimaChapterType) {
            downstream.emit(
                LimaStepEvent.ChapterSelected(
                    value
                )
            )
        }
    }
}

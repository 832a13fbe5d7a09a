/*
 * Shows the intro screen for one onboarding chapter through an MVI loop. The view turns the
 * chapter type from the navigation arguments and the start, skip and button-manager events into
 * intents for the view model's processor. It gets states back to render and effects to navigate
 * on. Rendering a state stores the chapter type, sets the intro and button text keys, and loads a
 * Lottie animation into the host activity's shared view. The code needs an OnboardingNewActivity
 * host and an application context that implements OnboardingComponentProvider, because it casts to
 * both.
 */
package com.welvatec.elviepump.feature.onboarding.puma.start

import android.os.Bundle
import android.view.View
import androidx.annotation.RawRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import chapters.ChapterAnalytics
import chapters.ChapterTexts
import com.airbnb.lottie.LottieCompositionFactory
import com.welvatec.elviepump.feature.onboarding.OnboardingNewActivity
import com.welvatec.elviepump.feature.onboarding.databinding.ViewOnboardingStartBinding
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.models.ChapterType
import com.welvatec.elviepump.feature.onboarding.puma.start.state.StartEffect
import com.welvatec.elviepump.feature.onboarding.puma.start.state.StartIntent
import com.welvatec.elviepump.feature.onboarding.puma.start.state.StartState
import com.welvatec.elviepump.mvi.core.common.clicks
import com.welvatec.elviepump.mvi.core.common.observe
import com.welvatec.elviepump.mvi.core.common.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import navigation.AppRoutes
import navigation.SafeNavigation
import res.Layouts
import res.RawAnimations
import startscreen.StartFragmentArgs
import startscreen.StartFragmentDirections
import startscreen.StartViewModel

class StartFragment : BaseFragment(Layouts.viewOnboardingStart) {

    private val viewModel: StartViewModel by viewModels { viewModelFactory }
    private val navArgs: StartFragmentArgs by navArgs()
    private val binding by viewBinding(ViewOnboardingStartBinding::bind)
    /**
     * Set only by render, and start clicks read it, so a state carrying a chapter type must be
     * rendered before the start button is used.
     */
    private lateinit var chapterType: ChapterType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLocalization(localization.current())
        binding.buttonManager.setButtonTexts(texts)
        (requireActivity() as OnboardingNewActivity).setLottieVisible(true)
        // The screen name comes from the navigation argument, not from the rendered state.
        analytics.trackScreen(ChapterAnalytics.screenName(navArgs.chapterType), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, linking the intents from viewEvents to the processor, states to
        // render and effects to navigate.
        observe(viewModel::processor, ::viewEvents, ::render, ::navigate)
    }

    private fun render(state: StartState) {
        state.chapterType?.let {
            chapterType = it
            binding.chapterTitle.text = ChapterTexts.chapterName(texts, it)
            // Other chapter types still set the field and title but load no intro, button key or
            // animation.
            when (it) {
                ChapterType.GETTING_READY -> showChapter("onboarding1.chapter_intro", "onboarding1.button_next", RawAnimations.gettingReady)
                // No animation is passed here, so fromRawRes gets the default 0.
                ChapterType.EXPRESSING -> showChapter("onboarding2.chapter_intro", "onboarding2.button_next")
                ChapterType.APP_FEATURES -> showChapter("onboarding3.chapter_intro", "onboarding3.button_next", RawAnimations.appFeatures)
                else -> Unit
            }
        }
        // A state without button data leaves the button manager unchanged.
        state.buttonsState?.let(binding.buttonManager::applyState)
    }

    private fun navigate(effect: StartEffect) {
        when (effect) {
            is StartEffect.OpenChapter -> SafeNavigation.navigate(
                findNavController(),
                StartFragmentDirections.actionStartToChapter(effect.chapterType)
            )
            is StartEffect.Skip -> X3(AppRoutes.home().build())
        }
    }

    /**
     * The first flow emits a single Load intent, so each subscription asks the processor to load
     * this fragment's chapter.
     */
    private fun viewEvents(): List<Flow<StartIntent>> = listOf(
        flowOf(navArgs.chapterType).map { StartIntent.Load(it) },
        binding.start.clicks().map {
            analytics.trackEvent(ChapterAnalytics.startEvent(chapterType))
            StartIntent.Start(chapterType)
        },
        binding.skipOnboarding.clicks().map {
            // Skip events use the chapter type from the navigation argument, while start events
            // use the one that was rendered.
            analytics.trackEvent(ChapterAnalytics.skipEvent(navArgs.chapterType))
            StartIntent.Skip
        },
        binding.buttonManager.stateChanges().map { StartIntent.UpdateButtons(it) }
    )

    private fun showChapter(title: String, nextText: String, @RawRes animationRes: Int = 0) {
        binding.setIntroKey(title)
        binding.setButtonKey(nextText)
        // Forces the binding to rebind the localized texts for the new intro and button keys.
        binding.invalidateAll()
        val onboardingActivity = activity as OnboardingNewActivity
        // The composition loads asynchronously, and the listener puts it on the activity's Lottie
        // view rewound to frame 0.
        LottieCompositionFactory.fromRawRes(context, animationRes).addListener { composition ->
            onboardingActivity.lottieView.setComposition(composition)
            onboardingActivity.lottieView.setFrame(0)
            onboardingActivity.lottieView.s()
        }
    }

    /**
     * Pulls the onboarding component from the application context to fill this fragment's injected
     * members, such as viewModelFactory, analytics and texts.
     */
    override fun inject() = (requireActivity().applicationContext as OnboardingComponentProvider)
        .provideOnboardingComponent()
        .inject(this)
}

/*
 * Shows the end screen of an onboarding chapter and sends the user onward. The chapter type from
 * the navigation arguments feeds the MVI view model in two ways: as an immediate OpenChapter
 * event, and with each button click. Rendered state fills the top content, title and button label.
 * Effects either open another chapter or move to the next screen. The view model is bound in
 * onStart, and the screen is reported to the tracker once the view exists.
 */
package com.welvatec.elviepump.feature.onboarding.lima.end

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseMviFragment
import chapters.ChapterLabels
import chapters.LimaChapterTexts
import com.welvatec.elviepump.feature.onboarding.R
import com.welvatec.elviepump.feature.onboarding.databinding.ViewLimaOnboardingEndBinding
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.lima.end.state.LimaEndEffect
import com.welvatec.elviepump.feature.onboarding.lima.end.state.LimaEndState
import com.welvatec.elviepump.feature.onboarding.lima.end.state.LimaEndViewEvent
import com.welvatec.elviepump.mvi.core.common.bind
import com.welvatec.elviepump.mvi.core.common.clicks
import com.welvatec.elviepump.mvi.core.common.viewBinding
import content.TopContentBinder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import limaend.LimaEndFragmentArgs
import limaend.LimaEndFragmentDirections
import limaend.LimaEndViewModel
import routing.ScreenRoutes
import routing.navigateSafe

class LimaEndFragment : BaseMviFragment(
    R.layout.view_lima_onboarding_end
) {

    private val viewModel: LimaEndViewModel by viewModels { getViewModelFactory() }

    private val args: LimaEndFragmentArgs by navArgs()

    private val binding by viewBinding(ViewLimaOnboardingEndBinding::bind)

    /**
     * The when covers the two effect types the view model emits: a chapter jump through the
     * generated directions, or leaving onboarding for the next route.
     */
    private fun navigate(effect: LimaEndEffect) {
        when (effect) {
            is LimaEndEffect.NavigateToChapter ->
                findNavController().navigateSafe(
                    LimaEndFragmentDirections.actionToChapter(
                        effect.target
                    )
                )
            is LimaEndEffect.Finish -> openScreen(ScreenRoutes.next().route)
        }
    }

    private fun render(state: LimaEndState) {
        // A state with no chapter type yet leaves the views untouched.
        state.chapterType?.let { type ->
            TopContentBinder.bind(view = binding.topContent, topContent = state.topContent)
            // Without this movement method, links bound into the top content text would show but
            // not respond to taps.
            binding.topContent.movementMethod = LinkMovementMethod.getInstance()
            binding.title.text = LimaChapterTexts.title(getLocalization(), type)
            binding.button.text = LimaChapterTexts.buttonLabel(getLocalization(), type)
        }
    }

    /**
     * flowOf emits the chapter type again each time these flows are collected, so every collection
     * starts with an OpenChapter event.
     */
    private fun viewEvents(): List<Flow<LimaEndViewEvent>> = listOf(
        flowOf(args.chapterType)
            .map { LimaEndViewEvent.OpenChapter(it) },
        binding.button.clicks()
            .map { LimaEndViewEvent.ButtonClicked(args.chapterType) }
    )

    override fun onStart() {
        super.onStart()
        bind(this, viewModel::processor, ::viewEvents, ::render, ::navigate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireTracker().sendScreen(ChapterLabels.from(args.chapterType), requireActivity())
    }

    override fun injectDependencies() {
        (requireActivity().applicationContext as OnboardingComponentProvider).component().inject(this)
    }
}

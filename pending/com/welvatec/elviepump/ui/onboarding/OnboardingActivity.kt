/*
 * Turns each view state from the presenter into a title and one content item in a single
 * container. render picks an end, step or start item, and the show methods share currentView to
 * remove the old item before adding the new one, usually keeping an item already of the needed
 * type. Dependencies, including the presenter, come from the application component extended with
 * an OnboardingModule for this activity.
 */
package com.welvatec.elviepump.ui.onboarding

import android.os.Bundle
import android.view.View
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.databinding.OnboardingBinding
import com.welvatec.elviepump.di.module.OnboardingModule
import com.welvatec.elviepump.presentation.base.activity.BaseActivity
import com.welvatec.elviepump.ui.onboarding.ChapterEvent.ChapterEventKind
import com.welvatec.elviepump.ui.onboarding.end.EndViewItem
import com.welvatec.elviepump.ui.onboarding.start.StartViewItem
import com.welvatec.elviepump.ui.onboarding.step.StepViewItem
import com.welvatec.elviepump.util.AnalyticsScreen
import javax.inject.Inject

class OnboardingActivity : BaseActivity<OnboardingView, OnboardingPresenter>(), OnboardingView {

    override val screen = AnalyticsScreen.ONBOARDING
    override val containerName = "container_onboarding"
    override fun injectDependencies() {
        PumpApplication
                .pumpApplicationComponent
                .plus(OnboardingModule(this))
                .inject(this)
    }

    @Inject
    override lateinit var presenter: OnboardingPresenter

    /**
     * Inflated on first access, normally by setContentView in onCreate.
     */
    private val binding by lazy { OnboardingBinding.inflate(layoutInflater) }
    /**
     * The item this activity last added to the container, or null before the first render; its
     * type decides whether a show method rebuilds.
     */
    private var currentView: View? = null

    override fun render(viewState: OnboardingViewState) {
        // A finished state wins over any chapter event. Otherwise START_CHAPTER shows the step
        // view, CHANGE_CHAPTER forces a fresh start view, and any other kind keeps or creates a
        // start view.
        if (viewState.isFinished) {
            binding.titleContent.text = localization().getString("onboarding_end.title")
            showEndView()
        } else if (viewState.chapterEventKind == ChapterEventKind.START_CHAPTER) {
            showChapterTitle(viewState.chapterType)
            showStepView(viewState.chapterType)
        } else if (viewState.chapterEventKind == ChapterEventKind.CHANGE_CHAPTER) {
            showChapterTitle(viewState.chapterType)
            swapToStartView(viewState.chapterType)
        } else {
            showChapterTitle(viewState.chapterType)
            showStartView(viewState.chapterType)
        }
    }

    private fun showChapterTitle(chapterType: ChapterType) {
        // Used as an expression over the enum, so the when must cover every ChapterType and adding
        // a constant fails to compile until it gets a title here.
        binding.titleContent.text = when (chapterType) {
            ChapterType.GETTING_READY -> localization().getString("onboarding1.title")
            ChapterType.EXPRESSING -> localization().getString("onboarding2.title")
            ChapterType.APP_FEATURES -> localization().getString("onboarding3.title")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun showEndView() {
        // Repeated renders keep the existing item and its state.
        if (currentView is EndViewItem) {
            return
        }

        if (currentView != null) {
            binding.container.removeView(currentView)
        }

        currentView = EndViewItem(this)
        binding.container.addView(currentView)
    }

    private fun showStartView(chapterType: ChapterType) {
        // If a start view is already shown it is kept, so a different chapterType passed here is
        // not applied; that case goes through swapToStartView.
        if (currentView is StartViewItem) {
            return
        }

        if (currentView != null) {
            binding.container.removeView(currentView)
        }

        currentView = StartViewItem(this, binding.lottie).also {
            binding.container.addView(it)

            it.showChapter(chapterType)
        }
    }

    // Always replaces the current view, even when it is already a start view
    private fun swapToStartView(chapterType: ChapterType) {
        if (currentView != null) {
            binding.container.removeView(currentView)
        }

        currentView = StartViewItem(this, binding.lottie).also {
            binding.container.addView(it)

            it.showChapter(chapterType)
        }
    }

    private fun showStepView(chapterType: ChapterType) {
        if (currentView is StepViewItem) {
            return
        }

        if (currentView != null) {
            binding.container.removeView(currentView)
        }

        currentView = StepViewItem(this, binding.lottie).also {
            binding.container.addView(it)

            it.showChapter(chapterType)
        }
    }
}

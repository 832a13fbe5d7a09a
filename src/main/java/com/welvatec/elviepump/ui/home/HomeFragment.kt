/*
 * Shows the home screen as Compose content driven by the view model's processor, and turns that
 * processor's effects into navigation, a custom browser tab, a connection attempt or a review
 * flow. Dependencies come from the application's home component through the injectDependencies
 * override. Effect collection is registered in onViewCreated for the STARTED state, and visibility
 * events are sent in onStart and onStop. Session summaries are collected separately in the RESUMED
 * state and shown as alerts.
 */
package com.welvatec.elviepump.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.schedulers.openCustomTab
import com.welvatec.elviepump.mvi.core.common.collectProcessor
import com.welvatec.elviepump.mvi.core.common.launchOnLifecycle
import app.ActivityComponentFactory
import app.HomeComponentProvider
import app.ui.base.BaseFragment
import home.HomeNavigator
import app.home.HomeViewModel
import home.homeScreen
import javax.inject.Inject
import rating.AppRatingManager
import app.home2.Event
import app.home2.Effect as HomeEffect
import app.sidemenu.AppThemeWithUsage

class HomeFragment : BaseFragment() {

    @Inject lateinit var navigator: HomeNavigator
    @Inject lateinit var appRatingManagerProvider: ActivityComponentFactory
    /**
     * Built lazily on the first OpenPairing effect and bound to the activity current at that
     * moment; requireActivity throws if the fragment is not attached.
     */
    private val ratingComponent: AppRatingManager by lazy { appRatingManagerProvider.createActivityComponent(requireActivity()) }
    private val viewModel: HomeViewModel by viewModels { viewModelFactory }

    private fun observeAlerts() {
        // Each emitted session summary is handed, with the host activity, to the navigator to
        // display as an alert.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.observeSessionSummary().collect {
                navigator.showAlert(it, requireActivity())
            }
        }
    }

    /**
     * Maps each effect to exactly one action. Most branches go through the navigator, passing
     * either this fragment, the host activity or the parent fragment manager, depending on what
     * that navigator call takes.
     */
    private fun trigger(effect: HomeEffect) {
        when (effect) {
            is HomeEffect.GoToMenu -> {
                val activity = requireActivity()
                navigator.goToMenu(activity, effect.evviTor)
            }
            HomeEffect.OpenSettings -> navigator.openSettings(this)
            HomeEffect.OpenNotifications -> navigator.openNotifications(this)
            HomeEffect.OpenHelp -> navigator.openHelp(this)
            is HomeEffect.OpenGuide -> {
                val chapter = effect.chapter
                navigator.openGuide(this, chapter, effect.product)
            }
            is HomeEffect.OpenVideo -> {
                val supportFragmentManager = parentFragmentManager
                navigator.openVideo(supportFragmentManager, effect.titleRes, effect.urlRes)
            }
            is HomeEffect.OpenWebpage -> {
                requireActivity().openCustomTab(effect.url, 0xF6F6F6)
            }
            is HomeEffect.TryConnect -> requireActivity().apply { effect.helper.tryConnect(this) }
            // Reading ratingComponent here triggers its lazy creation before the review flow
            // starts.
            HomeEffect.OpenPairing -> ratingComponent.startReviewFlow()
            HomeEffect.Dismiss -> navigator.dismiss(this)
            is HomeEffect.ToggleDrawer -> Unit
        }
    }

    override fun injectDependencies() {
        val fragmentActivity = requireActivity()
        val applicationContext = fragmentActivity.applicationContext
        (applicationContext as HomeComponentProvider).homeComponent.injectHomeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The theme is given the current localization value and the analytics object, and
                // the home screen receives the processor so its UI can dispatch events.
                AppThemeWithUsage(localizationState.value, figmaAnalytics) {
                    homeScreen(viewModel.processor)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent after super.onStart and, in onStop, before super.onStop, so the view model sees the
        // fragment as visible only between the two.
        viewModel.processor.dispatch(Event.VisibilityChanged(true))
    }

    override fun onStop() {
        viewModel.processor.dispatch(Event.VisibilityChanged(false))
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are collected while at least STARTED and routed to trigger. A function reference
        // to the processor is passed rather than its value.
        collectProcessor(
            Lifecycle.State.STARTED,
            viewModel::processor,
            onEffect = ::trigger
        )

        observeAlerts()
    }
}

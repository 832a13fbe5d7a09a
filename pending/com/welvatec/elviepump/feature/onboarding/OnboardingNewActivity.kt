/*
 * Hosts the onboarding navigation graph inside a drawer layout, with a side menu and a Lottie
 * animation view exposed through public methods. Dependencies are injected before super.onCreate;
 * then the view binding is set as content and the MVI loop is bound. Side-menu clicks become
 * ScreenChanged events for OnboardingViewModel, each state sets the side-menu visibility, and
 * OpenScreen effects start a new activity. On each resume a destination listener is tied to the
 * lifecycle, and it swaps the container background by destination.
 */
package com.welvatec.elviepump.feature.onboarding

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.welvatec.elviepump.common.util.LifecycleEventDispatcher
import com.welvatec.elviepump.feature.onboarding.inject.OnboardingComponentProvider
import com.welvatec.elviepump.feature.onboarding.state.OnbaordingEffect
import com.welvatec.elviepump.feature.onboarding.state.OnboardingState
import com.welvatec.elviepump.feature.onboarding.state.OnboardingViewEvent
import com.welvatec.elviepump.feature.sidemenu.SideMenuView
import com.welvatec.elviepump.mvi.core.common.bindMvi
import databinding.ActivityOnboardingNewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import localization.LocalizationManager
import onboarding.OnboardingViewModel
import onboarding.R
import screens.AnalyticsScreenIntent

class OnboardingNewActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var localizationManager: LocalizationManager

    @Inject
    lateinit var analytics: Analytics

    override fun provideAnalytics(): Analytics = analytics

    /**
     * Inflated on first access rather than at construction; onCreate first reads it in
     * setContentView.
     */
    private val binding by lazy { ActivityOnboardingNewBinding.inflate(layoutInflater) }
    /**
     * viewModelFactory is only read when viewModel is first accessed, which happens in the bindMvi
     * call after injection.
     */
    private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    public override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    private fun injectDependencies() {
        (applicationContext as OnboardingComponentProvider).component().inject(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // The cast requires the layout's side menu to be a SideMenuView; it gets the localization
        // manager and the drawer layout.
        with(binding.sideMenu as SideMenuView) {
            attachLocalization(localizationManager, binding.drawerLayout)
        }
    }

    /**
     * Runs from onResume, so a new listener and LifecycleEventDispatcher are created on every
     * resume, with this activity as owner and the add and remove lambdas passed to it.
     */
    private fun registerDestinationListener() {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val destinationListener =
            NavController.OnDestinationChangedListener { _, destination, _ ->
                val warmBackgrounds = hashSetOf(
                    R.id.onboarding_start,
                    R.id.onboarding_login,
                    R.id.onboarding_signup
                )

                // Start, login and signup get the light background. For example, moving from
                // onboarding_login to any other destination switches the container to
                // onboarding_background.
                if (warmBackgrounds.contains(destination.id)) {
                    binding.container.setBackgroundResource(R.drawable.onboarding_background_light)
                } else {
                    binding.container.setBackgroundResource(R.drawable.onboarding_background)
                }
            }

        LifecycleEventDispatcher(
            this,
            {
                navController.addOnDestinationChangedListener(destinationListener)
            },
            {
                navController.removeOnDestinationChangedListener(destinationListener)
            }
        )
    }

    private fun navigate(effect: OnbaordingEffect) {
        // OpenScreen is the only effect handled; AnalyticsScreenIntent turns its screen into the
        // intent that is started.
        when (effect) {
            is OnbaordingEffect.OpenScreen -> startActivity(AnalyticsScreenIntent.create(effect.screen))
        }
    }

    private fun render(state: OnboardingState) {
        binding.sideMenu.updateVisibility(state.sideMenu)
    }

    /**
     * The side menu is the only event source; each clicked item becomes a ScreenChanged event.
     */
    private fun viewEvents(): List<Flow<OnboardingViewEvent>> {
        val sideMenuActions = binding.sideMenu.onSideMenuItemClick()
            .map { OnboardingViewEvent.ScreenChanged(it) }
        return listOf(sideMenuActions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so lateinit fields such as analytics are set
        // before BaseActivity's onCreate runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()

        bindMvi(viewModel::processor, ::viewEvents, ::render, ::navigate)
    }

    override fun onResume() {
        super.onResume()
        registerDestinationListener()
    }

    fun getLottieView(): LottieAnimationView = binding.lottie

    /**
     * GONE rather than INVISIBLE, so a hidden animation takes no layout space.
     */
    fun setLottieVisible(visible: Boolean) {
        binding.lottie.visibility = if (visible) View.VISIBLE else View.GONE
    }

}

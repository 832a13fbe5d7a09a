/*
 * Hosts the account navigation graph and can open straight onto the personalization screen when
 * the launching intent asks for it. The optional PersonalizeScreen extra is read once, and a flag
 * kept in saved state stops a recreated activity from navigating there again. The navigation is
 * attempted from onStart and onNewIntent, after setContentView has put the nav host in place. Back
 * closes the whole activity when the screen on show is the one that was requested. Alerts from the
 * view model are collected while the activity is resumed and shown through the dialog launcher.
 */
package com.welvatec.elviepump.feature.account.activity

import pump.presentation.callbacks.ProductDialogLauncher
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import base.BaseActivity
import com.welvatec.elviepump.feature.account.R
import app.account.injection.AccountInjectorProvider
import app.ui.FragmentHostBinding
import javax.inject.Inject
import navigation.PumpPersonalizeNavigator.PersonalizeScreen
import viewmodel.AccountViewModel

class AccountActivity : BaseActivity() {

    private val binding: FragmentHostBinding by lazy { FragmentHostBinding.inflate(layoutInflater) }

    private val viewModel: AccountViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var alertNavigator: ProductDialogLauncher

    /**
     * Saved under "destination_handled", so after recreation the activity does not repeat the
     * jump.
     */
    private var destinationHandled = false

    /**
     * This is null when the extra is missing or is not a PersonalizeScreen, and it is read from
     * the intent only on first access.
     */
    private val destination by lazy {
        intent?.getSerializableExtra("destination_key") as? PersonalizeScreen
    }

    private val navHostController by lazy {
        findNavController(R.id.nav_host)
    }

    // Navigates to the requested destination once; later calls only mark it as handled
    private fun handleDestination() {
        if (!destinationHandled) {
            destination?.let {
                when (it) {
                    // PERSONALIZE is the only value acted on, and any other requested screen
                    // leaves the graph at its start.
                    PersonalizeScreen.PERSONALIZE -> navHostController.navigate(R.id.personalization_and_preferences)
                    else -> Unit
                }
            }
        }
        destinationHandled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before any code
        // reached from it can read them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // On a first launch there is no bundle, so this is false.
        destinationHandled = savedInstanceState?.getBoolean("destination_handled") ?: false
        // The nav_host view must exist before navHostController is first used in onStart or
        // onBackPressed.
        setContentView(binding.root)
        observeAlerts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("destination_handled", destinationHandled)
    }

    override fun onStart() {
        super.onStart()
        handleDestination()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDestination()
    }

    private fun injectDependencies() {
        (applicationContext as AccountInjectorProvider).accountInjector.injectAccountActivity(this)
    }

    private fun observeAlerts() {
        // Collection pauses whenever the activity is not resumed, so a dialog is only shown over a
        // resumed activity.
        lifecycleScope.launchWhenResumed {
            viewModel.alerts.collect { alertNavigator.show(alert = it, activity = this@AccountActivity) }
        }
    }

    override fun onBackPressed() {
        val requested = destination
        // The current destination is only looked up when a screen was requested.
        val current = requested?.let { navHostController.currentDestination }
        // If the requested screen's code equals the id of the destination now on show, the
        // activity was opened for that screen alone, so back finishes it instead of popping to the
        // graph's start.
        if (requested != null && current != null && requested.code == current.id) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}

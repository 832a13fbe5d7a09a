/*
 * Hosts the controls navigation graph in the shared root layout, and can open the timer page on
 * launch when the intent carries TimerCommand.TIMER under "destination_key". Injection runs before
 * super.onCreate, and the graph is set in onCreate, before onStart tries to navigate. A
 * destinationHandled flag, saved and restored across recreation, limits that jump to one attempt
 * per activity.
 */
package com.welvatec.elviepump.feature.controls.activity

import android.content.Intent
import android.os.Bundle
import pump.command.PumpCommandHandler
import base.BaseActivity
import databinding.RootBinding
import app.controls.di.ControlsInjectorProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.welvatec.elviepump.R
import screens.ControlsScreens

class ControlsActivity : BaseActivity() {

	private val binding by lazy { RootBinding.inflate(layoutInflater) }
	/**
	 * Lazy, so the extra is read from the launching intent once; the safe cast gives null when the
	 * extra is missing or of another type.
	 */
	private val destination by lazy {
		intent?.getSerializableExtra("destination_key") as? PumpCommandHandler.TimerCommand
	}
	private var destinationHandled = false

	override fun onCreate(savedInstanceState: Bundle?) {
		injectDependencies()
		super.onCreate(savedInstanceState)
		// Restoring the flag keeps a recreated activity, for example after rotation, from opening
		// the timer page again.
		destinationHandled = savedInstanceState?.getBoolean("destination_handled") ?: false
		setContentView(binding.root)
		// The shared root layout's host has no graph of its own: the controls graph is set here.
		binding.navHostFragment.getFragment<NavHostFragment>().navController.setGraph(R.xml.controls_navigation)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean("destination_handled", destinationHandled)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		handleDestination()
	}

	override fun onStart() {
        super.onStart()
		handleDestination()
	}

    private fun injectDependencies() {
        (applicationContext as ControlsInjectorProvider).getControlsInjector().injectControlsActivity(this)
    }

    // Opens the requested destination only once per activity instance
    private fun handleDestination() {
        if (!destinationHandled) {
            destination?.let {
                when (it) {
                    PumpCommandHandler.TimerCommand.TIMER -> {
                        Navigation.findNavController(this, ControlsScreens.TIMER_SCREEN)
                            .navigate(ControlsScreens.TIMER_PAGE)
                    }
                    else -> {}
                }
			}
		}
        // Set even when nothing was opened, so every later call from onStart or onNewIntent does
        // nothing.
        destinationHandled = true
	}
}

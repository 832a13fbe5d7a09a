/*
 * Hosts the connection flow's navigation graph and, when started with a ConnectionSource extra,
 * jumps once to a screen inside that graph. onCreate injects dependencies before super.onCreate,
 * restores the navigated flag and sets the graph on the host fragment. Both onStart and
 * onNewIntent call navigateToDestination, and the navigated flag limits it to a single pass. That
 * flag is saved in the instance state, so a recreated activity does not repeat the jump.
 */
package com.welvatec.elviepump.feature.vellator.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import base.BaseActivity
import pump.vellator.VellaTorComponentProvider
import com.welvatec.elviepump.feature.vellator.model.ScanType
import databinding.RootBinding
import javax.inject.Inject
import vellator.nav.VellaTorNavActions
import com.welvatec.elviepump.R
import connection.analytics.ConnectionNavigator.ConnectionSource
import pump.info.SolvaVoViewModel

class VellaTorActivity : BaseActivity() {

    private val binding: RootBinding by lazy {
        RootBinding.inflate(layoutInflater)
    }

    /**
     * The factory is read lazily on first access, so viewModelFactory must already be injected
     * when onCreate touches viewModel.
     */
    private val viewModel: SolvaVoViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read once, from the intent that created the activity; null when the extra is absent.
     */
    private val destination by lazy {
        intent?.getSerializableExtra("destination_key") as ConnectionSource?
    }

    /**
     * Becomes true after the first pass through navigateToDestination even when no navigation
     * happened, so later onStart calls do nothing.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything during
        // or after restoration reads it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // A fresh launch has no bundle and starts at false; after rotation the saved true stops a
        // second jump.
        navigated = savedInstanceState?.getBoolean("navigated_key") ?: false
        setContentView(binding.root)
        // root.xml's navigation host is shared with other activities, so the graph is set here.
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.setGraph(R.xml.vellator)
        // Creates the view model right away
        viewModel
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateToDestination()
    }

    override fun onStart() {
        super.onStart()
        navigateToDestination()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("navigated_key", navigated)
    }

    private fun navigateToDestination() {
        if (!navigated) {
            // Only AUTO_CONNECTION navigates: it opens the known-pumps scan and pops scanScreen
            // itself (inclusive), so Back does not return to the scan screen.
            destination?.let { connectionSource ->
                val navController = binding.navHostFragment.findNavController()
                when (connectionSource) {
                    ConnectionSource.AUTO_CONNECTION -> navController.navigate(
                        VellaTorNavActions.create(ScanType.KNOWN_PUMPS),
                        navOptions {
                            popUpTo(R.id.scanScreen) {
                                inclusive = true
                            }
                        }
                    )
                    else -> { /* no-op */
                    }
                }
            }
        }
        navigated = true
    }

    private fun injectDependencies() {
        (applicationContext as VellaTorComponentProvider)
            .vellaTorComponent
            .injectActivity(this)
    }
}

/*
 * Hosts the connection flow as a single activity whose steps are fragments in the support fragment
 * manager, driven by a presenter that renders ConnectionViewState. Dependencies come from
 * ConnectionModule, and on the first start the connection_type Intent extra is handed to the
 * coordinator along with the view type derived from it. Each render swaps the shown step through
 * ConnectionNavigator and sets the toolbar icon to help or back. It also rebinds the toolbar click
 * so that the LeftTopCorner for the current step goes into cornerClicks, which the presenter reads
 * through leftTopCornerClicks.
 */
package com.welvatec.elviepump.ui.connection

import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsScreen
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import connectionflow.ConnectionNavigator
import connectionflow.ConnectionStepMapper
import connectionflow.ConnectionViewType
import connectionflow.ConnectionViewTypeCoordinator
import connectionflow.LeftTopCorner
import connectionscreen.ConnectionPresenter
import connectionscreen.ConnectionView
import connectionscreen.ConnectionViewState
import databinding.ConnectionBinding
import di.ConnectionModule
import io.reactivex.Observable
import javax.inject.Inject
import mvp.MvpActivity

class ConnectionActivity : MvpActivity<ConnectionView, ConnectionPresenter>(), ConnectionView {

    /**
     * Receives every rendered screen together with its animate flag and performs the fragment
     * change in the support fragment manager.
     */
    private val navigator = ConnectionNavigator()

    /**
     * Fed only by the toolbar navigation listener set in render, and returned as-is from
     * leftTopCornerClicks.
     */
    private val cornerClicks = rl.b_2.g<LeftTopCorner>()

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ConnectionBinding by lazy {
        ConnectionBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var presenter: ConnectionPresenter

    @Inject
    lateinit var connectionViewTypeCoordinator: ConnectionViewTypeCoordinator

    override fun injectDependencies() {
        PumpApplication.graph
            .component()
            .plus(ConnectionModule(this))
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.b())
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the guard inside initialize keeps a return from the
        // background from restarting the flow.
        initialize()
    }

    override fun createPresenter(): ConnectionPresenter = presenter

    override fun render(viewState: ConnectionViewState) {
        navigator.show(supportFragmentManager, viewState.screen, viewState.animate)

        val showsHelp = ConnectionStepMapper.showsHelpIcon(viewState.screen)
        updateHelpVisibility(showsHelp)
        binding.toolbar.setNavigationIcon(navigationIconFor(showsHelp))
        // The listener is replaced on each render so that the click uses the current
        // viewState.screen; an older listener would still map the screen it captured.
        binding.toolbar.setNavigationOnClickListener {
            cornerClicks.onNext(
                ConnectionStepMapper.toLeftTopCorner(viewState.screen)
            )
        }
    }

    override fun leftTopCornerClicks(): Observable<LeftTopCorner> = cornerClicks

    override fun containerTag(): String = "container_connection"

    override fun analyticsScreen(): AnalyticsScreen = AnalyticsScreen.NONE

    /**
     * Passes the connection type from the Intent to the coordinator and then shows the
     * connection view type that matches it.
     */
    private fun initialize() {
        // Only on the first start, while no fragment has been added yet.
        if (supportFragmentManager.fragments.size == 0) {
            // The connection type is set before the view type is shown, so the coordinator already
            // holds the type when the first step appears.
            connectionViewTypeCoordinator.setConnectionType(getConnectionType(intent))
            connectionViewTypeCoordinator.showConnectionViewType(getConnectionViewType())
        }
    }

    /**
     * Extract the connection type passed in the intent. If no connection type has been
     * passed on the intent, return 0.
     */
    private fun getConnectionType(intent: Intent) =
        intent.getIntExtra("connection_type", 0)

    /**
     * Convert from connection type to connection view type.
     */
    private fun getConnectionViewType(): ConnectionViewType {
        val connectionType = getConnectionType(intent)
        // Only 0 maps to Standard, and a missing extra also reads as 0; a value of 2 or -1 gives
        // Alternate.
        return if (connectionType == 0) {
            ConnectionViewType.Standard
        } else {
            ConnectionViewType.Alternate
        }
    }

    private fun setupToolbar() {
        // The help icon shows only until the first render, which picks help or back for each
        // screen.
        binding.toolbar.setNavigationIcon(R.drawable.ic_help_24dp)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun navigationIconFor(showsHelp: Boolean): Int {
        return if (showsHelp) R.drawable.ic_help_24dp else R.drawable.ic_back_24dp
    }
}

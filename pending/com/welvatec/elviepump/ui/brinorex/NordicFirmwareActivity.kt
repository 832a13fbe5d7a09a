package com.welvatec.elviepump.ui.brinorex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.di.NordicFirmwareModule
import app.elrarex.AllFinishedFragment
import app.elrarex.ConnectionLostFragment
import app.elrarex.FailedAfterTransferFragment
import app.elrarex.InProgressFragment
import app.elrarex.NoPumpConnectedFragment
import app.elrarex.UnknownFailureFragment
import app.menu.MenuTab
import app.sidemenu.ColorRes
import app.ui.binding.SideMenuBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.util.emitUnit
import brinorex.NordicFirmwarePresenter
import brinorex.NordicFirmwareView
import brinorex.NordicFirmwareViewState
import brinorex.FirmwareUpgradeListener
import brinorex.FirmwareUpgradeState
import hr.c_2
import javax.inject.Inject
import resources.Id
import ui.screen.BaseMvpActivity

class NordicFirmwareActivity : BaseMvpActivity<NordicFirmwareView, NordicFirmwarePresenter>(), NordicFirmwareView, FirmwareUpgradeListener {
    @Inject lateinit var presenter: NordicFirmwarePresenter

    /**
     * Set on the first onStart, so retry events fire once per activity instance and not on every
     * return to the foreground.
     */
    private var firstStart = false

    private val createSubject = c_2.f<Unit>()
    private val dismissSubject = c_2.f<Unit>()
    private val upgradeSubject = c_2.f<Unit>()
    private val navigateBackSubject = c_2.f<Unit>()
    private val binding by lazy { SideMenuBinding.inflate(layoutInflater) }

    override val screenType get() = MenuTab.NONE

    override fun getRetryEvents(): c_2<Unit> = createSubject

    override fun getNavigateBackEvents(): c_2<Unit> = dismissSubject

    override fun createPresenter(): NordicFirmwarePresenter {
        return presenter
    }

    /**
     * Each state maps to one fragment class. IDLE leaves the current fragment in place.
     */
    override fun renderState(viewState: NordicFirmwareViewState) {
        when (viewState.state) {
            FirmwareUpgradeState.UPGRADE_IN_PROGRESS ->
                showFragment(InProgressFragment.newInstance())
            FirmwareUpgradeState.UPGRADE_SUCCESSFUL -> showFragment(AllFinishedFragment.newInstance())
            FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_AT_START ->
                showFragment(NoPumpConnectedFragment.newInstance())
            FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST ->
                showFragment(ConnectionLostFragment.newInstance())
            FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN -> showFragment(UnknownFailureFragment.newInstance())
            FirmwareUpgradeState.UPGRADE_FAILED_AT_COMPLETE_NOT_CONNECTED ->
                showFragment(FailedAfterTransferFragment.newInstance())
            FirmwareUpgradeState.IDLE -> {
            } // NO-OP
        }
    }

    public override fun onDismissFirmwareDialog() {
        dismissSubject.emitUnit()
    }

    public override fun onRetryFirmwareUpgrade() {
        createSubject.emitUnit()
    }

    /**
     * Dismiss events come from onPause. onDismissFirmwareDialog feeds the navigate-back stream
     * instead.
     */
    override fun getDismissEvents(): c_2<Unit> = upgradeSubject

    /**
     * Fed only by onUpgradeFinished.
     */
    override fun getConnectCheckEvents(): c_2<Unit> = navigateBackSubject

    override fun getContainerViewId() = "container_firmware"

    override fun onBackPressed() {} // Disable back button.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
    }

    /**
     * Emitted before super.onPause, so subscribers hear it before the pause proceeds.
     */
    override fun onPause() {
        upgradeSubject.emitUnit()

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        if (!firstStart) {
            firstStart = true
            createSubject.emitUnit()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(false)
        setHomeButtonEnabled(false)

        binding.toolbar.apply {
            visibility = View.VISIBLE
            setBackgroundResource(ColorRes.appBackgroundRes)
        }
    }

    /**
     * The tag is the fragment's class name. If a fragment of that class is already added, the new
     * instance is dropped, so rendering the same state again neither stacks nor restarts the
     * screen.
     */
    private fun showFragment(fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(fragment::class.java.name) == null) {
            supportFragmentManager
                .beginTransaction()
                .p(Id.container, fragment, fragment::class.java.name)
                .i()
        }
    }

    override fun onUpgradeFinished() {
        navigateBackSubject.emitUnit()
    }

    override fun injectDependencies() {
        PumpApplication.applicationComponent
            .createSensorComponent(NordicFirmwareModule(this))
            .injectNordicFirmware(this)
    }

    companion object {
        private const val KEY_PUMP_INFO = "key_pump_info"

        /**
         * PumpInfo travels as an intent extra under KEY_PUMP_INFO.
         */
        fun launch(context: Context, pumpInfo: PumpInfo) {
            context.startActivity(newIntent(context, pumpInfo))
        }

        private fun newIntent(context: Context, pumpInfo: PumpInfo) =
            Intent(context, NordicFirmwareActivity::class.java)
                .apply { putExtra(KEY_PUMP_INFO, pumpInfo) }
    }
}

/*
 * Runs a firmware upgrade flow as an MVP view. Lifecycle callbacks and FirmwareUpgradeListener
 * callbacks become Unit emissions on PublishSubjects, and the injected presenter reads them
 * through the NordicFirmwareView streams. Each state the presenter renders swaps one matching
 * fragment into the container. Dependencies must be injected before createPresenter runs, because
 * it only hands back the lateinit presenter. A PublishSubject delivers only to subscribers present
 * at the moment of emission, so an event fired before the presenter subscribes is lost, not
 * queued.
 */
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
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import resources.Id
import mvp.BaseMvpActivity

class NordicFirmwareActivity : BaseMvpActivity<NordicFirmwareView, NordicFirmwarePresenter>(), NordicFirmwareView, FirmwareUpgradeListener {
    /**
     * Filled by injectDependencies. createPresenter returns this field, so reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: NordicFirmwarePresenter

    /**
     * Set on the first onStart, so the connect check that starts the upgrade fires once per
     * activity instance and not on every return to the foreground.
     */
    private var firstStart = false

    /**
     * Emitted on the first onStart and on every onUpgradeFailed, so a failure asks the presenter
     * for the same connect check as the launch does.
     */
    private val createSubject = PublishSubject.create<Unit>()
    private val dismissSubject = PublishSubject.create<Unit>()
    private val upgradeSubject = PublishSubject.create<Unit>()
    private val navigateBackSubject = PublishSubject.create<Unit>()
    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate.
     * setupToolbar then reads the same instance.
     */
    private val binding by lazy { SideMenuBinding.inflate(layoutInflater) }

    override val screenType get() = MenuTab.NONE

    override val connectCheckEvents: Observable<Unit> get() = createSubject

    override val navigateBackEvents: Observable<Unit> get() = navigateBackSubject

    override fun createPresenter(): NordicFirmwarePresenter {
        return presenter
    }

    /**
     * Maps each presenter state to one screen, and IDLE keeps whatever is showing. Rendering the
     * same state twice does not restart the screen, because showFragment skips a class already
     * added under its tag.
     */
    override fun renderState(viewState: NordicFirmwareViewState) {
        when (viewState.state) {
            FirmwareUpgradeState.UPGRADE_IN_PROGRESS ->
                showFragment(InProgressFragment.create())
            FirmwareUpgradeState.UPGRADE_SUCCESSFUL -> showFragment(AllFinishedFragment.create())
            FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_AT_START ->
                showFragment(NoPumpConnectedFragment.create())
            FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST ->
                showFragment(ConnectionLostFragment.create())
            FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN -> showFragment(UnknownFailureFragment.create())
            FirmwareUpgradeState.UPGRADE_FAILED_AT_COMPLETE_NOT_CONNECTED ->
                showFragment(FailedAfterTransferFragment.create())
            FirmwareUpgradeState.IDLE -> {
            } // NO-OP
        }
    }

    override fun onUpgradeStarted() {
        dismissSubject.emitUnit()
    }

    override fun onUpgradeFailed() {
        createSubject.emitUnit()
    }

    /**
     * Fed by onUpgradeStarted (the in-progress screen's abort), which asks before the update is
     * dropped.
     */
    override val dismissEvents: Observable<Unit> get() = dismissSubject

    /**
     * Retry events come from onPause: leaving the screen interrupts an upgrade that has not yet
     * reached the reconnection wait.
     */
    override val retryEvents: Observable<Unit> get() = upgradeSubject

    override fun getContainerViewId() = "container_firmware"

    override fun onBackPressed() {} // Disable back button.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
    }

    /**
     * Emits a retry on every pause, including when the activity is finishing, and does so before
     * super.onPause runs.
     */
    override fun onPause() {
        upgradeSubject.emitUnit()

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // The flag lives only in this instance and is not written to the Bundle, so a recreated
        // activity, for example after rotation, emits the connect check again.
        if (!firstStart) {
            firstStart = true
            createSubject.emitUnit()
        }
    }

    /**
     * Makes the toolbar the action bar with no up or home affordance, matching the disabled back
     * key.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        binding.toolbar.apply {
            visibility = View.VISIBLE
            setBackgroundResource(ColorRes.appBackgroundRes)
        }
    }

    /**
     * Uses the fragment's class name as its tag. When a fragment of that class is already found,
     * the new instance is dropped and nothing is committed. For example, UPGRADE_IN_PROGRESS
     * rendered twice adds InProgressFragment once.
     */
    private fun showFragment(fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(fragment::class.java.name) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(Id.container, fragment, fragment::class.java.name)
                .commit()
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
         * Starts a new instance with the PumpInfo attached under KEY_PUMP_INFO.
         */
        fun launch(context: Context, pumpInfo: PumpInfo) {
            context.startActivity(newIntent(context, pumpInfo))
        }

        private fun newIntent(context: Context, pumpInfo: PumpInfo) =
            Intent(context, NordicFirmwareActivity::class.java)
                .apply { putExtra(KEY_PUMP_INFO, pumpInfo) }
    }
}

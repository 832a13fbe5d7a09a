/*
 * Runs the pump firmware update flow as an MVP view. Lifecycle and FirmwareControl callbacks
 * become Unit emissions on PublishSubjects that the injected presenter reads, and render swaps in
 * one fragment per state, passing the side from viewState.valnoRo. The upgrade stream fires once
 * per instance, the valnoRo stream on every onStart, and the reset stream on every onStop.
 * Injection must run before createPresenter, which returns the lateinit presenter.
 */
package com.welvatec.elviepump.ui.firmwarepuma

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.di.FirmwareActivityModule
import app.menu.MenuTab
import app.ui.binding.SideMenuBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.util.emitUnit
import firmware.ValnoRoListener
import firmware.FirmwareControl
import firmware.FirmwareUpgradeState
import firmware.PumaFirmwarePresenter
import firmware.PumaFirmwareView
import firmware.PumaFirmwareViewState
import app.firmware7.FirmwareUpdateFragment
import app.firmware.alert.FirmwareFailedUnknownFragment
import app.firmware4.FirmwareConnectionLostFragment
import elrarex.FirmwareFailedAlertFragment
import firmwarenopump.FirmwareFailedNoPumpFragment
import firmwaresuccess.FirmwareSuccessfulFragment
import firmwareprogress.FirmwareInProgressFragment
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import resources.Id
import mvp.BaseMvpActivity

class PumaFirmwareActivity : BaseMvpActivity<PumaFirmwareView, PumaFirmwarePresenter>(), PumaFirmwareView, FirmwareControl {
    @Inject lateinit var presenter: PumaFirmwarePresenter

    /**
     * Backs upgradeEvents; emitted on the first onStart and by showFirmwareError.
     */
    private val createSubject = PublishSubject.create<Unit>()
    private val dismissSubject = PublishSubject.create<Unit>()
    /**
     * Backs resetEvents; emitted on every onStop and on a successful stopFirmwareUpdate.
     */
    private val pauseSubject = PublishSubject.create<Unit>()
    /**
     * Emitted on every onStart and by showUpgradeProgress.
     */
    private val valnoRoSubject = PublishSubject.create<Unit>()
    /**
     * Starts true and is cleared on the first onStart. It is not saved to the Bundle, so a
     * recreated activity fires the upgrade event again.
     */
    private var firstStart = true
    private val binding by lazy { SideMenuBinding.inflate(layoutInflater) }

    /**
     * On success, emits a reset and then finishes. finish then drives onStop, which emits reset
     * once more, so subscribers can see two resets. On failure only a dismiss is emitted and the
     * screen stays.
     */
    override fun stopFirmwareUpdate(isSuccess: Boolean) {
        if (isSuccess) {
            pauseSubject.emitUnit()
            finish()
        } else {
            dismissSubject.emitUnit()
        }
    }

    override fun showUpgradeProgress() {
        valnoRoSubject.emitUnit()
    }

    override val screenType get() = MenuTab.NONE

    /**
     * Returns the subject itself rather than an Observable, so a caller can also emit into it; the
     * other event accessors below do the same.
     */
    override fun valnoRoEvents(): PublishSubject<Unit> = valnoRoSubject

    override fun resetEvents(): PublishSubject<Unit> = pauseSubject

    override fun getContainerViewId() = "container_firmware"

    override fun createPresenter(): PumaFirmwarePresenter {
        return presenter
    }

    override fun showFirmwareError() {
        createSubject.emitUnit()
    }

    /**
     * Every state hands viewState.valnoRo both to the new fragment and to showFirmwareScreen,
     * which forwards it to an already shown fragment of the same class.
     */
    override fun render(viewState: PumaFirmwareViewState) {
        when (viewState.state) {
            FirmwareUpgradeState.UPGRADE_IN_PROGRESS ->
                showFirmwareScreen(FirmwareInProgressFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.UPGRADE_SUCCESSFUL ->
                showFirmwareScreen(FirmwareSuccessfulFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.SECOND_PUMP_READY_FOR_UPDATE ->
                showFirmwareScreen(FirmwareUpdateFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.UPGRADE_FAILED_NO_CONNECTED_PUMP ->
                showFirmwareScreen(FirmwareFailedNoPumpFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST ->
                showFirmwareScreen(FirmwareConnectionLostFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.UPGRADE_FAILED_UNKNOWN ->
                showFirmwareScreen(FirmwareFailedUnknownFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.UPGRADE_FAILED_AT_COMPLETE ->
                showFirmwareScreen(FirmwareFailedAlertFragment.newInstance(viewState.valnoRo), viewState.valnoRo)
            FirmwareUpgradeState.IDLE -> {
            } // NO-OP
        }
    }

    override fun upgradeEvents(): PublishSubject<Unit> = createSubject

    override fun dismissEvents(): PublishSubject<Unit> = dismissSubject

    override fun onBackPressed() {} // Disable back button.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
    }

    /**
     * On the first start the upgrade event goes out before the valnoRo event; later starts send
     * only valnoRo.
     */
    override fun onStart() {
        super.onStart()

        if (firstStart) {
            firstStart = false
            createSubject.emitUnit()
        }

        valnoRoSubject.emitUnit()
    }

    /**
     * The reset is emitted before super.onStop runs.
     */
    override fun onStop() {
        pauseSubject.emitUnit()

        super.onStop()
    }

    override fun injectDependencies() {
        PumpApplication.applicationComponent
            .createFirmwareUpdateComponent(FirmwareActivityModule(this))
            .injectFirmwareActivity(this)
    }

    /**
     * The toolbar becomes the action bar but stays GONE, so no title bar shows on these screens.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        binding.toolbar.visibility = View.GONE
    }

    /**
     * A fragment of the same class already added is kept and the new instance is dropped. The kept
     * fragment receives the side only if it implements ValnoRoListener; otherwise nothing
     * changes.
     */
    private fun showFirmwareScreen(fragment: Fragment, side: ValnoRo) {
        val previousFragment = supportFragmentManager.findFragmentByTag(fragment::class.java.name)
        if (previousFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(Id.container, fragment, fragment::class.java.name)
                .commit()
        } else if (previousFragment is ValnoRoListener) {
            previousFragment.onValnoRoSelected(side)
        }
    }

    companion object {
        private const val KEY_FIRMWARE_MAC_ADDRESS = "key_firmware_mac_address"

        /**
         * Starts a new instance with the MAC address attached under KEY_FIRMWARE_MAC_ADDRESS.
         */
        fun launch(context: Context, macAddress: String) {
            context.startActivity(newIntent(context, macAddress))
        }

        private fun newIntent(context: Context, macAddress: String) =
            Intent(context, PumaFirmwareActivity::class.java)
                .apply { putExtra(KEY_FIRMWARE_MAC_ADDRESS, macAddress) }
    }
}

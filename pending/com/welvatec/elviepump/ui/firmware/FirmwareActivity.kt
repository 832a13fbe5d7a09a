/*
 * Hosts the firmware-upgrade flow by showing one fragment per FirmwareUpgradeState from each
 * rendered view state, and publishes lifecycle moments as Unit events on PublishSubjects. The
 * first onStart emits a first-start event before the resume event, later starts emit only resume,
 * and onStop emits stop. Back presses are ignored, so leaving goes through onExit, which either
 * finishes at once or only emits the exit event.
 */
package com.welvatec.elviepump.ui.firmware

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.databinding.ActivityFirmwareBinding
import com.welvatec.elviepump.di.module.FirmwareModule
import com.welvatec.elviepump.libraries.bluetooth.core.models.ValnoRo
import com.welvatec.elviepump.presentation.base.activity.BaseActivity
import com.welvatec.elviepump.ui.firmware.FirmwareUpgradeState.*
import com.welvatec.elviepump.ui.firmware.failure.atcomplete.AtCompleteFailureFragment
import com.welvatec.elviepump.ui.firmware.failure.connectionlost.ConnectionLostFragment
import com.welvatec.elviepump.ui.firmware.failure.noconnectedpump.NoConnectedPumpFragment
import com.welvatec.elviepump.ui.firmware.failure.generic.UnknownFailureFragment
import com.welvatec.elviepump.ui.firmware.success.complete.UpgradeSuccessfulFragment
import com.welvatec.elviepump.ui.firmware.success.secondpump.SecondPumpReadyFragment
import com.welvatec.elviepump.ui.firmware.progress.UpgradeInProgressFragment
import com.welvatec.elviepump.util.AnalyticsScreen
import com.welvatec.elviepump.util.emit
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class FirmwareActivity : BaseActivity<FirmwareView, FirmwarePresenter>(), FirmwareView, FirmwareEvents {

    companion object Launcher {
        /**
         * The pump MAC address travels to the activity as an intent extra under
         * key_firmware_mac_address.
         */
        fun start(context: Context, macAddress: String) {
            val intent = Intent(context, FirmwareActivity::class.java)
            intent.putExtra("key_firmware_mac_address", macAddress)
            context.startActivity(intent)
        }
    }

    @Inject
    override lateinit var presenter: FirmwarePresenter

    /**
     * PublishSubjects replay nothing, so events emitted before a subscriber attaches are dropped.
     */
    private val firstStartSignal: PublishSubject<Unit> = PublishSubject.create()
    private val exitSignal: PublishSubject<Unit> = PublishSubject.create()
    private val stopSignal: PublishSubject<Unit> = PublishSubject.create()
    private val resumeSignal: PublishSubject<Unit> = PublishSubject.create()

    /**
     * This is a plain field, so it starts at true again when the activity is recreated, for
     * example after rotation, and a fresh first-start event is then emitted.
     */
    private var isFirstStart = true

    /**
     * Lazy, so the binding inflates on first use, which is setContentView in onCreate.
     */
    private val binding: ActivityFirmwareBinding by lazy {
        ActivityFirmwareBinding.inflate(layoutInflater)
    }

    override val containerTag: String
        get() = "container_firmware"

    override val transitionMode: AnalyticsScreen
        get() = AnalyticsScreen.NONE

    override fun onFirstStartEvents(): PublishSubject<Unit> = firstStartSignal
    override fun onStopEvents(): PublishSubject<Unit> = stopSignal
    override fun onResumeEvents(): PublishSubject<Unit> = resumeSignal
    override fun exitEvents(): PublishSubject<Unit> = exitSignal
    override fun emitFirstStartEvent() = emit(firstStartSignal)
    override fun emitResumeEvent() = emit(resumeSignal)

    override fun onBackPressed() {
        // We block the user going back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        if (isFirstStart) {
            isFirstStart = false
            emitFirstStartEvent()
        }
        emitResumeEvent()
    }

    override fun onStop() {
        // Stop is emitted before super.onStop, so subscribers hear it while the activity is still
        // started.
        emit(stopSignal)
        super.onStop()
    }

    override fun onExit(force: Boolean) {
        // A forced exit emits stop and finishes immediately; otherwise only the exit event goes
        // out and the activity stays open until something reacts to it.
        if (force) {
            emit(stopSignal)
            finish()
        } else {
            emit(exitSignal)
        }
    }

    override fun render(viewState: FirmwareViewState) {
        // The when over the enum is exhaustive, so a new FirmwareUpgradeState fails to compile
        // until it gets a branch; IDLE yields null and leaves the current fragment in place.
        val fragment = when (viewState.state) {
            UPGRADE_IN_PROGRESS -> UpgradeInProgressFragment.newInstance(viewState.valnoRo)
            UPGRADE_SUCCESSFUL -> UpgradeSuccessfulFragment.newInstance(viewState.valnoRo)
            SECOND_PUMP_READY_FOR_UPDATE -> SecondPumpReadyFragment.newInstance(viewState.valnoRo)
            UPGRADE_FAILED_NO_CONNECTED_PUMP -> NoConnectedPumpFragment.newInstance(viewState.valnoRo)
            UPGRADE_FAILED_CONNECTION_LOST -> ConnectionLostFragment.newInstance(viewState.valnoRo)
            UPGRADE_FAILED_UNKNOWN -> UnknownFailureFragment.newInstance(viewState.valnoRo)
            UPGRADE_FAILED_AT_COMPLETE -> AtCompleteFailureFragment.newInstance(viewState.valnoRo)
            IDLE -> null
        }
        if (fragment != null) {
            showFragment(fragment, viewState.valnoRo)
        }
    }

    override fun injectDependencies() {
        PumpApplication.injector()
            .plus(FirmwareModule(this))
            .inject(this)
    }

    private fun setupToolbar() {
        setToolbar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setNavigationVisible(false)
        // INVISIBLE rather than GONE, so the toolbar keeps its layout space while hidden.
        binding.toolbar.visibility = View.INVISIBLE
    }

    private fun showFragment(fragment: Fragment, valnoRo: ValnoRo) {
        // Fragments are tagged by class name, so there is one per state. Re-rendering a shown
        // state discards the new instance and only passes breast side to a ValnoRoListener.
        val existingFragment = supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (existingFragment == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.o(R.id.content, fragment, fragment.javaClass.name)
            ft.i()
        } else if (existingFragment is ValnoRoListener) {
            existingFragment.setValnoRo(valnoRo)
        }
    }
}

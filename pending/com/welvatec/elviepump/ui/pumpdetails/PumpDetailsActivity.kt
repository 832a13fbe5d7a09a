/*
 * Shows diagnostic details of one paired pump and offers forget, reset and update actions. The
 * pump index and PumpInfo come from the launching intent, and the injected presenter subscribes to
 * the click and result streams this view exposes. The presenter then pushes PumpDetailsViewState
 * objects back through render. onCreate must set up the binding before any stream or render
 * touches the views.
 */
package com.welvatec.elviepump.ui.pumpdetails

import analytics.EVENT_DISCONNECT_PUMP
import analytics.SCREEN_PUMP_DETAILS
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import com.welvatec.elviepump.util.SnackbarHelper
import com.welvatec.elviepump.util.unitLabel
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.jakewharton.rxbinding2.view.RxView
import databinding.ActivityPumpDetailsBinding
import details.PumpDetailsPresenter
import details.PumpDetailsView
import details.PumpDetailsViewState
import details.SaveStatus
import di.PumpDetailsModule
import formatting.bottleStatusLabel
import formatting.breastSideLabel
import formatting.pumpModeLabel
import formatting.pumpStateLabel
import io.reactivex.Observable
import javax.inject.Inject
import mvp.MvpView
import pump.PumpInfo
import result.ActivityResult
import snackbar.SnackbarAnchor
import domain.VolumeUnit

class PumpDetailsActivity : BaseActivity(), PumpDetailsView {

    @Inject
    lateinit var pumpDetailsPresenter: PumpDetailsPresenter

    @Inject
    lateinit var blindHelper: SnackbarHelper

    private lateinit var binding: ActivityPumpDetailsBinding

    private val snackbarAnchor = SnackbarAnchor()

    /**
     * Read from the intent on first access; a missing extra yields pump index 0.
     */
    private val currentPumpIndex: Int by lazy { intent.getIntExtra("pump_details_index", 0) }
    /**
     * The !! throws on first access if the intent carries no PumpInfo under this key.
     */
    private val currentPumpInfo: PumpInfo by lazy { intent.getParcelableExtra<PumpInfo>("pump_details_pump_info")!! }

    /**
     * Returns this activity itself, since asView returns this.
     */
    override fun asPresenter(): MvpView = asView()

    override fun getPresenter(): PumpDetailsPresenter = pumpDetailsPresenter

    override fun injectDependencies() {
        PumpApplication.appComponent()
                .pumpDetailsComponent(PumpDetailsModule(this))
                .inject(this)
    }

    override fun getScreenName(): String {
        return SCREEN_PUMP_DETAILS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is lateinit, so every method using it, setupToolbar included, must run after
        // this assignment.
        binding = ActivityPumpDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is pushed into activityResult, which activityResults later pairs with the
        // current pump.
        activityResult.accept(ActivityResult(resultCode, requestCode))
    }

    override fun toolbarNavigationClicks(): Observable<Any> = RxToolbar.navigationClicks(binding.toolbar)

    /**
     * The disconnect event is logged once for every click, before the click is turned into the
     * pump to forget.
     */
    override fun forgetClicks(): Observable<PumpInfo> {
        return RxView.clicks(binding.forgetPump)
                .doOnNext { analytics.logEvent(EVENT_DISCONNECT_PUMP) }
                .map { currentPumpInfo }
    }

    /**
     * Reset and update both identify the pump by its intent index rather than by PumpInfo.
     */
    override fun resetClicks(): Observable<Int> {
        return RxView.clicks(binding.resetConfiguration).map { currentPumpIndex }
    }

    override fun updateClicks(): Observable<Int> {
        return RxView.clicks(binding.updateConfiguration).map { currentPumpIndex }
    }

    override fun activityResults(): Observable<Pair<ActivityResult, PumpInfo>> {
        return activityResult.map { it to currentPumpInfo }
    }

    override fun pumpInfo(): Observable<PumpInfo> {
        // fromCallable defers reading the intent extra until subscription, and emits it once per
        // subscriber.
        return Observable.fromCallable { currentPumpInfo }
    }

    /**
     * When details are hidden, renderViewState is skipped, so no values, snackbars or button
     * states from this state are applied.
     */
    override fun render(viewState: PumpDetailsViewState) {
        if (viewState.detailsVisible) {
            binding.detailsContent.visibility = View.VISIBLE
            renderViewState(viewState)
        } else {
            binding.detailsContent.visibility = View.GONE
        }
    }

    /**
     * Reading currentPumpInfo.name here triggers the lazy intent read, so a missing PumpInfo fails
     * at this point.
     */
    override fun bindLabels() {
        val labelProvider = labels
        with(binding) {
            pumpName.text = currentPumpInfo.name
            forgetPump.text = labelProvider.getLabel("device_info.button_forget")
            systemId.label.text = labelProvider.getLabel("device_info.system_id")
            hardwareVersion.label.text = labelProvider.getLabel("device_info.hardware_version")
            firmwareVersion.label.text = labelProvider.getLabel("device_info.firmware_version")
            batteryLevel.label.text = labelProvider.getLabel("device_info.battery_level")
            rssi.label.text = labelProvider.getLabel("device_info.rssi")
            pumpState.label.text = labelProvider.getLabel("device_info.pump_state")
            valnoRo.label.text = labelProvider.getLabel("device_info.breast_side")
            pumpMode.label.text = labelProvider.getLabel("device_info.pump_mode")
            vacuumLevel.label.text = labelProvider.getLabel("device_info.pump_vacuum_level")
            configurationId.label.text = labelProvider.getLabel("device_info.pump_configuration_id")
            acceleration.title.text = labelProvider.getLabel("device_info.pump_acceleration")
            ir.title.text = labelProvider.getLabel("device_info.pump_ir")
            bottleState.label.text = labelProvider.getLabel("device_info.pump_bottle_state")
            bottleVolume.label.text = labelProvider.getLabel("device_info.pump_bottle_volume")
            resetConfiguration.text = labelProvider.getLabel("device_info.button_reset_configuration")
            updateConfiguration.text = labelProvider.getLabel("device_info.button_update_configuration")
        }
    }

    override fun asView(): PumpDetailsView {
        return this
    }

    private fun setupToolbar() {
        // The back icon is set before the toolbar becomes the action bar, which is then told to
        // show the up affordance.
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24dp)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun renderViewState(viewState: PumpDetailsViewState) {
        with(binding) {
            systemId.value.text = viewState.systemId.value
            hardwareVersion.value.text = viewState.hardwareVersion.value
            firmwareVersion.value.text = viewState.firmwareVersion.value
            // A battery value of 80 is shown as "80%".
            batteryLevel.value.text = "${viewState.batteryLevel.value}%"
            // The unit comes from the label provider, so an rssi of -60 renders as "-60" followed
            // by that label.
            rssi.value.text = String.format("%s %s", viewState.rssi.value, labels.getLabel("generic.units.rssi"))
            pumpState.value.text = viewState.pumpState.pumpStateLabel(labels)
            valnoRo.value.text = viewState.valnoRo.breastSideLabel(labels)
            pumpMode.value.text = viewState.pumpMode.pumpModeLabel(labels)
            vacuumLevel.value.text = viewState.vacuumLevel.level.toString()
            configurationId.value.text = viewState.configurationId.toString()
            // The raw bottle status is first mapped to DomainBottleStatus, and that result
            // supplies the label.
            bottleState.value.text = DomainBottleStatus.fromValue(viewState.bottleStatus).bottleStatusLabel(labels)
            // The number and the unit label both follow viewState.volumeUnit, so millilitres
            // always pair with the millilitre label.
            bottleVolume.value.text = String.format("%s %s", getMeasuredValue(viewState), viewState.volumeUnit.unitLabel(labels))
            acceleration.first.text = String.format("x: %s", viewState.sensorData.accelerationX)
            acceleration.second.text = String.format("y: %s", viewState.sensorData.accelerationY)
            acceleration.third.text = String.format("z: %s", viewState.sensorData.accelerationZ)
            ir.first.text = String.format("1: %s", viewState.sensorData.ir1)
            ir.second.text = String.format("2: %s", viewState.sensorData.ir2)
            ir.third.text = String.format("3: %s", viewState.sensorData.ir3)
        }
        // Save status is handled after the values, so snackbars and button states reflect the same
        // view state.
        handleSaveStatus(viewState)
    }

    private fun getMeasuredValue(viewState: PumpDetailsViewState): Any {
        // ML selects volumeMl; any other unit selects volumeOz. The return type is Any because the
        // result only goes through %s formatting.
        return if (viewState.volumeUnit == VolumeUnit.ML) viewState.volumeMl else viewState.volumeOz
    }

    /**
     * A snackbar appears on every render that carries a Success or Failed status, and reset status
     * never changes the button enabled state.
     */
    private fun handleSaveStatus(viewState: PumpDetailsViewState) {
        if (viewState.resetStatus == SaveStatus.Success) {
            blindHelper.show(binding.container, snackbarAnchor, "device_info.configuration_reset", false)
        } else if (viewState.resetStatus is SaveStatus.Failed) {
            blindHelper.show(binding.container, snackbarAnchor, "device_info.configuration_reset_failed", false)
        } else if (viewState.resetStatus == SaveStatus.Idle) {
        }

        if (viewState.updateStatus == SaveStatus.Success) {
            blindHelper.show(binding.container, snackbarAnchor, "device_info.configuration_updated", false)
            analytics.logEvent("successful_save_personalize")
        } else if (viewState.updateStatus is SaveStatus.Failed) {
            // Unlike reset, a failed update shows the failure's own messageKey instead of a fixed
            // key.
            blindHelper.show(binding.container, snackbarAnchor, (viewState.updateStatus as SaveStatus.Failed).messageKey, false)
            analytics.logEvent("fail_save_personalize")
        } else if (viewState.updateStatus is SaveStatus.InProgress) {
            // InProgress and Cancelled disable both buttons and Idle re-enables them, while
            // Success and Failed leave the buttons as the previous state set them.
            binding.resetConfiguration.isEnabled = false
            binding.updateConfiguration.isEnabled = false
        } else if (viewState.updateStatus == SaveStatus.Idle) {
            binding.resetConfiguration.isEnabled = true
            binding.updateConfiguration.isEnabled = true
        } else if (viewState.updateStatus == SaveStatus.Cancelled) {
            binding.resetConfiguration.isEnabled = false
            binding.updateConfiguration.isEnabled = false
        }
    }
}

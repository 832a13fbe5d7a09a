/*
 * Shows the pump's vacuum level and turns presses on its minus and plus buttons into requested new
 * levels. applyPumpStatus is the only place the stored level and pump mode change. The click
 * streams compute the next level from that stored value and log an analytics event, and
 * vacuumLevelChanges merges and throttles them. Callers must call setAnalytics before any click
 * passes the filters. setEnabled reads the stored level when it decides which buttons to enable.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import databinding.VacuumLevelBinding
import app.extensions.inflater
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import model.PumpStatus
import model.canDecreaseDouble
import model.canDecreaseSingle
import model.canIncreaseDouble
import model.canIncreaseSingle
import model.decreaseLevel
import model.increaseLevel
import rxview.clicks
import analytics.Analytics
import tracking.EVENT_APP_VACUUM_DOWN
import tracking.EVENT_APP_VACUUM_UP

class VacuumLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: VacuumLevelBinding = VacuumLevelBinding.inflate(context.inflater(), this, true)
    /**
     * Starts at ZERO and changes only through applyPumpStatus, so clicks between status updates
     * all map from the same level.
     */
    private var vacuumLevel = DomainVacuumLevel.ZERO
    private var isDoublePump = false

    /**
     * This is lateinit, so a click that reaches doOnNext before setAnalytics throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: Analytics

    init {
        // isDoublePump is still false here, so the initial text uses the single-pump offset of the
        // level plus 4.
        binding.vacuumLevelText.text = vacuumLevel.level.toDisplayLevel().toString()
    }

    private fun decreaseVacuum(): Observable<DomainVacuumLevel> {
        return binding.decreaseVacuumLevel.clicks()
            .filter { minReached() }
            .doOnNext { analytics.logEvent(EVENT_APP_VACUUM_DOWN) }
            .map { vacuumLevel.decreaseLevel() }
    }

    private fun increaseVacuum(): Observable<DomainVacuumLevel> {
        return binding.increaseVacuumLevel.clicks()
            .filter { maxReached() }
            .doOnNext { analytics.logEvent(EVENT_APP_VACUUM_UP) }
            .map { vacuumLevel.increaseLevel() }
    }

    private fun maxReached(): Boolean =
        if (isDoublePump) vacuumLevel.canIncreaseDouble() else vacuumLevel.canIncreaseSingle()

    private fun minReached(): Boolean =
        if (isDoublePump) vacuumLevel.canDecreaseDouble() else vacuumLevel.canDecreaseSingle()

    /**
     * Shifts the internal level value for display; the offset depends on the pump mode.
     */
    private fun Int.toDisplayLevel(): Int {
        // For example, internal level 2 shows as 3 in double mode and as 6 in single mode.
        return if (isDoublePump) this + 1 else this + 4
    }

    /**
     * A button is enabled only when the view is enabled and the level can still move that way. The
     * result is fixed when setEnabled is called, so a later applyPumpStatus does not re-evaluate
     * it.
     */
    private fun decreaseEnabled(enabled: Boolean) = minReached() && enabled

    private fun increaseEnabled(enabled: Boolean) = maxReached() && enabled

    private fun updateLevelText() {
        binding.vacuumLevelText.text = vacuumLevel.level.toDisplayLevel().toString()
    }

    fun setAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    fun vacuumLevelChanges(): Observable<DomainVacuumLevel> {
        return Observable.merge(
            decreaseVacuum(),
            increaseVacuum()
        )
            .throttleLast(250, TimeUnit.MILLISECONDS)
            .filter { it != vacuumLevel }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.decreaseVacuumLevel.isEnabled = decreaseEnabled(enabled)
        binding.increaseVacuumLevel.isEnabled = increaseEnabled(enabled)
    }

    /**
     * Apply pump status information on vacuum level and pump mode
     * @param pumpStatus pump status data
     * @param resetToZero check whether to reset vacuum to zero value
     * @param isDoublePump detect whether vacuum should be set for single pump or two pumps at once
     */
    fun applyPumpStatus(pumpStatus: PumpStatus, resetToZero: Boolean = false, isDoublePump: Boolean = false) {
        // With resetToZero the status level is ignored and ZERO is stored instead.
        vacuumLevel = if(resetToZero) DomainVacuumLevel.ZERO else pumpStatus.vacuumLevel
        this.isDoublePump = isDoublePump
        updateLevelText()
    }
}

/*
 * Starts and stops the session-level observers. flushInsights stops session insights tracking,
 * while resetSession restarts it, starts watching for firmware upgrade triggers and re-emits the
 * volume unit stored in PumpPreferences so current listeners get the saved unit.
 */
package com.welvatec.elviepump.util

import app.firmware2.FirmwareUpgradeTrigger
import app.insights.SessionInsightsTracker
import app.schedulers.VolumeConverter
import app.schedulers.VolumeUnitStream
import app.settings.PumpPreferences

class ResetHandler(private val insightsObserver: SessionInsightsTracker,
                   private val pumaFirmwareUpgradeTrigger: FirmwareUpgradeTrigger,
                   private val volumeUnitNotifier : VolumeUnitStream,
                   private val pumpPreferences: PumpPreferences) {

    fun flushInsights() {
        insightsObserver.stopObserving()
    }

    fun resetSession() {
        insightsObserver.observeSessions()
        pumaFirmwareUpgradeTrigger.observeUpdateTrigger()
        volumeUnitNotifier.emitVolumeUnit(VolumeConverter.volumeUnitFor(pumpPreferences.getVolumeUnit()))
    }
}

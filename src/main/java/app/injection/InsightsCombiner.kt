/*
 * Merges one flow row, one volume row and one session-time row into a single InsightsData by
 * converting each row to its model and wrapping it. InsightsRepository passes this object to
 * Observable.zip, so the three separate lookups end in one value.
 */
package app.injection

import app.insights.MilkFlowData
import app.insights.MilkVolumeData
import app.pump.storage.MilkFlowEntity
import app.pump.storage.MilkVolumeEntity
import app.pump.storage.SessionTimeEntity
import app.pump.storage.toMilkFlowModel
import app.pump.storage.toMilkVolumeModel
import app.pump.storage.toModel
import insights2.InsightsSessionTime

object InsightsCombiner : Function3<MilkFlowEntity, MilkVolumeEntity, SessionTimeEntity, InsightsData> {
    /**
     * Combiner that takes independent insights data values and provides a combined [InsightsData].
     */
    override fun invoke(milkFlow: MilkFlowEntity, milkVolume: MilkVolumeEntity, sessionTime: SessionTimeEntity): InsightsData {
        // Argument order must match InsightsData's constructor: flow, then volume, then session
        // time.
        return InsightsData(
            MilkFlowData(milkFlow.toMilkFlowModel()),
            MilkVolumeData(milkVolume.toMilkVolumeModel()),
            InsightsSessionTime(sessionTime.toModel())
        )
    }
}

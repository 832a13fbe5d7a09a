package app.injection

import app.pump.storage.InsightsEntity
import app.pump.storage.toInsights
import domain.Insights

object InsightsEntityMapper : Function1<List<InsightsEntity>, List<Insights>> {
    /**
     * Converts a [List] of [InsightsEntity] into a [List] of [Insights].
     */
    override fun invoke(insightsEntities: List<InsightsEntity>): List<Insights> {
        // One Insights per entity in the same order; an empty list gives an empty list.
        return insightsEntities.map { insightsEntity ->
            insightsEntity.toInsights()
        }
    }
}

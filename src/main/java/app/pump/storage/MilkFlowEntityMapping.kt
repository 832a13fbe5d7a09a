/*
 * Converts milk flow records between the storage entity and the domain MilkFlow model in both
 * directions. Both functions copy the same nine fields by name, so adding a field to either class
 * means updating both.
 */
package app.pump.storage

import domain.MilkFlow

fun MilkFlowEntity.toMilkFlowModel(): MilkFlow {
    return MilkFlow(
        id = id,
        startedAtInSeconds = startedAtInSeconds,
        finishedAtInSeconds = finishedAtInSeconds,
        leftFlow = leftFlow,
        rightFlow = rightFlow,
        totalCountLeft = totalCountLeft,
        totalCountRight = totalCountRight,
        usableCountLeft = usableCountLeft,
        usableCountRight = usableCountRight
    )
}

/**
 * Named arguments keep same-typed fields, such as the left and right counts, from being swapped.
 */
fun MilkFlow.toMilkFlowEntity(): MilkFlowEntity {
    return MilkFlowEntity(
        id = id,
        startedAtInSeconds = startedAtInSeconds,
        finishedAtInSeconds = finishedAtInSeconds,
        leftFlow = leftFlow,
        rightFlow = rightFlow,
        totalCountLeft = totalCountLeft,
        totalCountRight = totalCountRight,
        usableCountLeft = usableCountLeft,
        usableCountRight = usableCountRight
    )
}

/*
 * Immutable record of left and right flow values between a start and a finish time in seconds,
 * with total and usable counts for each side.
 */
package domain

data class MilkFlow(
    val id: Long,
    val startedAtInSeconds: Long,
    val finishedAtInSeconds: Long,
    val leftFlow: Double,
    val rightFlow: Double,
    val totalCountLeft: Int,
    val totalCountRight: Int,
    val usableCountLeft: Int,
    val usableCountRight: Int
) {
  /**
   * Builds an instance with every field at zero, so it is equal to any other instance built this
   * way.
   */
  constructor(): this(
    id = 0,
    startedAtInSeconds = 0,
    finishedAtInSeconds = 0,
    leftFlow = 0.0,
    rightFlow = 0.0,
    totalCountLeft = 0,
    totalCountRight = 0,
    usableCountLeft = 0,
    usableCountRight = 0
  )

  override fun toString(): String {
    return "DomainMilkFlow(id=$id, startedAtInSeconds=$startedAtInSeconds, finishedAtInSeconds=$finishedAtInSeconds, leftFlow=$leftFlow, rightFlow=$rightFlow, totalCountLeft=$totalCountLeft, totalCountRight=$totalCountRight, usableCountLeft=$usableCountLeft, usableCountRight=$usableCountRight)"
  }
}

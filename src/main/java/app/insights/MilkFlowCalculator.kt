package app.insights

import domain.DomainUserSession
import domain.Side

/**
 * Per side, the millilitres per minute over the sessions with both volume and pumping time on that
 * side: their summed volume over their summed duration. Every session counts towards the total
 * count; only those with volume and duration on a side count as usable for it.
 */
class MilkFlowCalculator : Calculator<MilkFlowCalcResult> {

    override fun calculate(userSessions: List<DomainUserSession>, nowInSeconds: Long): MilkFlowCalcResult {
        val usableLeft = userSessions.filter { it.isUsableFor(Side.LEFT) }
        val usableRight = userSessions.filter { it.isUsableFor(Side.RIGHT) }

        return MilkFlowCalcResult(
            milkFlow = MilkFlowData(usableLeft.flowPerMinute(Side.LEFT), usableRight.flowPerMinute(Side.RIGHT)),
            startedAtInSeconds = if (userSessions.isEmpty()) 0L else userSessions.earliestStartedAt(),
            finishedAtInSeconds = nowInSeconds,
            totalCountLeft = userSessions.size,
            totalCountRight = userSessions.size,
            usableCountLeft = usableLeft.size,
            usableCountRight = usableRight.size
        )
    }

    private fun DomainUserSession.isUsableFor(side: Side): Boolean =
        getVolumeInMl(side) > 0 && getDuration(side) > 0

    /**
     * Durations are in seconds, so 60 ml over 600 s gives 6.0.
     */
    private fun List<DomainUserSession>.flowPerMinute(side: Side): Double {
        val seconds = sumOf { it.getDuration(side) }
        return if (seconds == 0) 0.0 else sumOf { it.getVolumeInMl(side) } * SECONDS_PER_MINUTE / seconds
    }

    private companion object {
        const val SECONDS_PER_MINUTE = 60.0
    }
}

package app.insights

import domain.DomainUserSession
import domain.Side

/**
 * Per side, the average volume of the sessions that gave milk on that side. Every session counts
 * towards the total count; only those with volume on a side count as usable for it.
 */
class MilkVolumeCalculator : Calculator<MilkVolumeCalcResult> {

    override fun calculate(userSessions: List<DomainUserSession>, nowInSeconds: Long): MilkVolumeCalcResult {
        val usableLeft = userSessions.filter { it.getVolumeInMl(Side.LEFT) > 0 }
        val usableRight = userSessions.filter { it.getVolumeInMl(Side.RIGHT) > 0 }

        return MilkVolumeCalcResult(
            milkVolume = MilkVolumeData(usableLeft.averageVolume(Side.LEFT), usableRight.averageVolume(Side.RIGHT)),
            startedAtInSeconds = if (userSessions.isEmpty()) 0L else userSessions.earliestStartedAt(),
            finishedAtInSeconds = nowInSeconds,
            totalCountLeft = userSessions.size,
            totalCountRight = userSessions.size,
            usableCountLeft = usableLeft.size,
            usableCountRight = usableRight.size
        )
    }

    private fun List<DomainUserSession>.averageVolume(side: Side): Double =
        if (isEmpty()) 0.0 else sumOf { it.getVolumeInMl(side) }.toDouble() / size
}

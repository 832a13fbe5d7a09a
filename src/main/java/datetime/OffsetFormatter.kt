package datetime

import java.time.format.DateTimeFormatter

class OffsetFormatter(
    private val timeManager: Clock,
    private val zoneManager: EpochTimes
) {
    private val offsetFormatter by lazy {
        DateTimeFormatter.ofPattern(OFFSET_PATTERN)
    }

    /**
     * Returns only the offset, e.g. "+01:00", never the date or time.
     */
    fun formatWithOffset(epochSeconds: Long): String {
        // A zero offset is formatted as "Z"; it is written out as "+00:00" instead.
        return offsetFormatter.format(zoneManager.fromEpochSeconds(epochSeconds))
            .replace("Z", "+00:00")
    }

    companion object {
        private const val OFFSET_PATTERN = "XXXXX"
    }
}

package domain

/**
 * Battery charge in percent, as kept per pump.
 */
data class BatteryLevel(val level: Int) {
    companion object {
        /** No reading yet. */
        val DEFAULT = BatteryLevel(0)
    }
}

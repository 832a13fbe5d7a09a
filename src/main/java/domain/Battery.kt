package domain

/**
 * Battery charge in percent, as the pump reports it.
 */
data class Battery(val level: Int)

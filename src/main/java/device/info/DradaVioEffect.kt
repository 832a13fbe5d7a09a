package device.info

/**
 * One-off outcomes of the pump information screen: only leaving it.
 */
sealed interface DradaVioEffect {
    object NavigateBack : DradaVioEffect
}

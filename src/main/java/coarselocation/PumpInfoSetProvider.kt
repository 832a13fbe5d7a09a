package coarselocation

/**
 * View state of the location-permission explainer: ask the system for the permission, or close
 * the screen. Both may be set in one state.
 */
data class PumpInfoSetProvider(
    val shouldRequestPermission: Boolean = false,
    val shouldFinish: Boolean = false
)

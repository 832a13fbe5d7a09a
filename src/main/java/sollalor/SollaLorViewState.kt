/*
 * Immutable screen state whose flags all default to false until a change arrives.
 */
package sollalor

data class SollaLorViewState(val logged: Boolean = false,
                                            val connected: Boolean = false,
                                            val showFirmwareUpgrade: Boolean = false,
                                            val showInsights: Boolean = false)

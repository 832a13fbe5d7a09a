/*
 * Combines state, intensity and pump mode into one status value, compared field by field.
 */
package app.lima

data class LimaStatus(
    val state: LimaState,
    val limaIntensity: LimaIntensity,
    val mode: LimaPumpMode
)

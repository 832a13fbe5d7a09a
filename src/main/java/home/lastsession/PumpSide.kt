/*
 * Names which side, or both sides, a session used.
 */
package home.lastsession

enum class PumpSide {
    LEFT, RIGHT, BOTH
}

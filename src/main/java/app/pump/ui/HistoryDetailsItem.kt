/*
 * Pairs an adapter position with the screen y value of a released session row.
 */
package app.pump.ui

data class HistoryDetailsItem(val position: Int, val yPos: Float)

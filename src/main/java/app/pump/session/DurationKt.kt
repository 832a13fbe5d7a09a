/*
 * Splits seconds: 125 gives 2 minutes and 5 seconds.
 */
package app.pump.session

fun Int.secondsToMinutes(): Int = this / 60

fun Int.remainderSeconds(): Int = this % 60

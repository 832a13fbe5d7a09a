/*
 * Converts between milliseconds and seconds; millisToSeconds truncates, so 1999 gives 1.
 */
package datetime

import java.util.concurrent.TimeUnit

fun millisToSeconds(millis: Int): Int =
    TimeUnit.MILLISECONDS.toSeconds(millis.toLong()).toInt()

fun secondsToMillis(seconds: Int): Long =
    TimeUnit.SECONDS.toMillis(seconds.toLong())

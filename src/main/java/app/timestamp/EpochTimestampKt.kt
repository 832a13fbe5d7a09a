/*
 * Converts the decoded seconds, widened to Long, into a java.time Instant.
 */
package app.timestamp

import java.time.Instant

fun EpochTimestamp.toInstant(): Instant = Instant.ofEpochSecond(seconds.toLong())

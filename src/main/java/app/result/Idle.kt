/*
 * Result variant with no data, shared as one single instance.
 */
package app.result

object Idle : Result()

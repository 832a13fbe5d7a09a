/*
 * Result variant carrying the throwable that ended an operation.
 */
package app.result

class Failure(val error: Throwable) : Result()

/*
 * Result variant carrying raw bytes, holding the array reference it receives.
 */
package app.result

class Success(val data: ByteArray) : Result()

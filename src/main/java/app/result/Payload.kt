/*
 * Abstract holder of a raw byte array, outside the Result hierarchy.
 */
package app.result

abstract class Payload(val data: ByteArray)

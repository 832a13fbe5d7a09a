/*
 * A private-to-the-module exception that carries no message or cause.
 */
package firmware

internal class FirmwareUpdateException : Exception()

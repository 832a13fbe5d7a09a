/*
 * Sealed root type, so every subclass must live in this package and module.
 */
package app.result

sealed class Result

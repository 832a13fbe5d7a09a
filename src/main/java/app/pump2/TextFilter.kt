/*
 * Strips a string down to letters and digits, optionally keeping dots, so "v1.2-b" becomes "v1.2b"
 * or "v12b".
 */
package app.pump2

private val allowedSymbols = setOf('.')

fun String.keepLettersDigitsDots(): String =
    filter { it.isLetterOrDigit() || it in allowedSymbols }

fun String.keepLettersDigits(): String =
    filter { it.isLetterOrDigit() }

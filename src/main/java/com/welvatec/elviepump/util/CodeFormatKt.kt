/*
 * True only for five characters with an underscore third, so ab_cd passes and ab-cd fails.
 */
package com.welvatec.elviepump.util

fun String.isValidCodeFormat(): Boolean = length == 5 && get(2) == "_".first()

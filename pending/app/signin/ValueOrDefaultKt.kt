package app.signin

import common.ValueSource

/**
 * Returns defaultValue only when value is null.
 */
infix fun <T> ValueSource<T>.orDefault(defaultValue: T): T = value ?: defaultValue

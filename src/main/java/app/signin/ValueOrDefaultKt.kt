/*
 * Returns the subject's latest value, or the default when it holds none.
 */
package app.signin

import io.reactivex.subjects.BehaviorSubject

infix fun <T> BehaviorSubject<T>.orDefault(defaultValue: T): T = value ?: defaultValue

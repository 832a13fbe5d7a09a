/*
 * Turns an empty Observable into a Single that never emits instead of failing, while other errors
 * still propagate.
 */
package app.signin

import io.reactivex.Observable
import io.reactivex.Single
import java.util.NoSuchElementException

fun <T> Observable<T>.firstOrNoSuchElementEmpty(): Single<T> = firstOrError().onErrorResumeNext { if (it is NoSuchElementException) Single.never() else Single.error(it) }

/*
 * Lets callers fire a bare signal on a Unit PublishSubject in one call.
 */
package com.welvatec.elviepump.util

import io.reactivex.subjects.PublishSubject

fun PublishSubject<Unit>.emitUnit() = this.onNext(Unit)

package com.welvatec.elviepump.util

import hr.c_2

/**
 * Sends Unit through onNext, so callers can signal an event without building a value.
 */
fun c_2<Unit>.emitUnit() = this.onNext(Unit)

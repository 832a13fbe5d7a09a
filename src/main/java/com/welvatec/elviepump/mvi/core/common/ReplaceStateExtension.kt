/*
 * Makes a transformer that ignores the old state and always returns the receiver.
 */
package com.welvatec.elviepump.mvi.core.common

import app.state.Transformer

internal fun <T : Any> T.constantState() = object : Transformer<T> {
    override fun transform(oldState: T) = this@constantState
}

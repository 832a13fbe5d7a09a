/*
 * Builds a transformer that hands back the state it receives unchanged.
 */
package com.welvatec.elviepump.mvi.core.common

import app.state.Transformer

fun <T : Any> identityAction() = object : Transformer<T> {
    override fun transform(oldState: T) = oldState
}

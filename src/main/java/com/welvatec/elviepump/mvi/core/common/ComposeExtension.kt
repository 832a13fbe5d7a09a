/*
 * Compose helpers that read a Store's state and effects only while the lifecycle owner is at least
 * a given state, STARTED by default. collectAsState maps the state, drops repeated values and
 * exposes the result as Compose State. collectEffect runs a suspend handler for each effect inside
 * a LaunchedEffect.
 */
package com.welvatec.elviepump.mvi.core.common

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.state.Store

@Composable
fun <EV : Any, ST : Any, EF : Any, T> Store<EV, ST, EF>.collectAsState(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    mapper: (ST) -> T
): State<T> {
    val mappedFlow = this.state.map { mapper(it) }.distinctUntilChanged()
    val lifecycleOwner = LocalLifecycleOwner.current
    val stateFlow = remember(mappedFlow, lifecycleOwner) {
        mappedFlow.flowWithLifecycle(lifecycleOwner.lifecycle, state)
    }
    // The initial value is the mapper applied to the current state, so the first frame has data
    // before collection starts.
    return stateFlow.collectAsState(mapper(this.state.value))
}

@SuppressLint("ComposableNaming")
@Composable
fun <EV : Any, ST : Any, EF : Any> Store<EV, ST, EF>.collectEffect(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collect: suspend (effect: EF) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val effectFlow = remember(this.effects, lifecycleOwner) {
        this.effects.flowWithLifecycle(lifecycleOwner.lifecycle, state)
    }
    // Keyed on effectFlow, so collection restarts when the effects flow or the lifecycle owner
    // changes.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow.collect { collect(it) }
    }
}

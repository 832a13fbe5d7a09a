/*
 * Runs coroutine work only while the fragment's view is at least in a given lifecycle state, and
 * uses that to connect a store to view events, rendering and effects.
 */
package com.welvatec.elviepump.mvi.core.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mvi.flow.consume
import app.state.Store

fun Fragment.launchOnLifecycle(
    lifecycleState: Lifecycle.State,
    action: suspend CoroutineScope.() -> Unit
) = viewLifecycleOwner.lifecycleScope.launch {
    // Cancels the action when the view falls below the state and restarts it when the view
    // returns.
    viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        action()
    }
}

fun <EV : Any, ST : Any, EF : Any> Fragment.collectProcessor(
    lifecycleState: Lifecycle.State,
    processor: () -> Store<EV, ST, EF>,
    viewEvents: () -> List<Flow<EV>> = { listOf() },
    onState: (ST) -> Unit = {},
    onEffect: (EF) -> Unit = {}
) = launchOnLifecycle(lifecycleState) {
    // The processor and viewEvents lambdas are called again on every restart of this block.
    consume(
        processor(),
        viewEvents = viewEvents(),
        render = onState,
        trigger = onEffect
    )
}

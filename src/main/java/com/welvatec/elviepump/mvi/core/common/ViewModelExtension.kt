/*
 * Builds a store in the view model's viewModelScope, so the store's coroutines end when the view
 * model is cleared. It takes an initial state and two transformer sources, prepare and onEvent,
 * and each defaults to an empty flow.
 */
package com.welvatec.elviepump.mvi.core.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import app.state.StateStore
import app.state.Store
import app.state.Transformer

internal fun <EV : Any, ST : Any, PA : Transformer<ST>, EF : Any> ViewModel.createProcessor(
    initialState: ST,
    prepare: suspend StateStore<ST, EF>.() -> Flow<PA> = { emptyFlow() },
    onEvent: suspend StateStore<ST, EF>.(EV) -> Flow<PA> = { emptyFlow() }
): Store<EV, ST, EF> = viewModelScope.createStore(initialState, prepare, onEvent)

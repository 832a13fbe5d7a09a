/*
 * Builds a Store whose state stays at the given value, because dispatch does nothing and the
 * effect flow completes without emitting.
 */
package app.mvi.store

import app.state.Store
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

object StoreFactory {

    /**
     * Each call returns a new instance with its own state flow.
     */
    fun <EV, ST : Any, EF> createStore(state: ST): Store<EV, ST, EF> = object : Store<EV, ST, EF> {

        private val stateFlow = MutableStateFlow(state)
        private val effectFlow = emptyFlow<EF>()

        override val effects: Flow<EF>
            get() = effectFlow

        override val state: StateFlow<ST>
            get() = stateFlow

        // Events are ignored by this store.
        override fun dispatch(vararg event: EV) {
        }
    }
}

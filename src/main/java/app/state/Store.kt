/*
 * Events enter through dispatch, and the store exposes its state and effects as flows.
 */
package app.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Store<EV, ST, EF> {

    val state: StateFlow<ST>
    val effects: Flow<EF>
    fun dispatch(vararg events: EV)

}

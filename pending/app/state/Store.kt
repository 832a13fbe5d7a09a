package app.state

import os.ByteFormats
import os.StateStream

/**
 * Takes events through dispatch and exposes the state stream and effects separately.
 */
interface Store<EV, ST, EF> {

    val state: StateStream<ST>
    val effects: ByteFormats<EF>
    fun dispatch(vararg events: EV)

}

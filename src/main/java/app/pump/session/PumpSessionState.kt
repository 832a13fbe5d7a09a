/*
 * Lists the pump session states; only SinglePump carries data, the index of the active pump.
 */
package app.pump.session

sealed class PumpSessionState {

    object Idle : PumpSessionState()

    object Stopped : PumpSessionState()

    object Standby : PumpSessionState()

    data class SinglePump(val activePumpIndex: Int) : PumpSessionState() {

        override fun toString(): String = "SinglePuma(activePumpIndex=$activePumpIndex)"
    }
}

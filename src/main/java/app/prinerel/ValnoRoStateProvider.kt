package app.prinerel

class ValnoRoStateProvider(valnoRoStateProxy: ValnoRoStateSink<ValnoRoEvent>) {
    private val stateProxy = valnoRoStateProxy

    /**
     * Every type maps to the one sink given to the constructor. A new ValnoRoType constant
     * needs its own branch in this exhaustive when.
     */
    fun proxyFor(type: ValnoRoType): ValnoRoStateSink<ValnoRoEvent> {
        return when (type) {
            ValnoRoType.BREAST_SIDE -> stateProxy
        }
    }
}

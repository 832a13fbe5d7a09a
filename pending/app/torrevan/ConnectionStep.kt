package app.torrevan

import rp.n0_2

interface ConnectionStep<Properties> {
    /**
     * data is optional. Steps that need no input are started with the null default.
     */
    fun start(rxBleConnection: n0_2, data: Properties? = null)

    fun dispose()

    fun setResponseHandler(handler: (Any) -> Unit)
}

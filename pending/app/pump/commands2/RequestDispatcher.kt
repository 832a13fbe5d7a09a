package app.pump.commands2

import app.result.Result
import device.PumpAddressedCommand
import io.reactivex.Observable
import rp.n0_2

interface RequestDispatcher {

    fun setListener(listener: n0_2)

    /**
     * Each result comes paired with the command that produced it, so callers can match them.
     */
    fun execute(request: PumpAddressedCommand): Observable<Pair<PumpAddressedCommand, Result>>

    fun cancel()
}

/*
 * Contract that receives an RxBleConnection through setListener and turns a request into an
 * Observable of that request paired with its Result.
 */
package app.pump.commands2

import app.result.Result
import device.PumpAddressedCommand
import io.reactivex.Observable
import com.polidea.rxandroidble2.RxBleConnection

interface RequestDispatcher {

    fun setListener(listener: RxBleConnection)

    fun execute(request: PumpAddressedCommand): Observable<Pair<PumpAddressedCommand, Result>>

    fun cancel()
}
